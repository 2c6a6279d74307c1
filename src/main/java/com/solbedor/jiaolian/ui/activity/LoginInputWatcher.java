/*
 * Enables the login button only while both the mobile and password fields are non-empty, and
 * checks again after each text change on the field it watches.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 账号密码填写监听
 */
class LoginInputWatcher implements TextWatcher {

	final LoginActivity activity;

	LoginInputWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Clickability and background are set together in both branches, so the look matches the
		// state. For example, a mobile entered with an empty password gives the disabled
		// background.
		if (activity.getMobile().length() > 0 && activity.getPassword().length() > 0) {
			activity.loginButton.setClickable(true);
			activity.loginButton.setBackgroundResource(2130837796);
		} else {
			activity.loginButton.setClickable(false);
			activity.loginButton.setBackgroundResource(2130837816);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
