/*
 * Caches the views of one message row; they are looked up once at inflation and reused by
 * ImageListAdapter through the view tag.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageItemHolder {
	TextView titleText;
	TextView subtitleText;
	TextView contentText;
	TextView extraText;
	TextView badgeText;
	ImageView coverImage;
	final ImageListAdapter adapter;
	ImageItemHolder(ImageListAdapter imageListAdapter) {
		this.adapter=imageListAdapter;
		
	}
}
