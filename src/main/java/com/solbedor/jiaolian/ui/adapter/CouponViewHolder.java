/*
 * Public holder for the child views of one item_order2 row, kept in the row's tag by
 * CouponAdapter.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CouponViewHolder {
	public ImageView statusIcon;
	public ImageView flagIcon;
	public TextView titleText;
	public TextView nameText;
	public TextView rangeText;
	public TextView priceText;
	public View extraLayout;

}
