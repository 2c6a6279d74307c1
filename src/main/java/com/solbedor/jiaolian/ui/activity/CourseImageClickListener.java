/*
 * Opens the course's single picture in the image pager by wrapping its URL in a one-element array
 * and starting at index 0.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;

class CourseImageClickListener implements View.OnClickListener {
	final CourseInfoActivity activity;

	CourseImageClickListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String[] imageUrls = new String[] { activity.course.getPicture() };
		activity.openImagePager(0, imageUrls);
	}
}
