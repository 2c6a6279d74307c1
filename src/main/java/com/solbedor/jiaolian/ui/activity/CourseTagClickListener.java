/*
 * Turns a tapped tag in the grid into a new course search.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class CourseTagClickListener implements AdapterView.OnItemClickListener {
	final CourseListActivity activity;

	CourseTagClickListener(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.searchKey = "moving_target";
		activity.searchCondition = activity.gridItems.get(arg2).getName();
		// The search key and condition are set first, so the refresh runs with the tapped tag's
		// name.
		activity.onRefresh();
	}
}
