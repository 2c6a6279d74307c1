/*
 * Holds the single label of a styled text row, reused through the view tag.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.TextView;

class StyledTextHolder {
	final StyledTextAdapter adapter;
	StyledTextHolder(StyledTextAdapter styledTextAdapter) {
		this.adapter=styledTextAdapter;
	}
	TextView label;
}
