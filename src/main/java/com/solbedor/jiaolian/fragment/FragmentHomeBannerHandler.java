/*
 * Advances the home banner pager by one page on each message, then reposts itself after 3000 ms,
 * so one initial message keeps the banner cycling.
 */
package com.solbedor.jiaolian.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 广告位轮播图
 */
class FragmentHomeBannerHandler extends Handler {
    final FragmentHome home;
    
    FragmentHomeBannerHandler(FragmentHome homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        home.bannerPager.setCurrentItem(home.bannerPager.getCurrentItem() + 1);
        home.bannerHandler.sendEmptyMessageDelayed(0, 3000);
    }
}
