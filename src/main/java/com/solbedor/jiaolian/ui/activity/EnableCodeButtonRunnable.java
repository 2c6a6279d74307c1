/*
 * When run, lets the send-code button be tapped again while keeping submit unclickable.
 */
package com.solbedor.jiaolian.ui.activity;

class EnableCodeButtonRunnable implements Runnable {
	final FindPwdActivity activity;

	EnableCodeButtonRunnable(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sendCodeButton.setClickable(true);
		activity.submitButton.setClickable(false);
	}

}
