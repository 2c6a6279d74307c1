/*
 * Updates the photo pager's position label on each page change.
 */
package com.solbedor.jiaolian.ui.activity;

import android.support.v4.view.ViewPager;

class CoursePageChangeListener implements ViewPager.OnPageChangeListener {
	final CourseInfoActivity activity;

	CoursePageChangeListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		// The label is one-based and read from getCurrentItem rather than arg0, so the third of
		// five photos reads 3/5.
		activity.pageIndicator.setText(String.valueOf(activity.photoPager
				.getCurrentItem() + 1)
				+ "/" + activity.photoAdapter.getCount());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
