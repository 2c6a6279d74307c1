package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * The banner pager of a list header. While a finger is on it, the list around it may not take
 * the touch, so a sideways swipe rolls the banners instead of scrolling the list. The timed
 * rolling is done by its owner.
 */
public class RollViewPager extends ViewPager {

	public RollViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		getParent().requestDisallowInterceptTouchEvent(
				action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		return super.dispatchTouchEvent(ev);
	}
}
