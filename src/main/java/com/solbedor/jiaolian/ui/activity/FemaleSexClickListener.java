/*
 * Records the female choice from the gender dialog: it passes sex "2" to saveUserInfoToServer,
 * shows 女 in the gender label, then closes the dialog.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class FemaleSexClickListener implements OnClickListener {

	final MyInfoActivity activity;
	private final AlertDialog dialog;

	FemaleSexClickListener(MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.saveUserInfoToServer("sex", "2");
		activity.genderText.setText("女");
		dialog.dismiss();
	}

}
