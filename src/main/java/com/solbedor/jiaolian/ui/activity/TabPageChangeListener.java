/*
 * On each tab page selection, casts that page's entry in TabPagerActivity.views to PagedListView
 * and calls loadInitial on it. Every entry in views must therefore be a PagedListView, or
 * selecting its page throws ClassCastException.
 */
package com.solbedor.jiaolian.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.solbedor.jiaolian.c.ui.widget.PagedListView;

class TabPageChangeListener implements OnPageChangeListener {

	final TabPagerActivity activity;

	TabPageChangeListener(TabPagerActivity tabPagerActivity) {
		this.activity = tabPagerActivity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int page) {
		((PagedListView) activity.views.get(page)).loadInitial();
	}
}
