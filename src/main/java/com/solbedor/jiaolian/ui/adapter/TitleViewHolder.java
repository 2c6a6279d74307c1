/*
 * Holds one item_title cell's text and divider views, plus the owning TitleAdapter given at
 * construction.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.view.View;
import android.widget.TextView;

class TitleViewHolder {
	TextView titleText;
	View divider;
	final TitleAdapter adapter;

	TitleViewHolder(TitleAdapter adapter) {
		this.adapter = adapter;
	}
}
