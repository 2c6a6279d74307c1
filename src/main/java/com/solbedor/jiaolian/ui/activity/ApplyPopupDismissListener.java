package com.solbedor.jiaolian.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class ApplyPopupDismissListener implements PopupWindow.OnDismissListener {

	final ApplyActivity a;

	ApplyPopupDismissListener(ApplyActivity applyActivity) {
		this.a = applyActivity;
	}

	@Override
	public void onDismiss() {
		// Hides the mask and detaches the content, so the next showing must set its own view.
		a.maskView.setVisibility(View.GONE);
		a.popupWindow.setContentView(null);
	}
}
