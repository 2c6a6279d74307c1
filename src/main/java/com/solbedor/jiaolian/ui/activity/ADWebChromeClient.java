/*
 * Shows JavaScript alerts from an ADWebActivity's WebView in the app's own message dialog, while
 * confirms fall through to the default WebChromeClient handling.
 */
package com.solbedor.jiaolian.ui.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solbedor.jiaolian.app.util.DialogUtils;

class ADWebChromeClient extends WebChromeClient {


	final ADWebActivity activity;

	ADWebChromeClient(ADWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView webview, String url, String message,
			JsResult result) {
		DialogUtils.showMessageThen(activity, message, new JsConfirmRunnable(this, result));
		// Returning true tells the WebView that this client owns the alert and its JsResult.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}
}
