/*
 * Prints the stack trace of a failed request. A successful body is read as a String and then
 * dropped, so the message center screen is left unchanged either way.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NoopResponseHandler extends RequestCallBack {

	final MsgCenterActivity activity;

	NoopResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		String dataString = (String) t.result;
	}

}
