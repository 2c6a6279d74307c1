/*
 * Click listener that dismisses CoachActivity's current popup window, which also triggers any
 * dismiss listener set on it.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;

class CoachPopupCloseListener implements View.OnClickListener{

	final CoachActivity activity;

	CoachPopupCloseListener(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
