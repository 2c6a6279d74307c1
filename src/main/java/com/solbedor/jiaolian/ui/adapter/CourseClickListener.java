/*
 * Opens CourseInfoActivity for one row of a SectionCourseAdapter. onClick puts the item at
 * position into the app cache under "course", then starts the activity with extra channel 0 from
 * the top activity in ActivityStack.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.CourseInfoActivity;

class CourseClickListener implements View.OnClickListener {
	final SectionCourseAdapter adapter;
	/**
	 * Not final because SectionCourseAdapter rewrites it when the row is recycled for another
	 * position.
	 */
	int position;

	public CourseClickListener(SectionCourseAdapter adapter, int position) {
		this.position = position;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("channel", 0);
		intent.setClass(AppContext.getContext(), CourseInfoActivity.class);
		// The item is cached before startActivity, so it is in place by the time the activity is
		// launched.
		AppContext.putCacheValue("course", adapter.items.get(position));
		ActivityStack.getInstance().getTopActivity().startActivity(intent);
	}
}
