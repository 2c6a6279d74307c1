/*
 * Closes the AlertDialog it was built with on any click; it changes no profile field and makes no
 * request.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class CloseDialogClickListener implements OnClickListener {

	final MyInfoActivity activity;
	private final AlertDialog dialog;

	CloseDialogClickListener(MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
