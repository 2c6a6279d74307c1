package com.solbedor.jiaolian.c.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * A FragmentHome1 request: an empty reply goes to onEmptyResponse, any other to show; a failure
 * is only logged.
 */
abstract class HomeDataCallback extends RequestCallBack {

	final FragmentHome1 home;

	HomeDataCallback(FragmentHome1 homeFragment) {
		this.home = homeFragment;
	}

	abstract void show(String jsonData);

	@Override
	public void onSuccess(ResponseInfo response) {
		String jsonData = (String) response.result;
		LogUtils.logInfo(jsonData);
		if (TextUtils.isEmpty(jsonData)) {
			home.onEmptyResponse(jsonData);
			return;
		}
		show(jsonData);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.logError(msg);
	}
}
