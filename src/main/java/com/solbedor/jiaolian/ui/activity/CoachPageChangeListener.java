package com.solbedor.jiaolian.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class CoachPageChangeListener implements OnPageChangeListener{

	final CoachActivity a;

	CoachPageChangeListener(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		// Shows a one-based position, e.g. the first of five photos reads 1/5.
		a.pageIndicator.setText((a.photoPager.getCurrentItem() + 1) + "/" + a.photoAdapter.getCount());
	}
}
