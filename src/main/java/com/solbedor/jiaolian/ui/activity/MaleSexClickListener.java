package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class MaleSexClickListener implements OnClickListener {

	final MyInfoActivity activity;
	private final AlertDialog dialog;

	MaleSexClickListener(MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Sex is sent as "1" here; the label changes at once, before any server response.
		activity.saveUserInfoToServer("sex", "1");
		activity.genderText.setText("男");
		dialog.dismiss();
	}

}
