/*
 * On a photo tap, copies the adapter's URL list into an array and asks the adapter to open its
 * image pager at the page now showing.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

class PhotoClickListener implements android.view.View.OnClickListener {
	private final ViewGroup pager;
	final PhotosPageAdapter adapter;

	PhotoClickListener(final PhotosPageAdapter photosPageAdapter, ViewGroup pager) {
		this.adapter=photosPageAdapter;
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		// The pager must be a ViewPager, or the cast below throws.
		String[] urls = new String[adapter.items.size()];
		for (int i = 0; i < adapter.items.size(); i++) {
			urls[i] = (String) adapter.items.get(i);

		}
		adapter.openImagePager(((ViewPager) pager).getCurrentItem(),urls);

	}
}
