/*
 * Holds the child views of one item_coach row. The row keeps it as its tag, so CoachAdapter looks
 * them up only at inflation.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.jiaolian.c.ui.widget.ColoredRatingBar;

class CoachViewHolder {
	ImageView avatar;
	ImageView badge;
	ColoredRatingBar ratingBar;
	TextView nameText;
	TextView studentCountText;
	TextView titleText;
	TextView parkingTag;
	TextView doorTag;
	TextView distanceText;
	TextView priceText;
	View bothTag;
}
