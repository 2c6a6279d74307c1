package com.solbedor.jiaolian.ui.activity;

import android.view.View;

class CoachPopupCloseListener implements View.OnClickListener{

	final CoachActivity a;

	CoachPopupCloseListener(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void onClick(View v) {
		// popupWindow must be non-null here; the dismiss listener sets it to null.
		a.popupWindow.dismiss();
	}
}
