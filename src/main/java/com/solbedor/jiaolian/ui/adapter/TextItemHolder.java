/*
 * Holds the single text view of a text item row for reuse.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.widget.TextView;

class TextItemHolder {
	final TextItemAdapter adapter;
	TextItemHolder(TextItemAdapter adapter){
		this.adapter=adapter;
	}
	TextView textView;
}
