package com.solbedor.jiaolian.c.fragment;

import android.view.View;

/**
 * Home banners: a reply is kept for the next start and shown in place of the cached ones, and
 * the pager made visible.
 */
class BannersCallback extends HomeDataCallback {

	BannersCallback(FragmentHome1 homeFragment) {
		super(homeFragment);
	}

	@Override
	void show(String jsonData) {
		home.saveHomeCache(jsonData);
		// The fresh banners replace the cached ones shown meanwhile.
		home.banners.clear();
		home.updateBanners(jsonData);
		home.bannerPager.setVisibility(View.VISIBLE);
	}
}
