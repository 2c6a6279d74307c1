/*
 * When run, makes both the send-code and submit buttons of FindPwdActivity unclickable.
 */
package com.solbedor.jiaolian.ui.activity;

class DisableButtonsRunnable implements Runnable {
	final FindPwdActivity activity;

	DisableButtonsRunnable(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendCodeButton.setClickable(false);
		activity.submitButton.setClickable(false);
	}
}
