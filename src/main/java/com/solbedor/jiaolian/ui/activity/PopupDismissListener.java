/*
 * Hides MyInfoActivity's maskView each time the PopupWindow it is registered on is dismissed,
 * whether by a tap or from code.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final MyInfoActivity activity;

	PopupDismissListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.maskView.setVisibility(View.GONE);
	}

}
