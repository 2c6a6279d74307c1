package com.solbedor.jiaolian.ui.activity;

/**
 * Defers showing ApplyActivity's success popup until this runnable is executed.
 */
class ApplyPaySuccessTask implements Runnable {

	final ApplyActivity a;

	ApplyPaySuccessTask(ApplyActivity applyActivity) {
		this.a = applyActivity;
	}

	@Override
	public void run() {
		a.showSuccessPopup();
	}
}
