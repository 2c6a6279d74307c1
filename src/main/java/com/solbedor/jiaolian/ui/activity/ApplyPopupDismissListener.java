/*
 * When the ApplyActivity popup is dismissed, hides the activity's mask view and clears the popup's
 * content view, detaching it from the popup.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class ApplyPopupDismissListener implements PopupWindow.OnDismissListener {

	final ApplyActivity activity;

	ApplyPopupDismissListener(ApplyActivity applyActivity) {
		this.activity = applyActivity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
		activity.popupWindow.setContentView(null);
	}
}
