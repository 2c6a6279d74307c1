/*
 * Calls ListenActivity.callService on whichever thread or handler runs it.
 */
package com.solbedor.jiaolian.ui.activity;

class ListenRunnable implements Runnable {

	final ListenActivity activity;

	ListenRunnable(ListenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callService();
	}

}
