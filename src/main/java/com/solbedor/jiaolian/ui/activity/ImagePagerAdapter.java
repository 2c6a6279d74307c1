/*
 * Supplies ImagePagerActivity's pager with one ImageDetailFragment per image URL;
 * FragmentStatePagerAdapter asks getItem for each fragment when its page is needed.
 */
package com.solbedor.jiaolian.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solbedor.jiaolian.fragment.ImageDetailFragment;

class ImagePagerAdapter extends FragmentStatePagerAdapter {

	public String[] imageUrls;

	final ImagePagerActivity activity;

	public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, String[] fileList) {
		super(fm);
		this.activity = activity;
		this.imageUrls = fileList;
	}

	@Override
	public int getCount() {
		// A null array counts as zero pages; otherwise the positions passed to getItem run from 0
		// to length minus 1.
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public Fragment getItem(int position) {
		String url = imageUrls[position];
		return ImageDetailFragment.newInstance(url );
	}

}
