/*
 * Unlike MyInfoCheckHandler, a failed request leaves no trace here, since onFailure does not print
 * the exception; success is ignored in the same way.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Takes no action on any path apart from calling super.onStart().
 */
class MyInfoEmptyHandler extends RequestCallBack {

	final MyInfoActivity activity;

	MyInfoEmptyHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
	}

	@Override
	public void onSuccess(ResponseInfo t) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
