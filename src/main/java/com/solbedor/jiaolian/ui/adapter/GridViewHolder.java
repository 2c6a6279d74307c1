/*
 * Holds one grid cell's label, its optional check icon and two separator views, reused through the
 * cell's tag.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
	ImageView checkIcon;
	TextView label;
	View rightDivider;
	View bottomDivider;
	final GridAdapter adapter;
	GridViewHolder(final GridAdapter adapter) {
		this.adapter=adapter;
	}
}
