/*
 * When run, it confirms the held JsResult, which answers the pending JavaScript dialog as
 * accepted; the client reference is only stored.
 */
package com.solbedor.jiaolian.ui.activity;

import android.webkit.JsResult;

class JsConfirmRunnable implements Runnable {

	final ADWebChromeClient client;
	private final JsResult jsResult;

	JsConfirmRunnable(ADWebChromeClient client, JsResult result) {
		this.client = client;
		this.jsResult = result;
	}

	@Override
	public void run() {
		jsResult.confirm();
	}

}
