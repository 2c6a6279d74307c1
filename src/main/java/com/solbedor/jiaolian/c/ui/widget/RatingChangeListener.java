/*
 * Callback receiving a ColoredRatingBar, its new rating and a fromUser flag.
 */
package com.solbedor.jiaolian.c.ui.widget;

public interface RatingChangeListener {
	public abstract void onRatingChanged(ColoredRatingBar ratingBar, float rating, boolean fromUser);
}
