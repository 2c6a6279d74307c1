/*
 * Writes a successful request's body to standard output and a failed request's stack trace to
 * standard error; MsgCenterActivity's views and data are not touched.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PrintResponseHandler extends RequestCallBack {

	final MsgCenterActivity activity;

	PrintResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		String dataString = (String) t.result;
		System.out.println(dataString);
	}

}
