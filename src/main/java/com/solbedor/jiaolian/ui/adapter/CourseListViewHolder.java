/*
 * Caches one course row's views and its action listener, so getView can rebind a reused row
 * without lookups and move the listener to the new position.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CourseListViewHolder  {
	TextView titleText;
	TextView subtitleText;
	TextView infoText;
	TextView leftButtonText;
	TextView rightButtonText;
	TextView statusText;
	ImageView statusIcon;
	ImageView coverImage;
	CourseActionListener listener;
	final CourseListAdapter adapter;
	CourseListViewHolder(CourseListAdapter courseListAdapter) {
		this.adapter=courseListAdapter;
	}
}
