package com.solbedor.jiaolian.app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextHighlighter {

	/** Shows text in the view with every occurrence of key drawn in color. */
	public static void highlight(TextView view, String text, String key, int color) {
		SpannableString span = new SpannableString(text);
		if (key != null && key.length() > 0) {
			for (int i = text.indexOf(key); i >= 0; i = text.indexOf(key, i + key.length())) {
				span.setSpan(new ForegroundColorSpan(color), i, i + key.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		view.setText(span);
	}
}
