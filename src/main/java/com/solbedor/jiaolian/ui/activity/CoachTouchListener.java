/*
 * Touch listener that makes the touched view request focus from touch, then returns false so the
 * event still reaches the view's own handling.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class CoachTouchListener implements View.OnTouchListener{

	final CoachActivity activity;

	CoachTouchListener(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.requestFocusFromTouch();
		return false;
	}
}
