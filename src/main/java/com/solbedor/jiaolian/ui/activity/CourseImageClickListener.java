package com.solbedor.jiaolian.ui.activity;

import android.view.View;

class CourseImageClickListener implements View.OnClickListener {
	final CourseInfoActivity activity;

	CourseImageClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// Opens the image pager at index 0, with the course image as its only entry.
		String[] strings = new String[] { activity.course.getMobile() };
		activity.openImagePager(0, strings);
	}
}
