package com.solbedor.jiaolian.ui.activity;

import android.widget.PopupWindow;

class CoachPopupDismissListener implements PopupWindow.OnDismissListener{

	final CoachActivity a;

	CoachPopupDismissListener(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void onDismiss() {
		// After dismissal popupWindow is null, so later uses must check it first.
		a.popupWindow = null;
	}
}
