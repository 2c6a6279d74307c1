package com.solbedor.jiaolian.c.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the banner pager on by one page each time a message arrives, then schedules the next.
 */
class HomeHandler extends Handler {

	final FragmentHome1 home;

	HomeHandler(FragmentHome1 homeFragment) {
		this.home = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		home.bannerPager.setCurrentItem(home.bannerPager.getCurrentItem() + 1);
		home.handler.sendEmptyMessageDelayed(0, 3000);
	}
}
