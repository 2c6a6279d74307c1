/*
 * On dismissal, sets CoachActivity's popupWindow field to null, so code checking the field sees no
 * popup open.
 */
package com.solbedor.jiaolian.ui.activity;

import android.widget.PopupWindow;

class CoachPopupDismissListener implements PopupWindow.OnDismissListener{

	final CoachActivity activity;

	CoachPopupDismissListener(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void onDismiss() {
		activity.popupWindow = null;
	}
}
