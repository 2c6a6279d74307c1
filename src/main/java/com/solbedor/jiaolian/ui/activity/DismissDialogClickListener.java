/*
 * Dismisses the AlertDialog it was given on any click; no profile field or request is affected.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DismissDialogClickListener implements OnClickListener {

	final MyInfoActivity activity;
	private final AlertDialog dialog;

	DismissDialogClickListener(MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
