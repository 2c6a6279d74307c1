/*
 * On failure it prints the exception's stack trace. On success it only tests the body for
 * emptiness when the status is 200 or 0, so neither path changes MyInfoActivity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MyInfoCheckHandler extends RequestCallBack {

	final MyInfoActivity activity;

	MyInfoCheckHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		e.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		if (t.statusCode == 200||t.statusCode==0) {
			TextUtils.isEmpty((CharSequence) t.result);
		}
	}
}
