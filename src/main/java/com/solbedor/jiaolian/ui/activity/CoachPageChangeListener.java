/*
 * Keeps CoachActivity's photo counter in step with the pager: on each page selection it shows the
 * current item as a 1-based index over the adapter count.
 */
package com.solbedor.jiaolian.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class CoachPageChangeListener implements OnPageChangeListener{

	final CoachActivity activity;

	CoachPageChangeListener(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		// Example: the third of five photos shows "3/5"; the index comes from getCurrentItem
		// rather than the i argument.
		activity.pageIndicator.setText((activity.photoPager.getCurrentItem() + 1) + "/" + activity.photoAdapter.getCount());
	}
}
