/*
 * Builds a three-tab course screen on the pager base class. Each title is paired with a
 * CourseListView by index, only the first page is loaded at start, and refreshCurrentPage
 * refreshes whichever page the pager shows.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.solbedor.jiaolian.c.ui.widget.CourseListView;
import com.solbedor.jiaolian.c.ui.widget.PagedListView;

public class MyCourseActivity extends TabPagerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initHeader();
	}
	
	@Override
	protected void initContent() {
		titleText.setText("我的课程");
		backButton.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void initData() {
		titles.add("待上课");
		titles.add("待约课");
		titles.add("已结束");
		// Each list gets a different number. Titles and views must be added in the same order,
		// because index i of both lists makes up one tab.
		CourseListView waitingCourseListView = new CourseListView(this, 2);
		CourseListView appointmentListView = new CourseListView(this, 3);
		CourseListView historyListView = new CourseListView(this, 1);
		views.add(waitingCourseListView);
		views.add(appointmentListView);
		views.add(historyListView);
		((PagedListView)views.get(0)).loadInitial();
	}
	
	// Refreshes the page currently shown
	public void refreshCurrentPage() {
		((PagedListView)views.get(viewPager.getCurrentItem())).onRefresh();
	}
}
