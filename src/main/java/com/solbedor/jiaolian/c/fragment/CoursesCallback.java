package com.solbedor.jiaolian.c.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Home course list.
 */
class CoursesCallback extends RequestCallBack {

	final FragmentHome1 home;

	CoursesCallback(FragmentHome1 homeFragment) {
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
		home.updateCourses(jsonData);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.logError(msg);
	}
}
