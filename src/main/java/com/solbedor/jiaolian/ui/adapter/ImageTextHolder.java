/*
 * Public view holder that pairs a title text with an icon image and keeps the TimeSlotAdapter that
 * built it.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder {
	public TextView titleText;
	public ImageView iconImage;
	final TimeSlotAdapter parent;
	
	public ImageTextHolder(TimeSlotAdapter timeSlotAdapter) {
		this.parent=timeSlotAdapter;
	}
}
