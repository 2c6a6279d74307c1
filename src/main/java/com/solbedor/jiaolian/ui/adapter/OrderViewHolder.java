/*
 * Caches one order row's views and the listener on its action button, so a reused row can be
 * rebound without lookups.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

//订单
class OrderViewHolder {
	TextView titleText;
	TextView subtitleText;
	TextView priceText;
	TextView statusText;
	Button actionButton;
	ImageView coverImage;
	OrderActionListener clickListener;
	final OrderListAdapter adapter;
	OrderViewHolder(OrderListAdapter orderListAdapter) {
		this.adapter=orderListAdapter;
	}
}
