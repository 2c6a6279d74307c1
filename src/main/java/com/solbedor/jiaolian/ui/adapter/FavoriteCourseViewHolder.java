/*
 * Caches one item_course row's views plus its follow button's FollowClickListener, which
 * FavoriteCourseAdapter repoints on reuse.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FavoriteCourseViewHolder {
	ImageView coverImage;
	TextView titleText;
	TextView subtitleText;
	TextView addressText;
	TextView hoursText;
	TextView priceText;
	TextView distanceText;
	TextView followButton;
	TextView timeText;
	FollowClickListener clickListener;
}
