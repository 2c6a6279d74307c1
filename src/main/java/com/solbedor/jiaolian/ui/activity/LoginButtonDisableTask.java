/*
 * Makes LoginActivity's login button unclickable when run, and leaves its background drawable
 * unchanged.
 */
package com.solbedor.jiaolian.ui.activity;

class LoginButtonDisableTask implements Runnable {

	final LoginActivity activity;

	LoginButtonDisableTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loginButton.setClickable(false);
	}
}
