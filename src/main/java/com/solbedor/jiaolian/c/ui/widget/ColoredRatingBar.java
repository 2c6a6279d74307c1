package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A RatingBar whose change listener is a RatingChangeListener. Its stars take the colours of
 * the theme; in a layout, android:isIndicator makes it show a rating only.
 */
public class ColoredRatingBar extends RatingBar {

	public ColoredRatingBar(Context context) {
		super(context);
	}

	public ColoredRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColoredRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRatingBarChangeListener(final RatingChangeListener listener) {
		setOnRatingBarChangeListener(listener == null ? null
				: (OnRatingBarChangeListener) (bar, rating, fromUser) -> listener.onRatingChanged(this, rating, fromUser));
	}
}
