package com.solbedor.jiaolian.c.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Home coach row.
 */
class CoachesCallback extends RequestCallBack {

	final FragmentHome1 home;

	CoachesCallback(FragmentHome1 homeFragment) {
		this.home = homeFragment;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		String jsonData = (String) response.result;
		LogUtils.logInfo(jsonData);
		if (TextUtils.isEmpty(jsonData)) {
			home.onEmptyResponse(jsonData);
			return;
		}
		home.updateCoaches(jsonData);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.logError(msg);
	}
}
