/*
 * Keeps ImagePagerActivity's page counter text in step with the pager. Only page selection is
 * handled; the two scroll callbacks are empty.
 */
package com.solbedor.jiaolian.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;

class ImagePagerPageListener implements OnPageChangeListener {

	final ImagePagerActivity activity;

	ImagePagerPageListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int i) {
		// The zero-based index is shown one-based: selecting index 2 of 5 pages passes 3 and 5 to
		// the format string.
		String text = activity.getString(2131296357, i + 1, activity.pager.getAdapter().getCount());
		activity.counterView.setText(text);
		Log.e("click",(i+1)+"");

	}
}
