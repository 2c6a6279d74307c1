/*
 * Re-evaluates FindPwdActivity's send-code and submit buttons after every text change in the
 * fields it watches.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.solbedor.jiaolian.app.R;

class FormTextWatcher implements TextWatcher {
	final FindPwdActivity activity;

	FormTextWatcher(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Send-code is enabled only when no countdown is running and the mobile field is
		// non-empty; while CodeCountDownTimer keeps isCounting set, typing cannot re-enable it.
		if (!activity.isCounting && activity.getMobile().length() > 0) {
			activity.sendCodeButton.setClickable(true);
		} else {
			activity.sendCodeButton.setClickable(false);
		}
		// A new password made only of spaces counts as empty and keeps submit gray and unclickable.
		if (activity.newPasswordInput.getText().toString().trim().length() > 0) {
			activity.submitButton.setClickable(true);
			activity.submitButton.setBackgroundResource(R.drawable.btn_bg_blue);
		} else {
			activity.submitButton.setClickable(false);
			activity.submitButton.setBackgroundResource(R.drawable.btn_bg_gray);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

}
