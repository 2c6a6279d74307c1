/*
 * Wraps ApplyActivity.showSuccessPopup in a Runnable so it runs wherever the runnable is posted.
 */
package com.solbedor.jiaolian.ui.activity;

class ApplyPaySuccessTask implements Runnable {

	final ApplyActivity activity;

	ApplyPaySuccessTask(ApplyActivity applyActivity) {
		this.activity = applyActivity;
	}

	@Override
	public void run() {
		activity.showSuccessPopup();
	}
}
