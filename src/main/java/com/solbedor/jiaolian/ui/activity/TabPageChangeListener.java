package com.solbedor.jiaolian.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.solbedor.jiaolian.c.ui.widget.PagedListView;

class TabPageChangeListener implements OnPageChangeListener {

	final TabPagerActivity a;

	TabPageChangeListener(TabPagerActivity tabPagerActivity) {
		this.a = tabPagerActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Every entry in views must be a PagedListView; selecting a page starts its initial load.
	 */
	@Override
	public void onPageSelected(int page) {
		((PagedListView) a.views.get(page)).loadInitial();
	}
}
