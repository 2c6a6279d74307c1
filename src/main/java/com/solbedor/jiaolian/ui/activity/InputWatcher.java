/*
 * Forwards each finished edit to RegistActivity.updateButtons. The other two TextWatcher hooks are
 * left empty.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches RegistActivity's three fields: every edit updates its two buttons.
 */
class InputWatcher implements TextWatcher {
	final RegistActivity activity;

	InputWatcher(RegistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after the text has changed, so updateButtons sees the new contents of every field.
		activity.updateButtons();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
