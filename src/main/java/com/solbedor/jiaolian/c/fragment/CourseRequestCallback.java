package com.solbedor.jiaolian.c.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Handles one course page request, a first load, a refresh or the next page.
 */
class CourseRequestCallback extends RequestCallBack {

	final FragmentCourse fragment;

	CourseRequestCallback(FragmentCourse fragmentCourse) {
		this.fragment = fragmentCourse;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// The spinners stop and a further load-more may start, whatever the reply holds.
		fragment.finishLoading();
		fragment.loadingMore = false;
		String jsonData = (String) response.result;
		LogUtils.logError(jsonData);
		if (TextUtils.isEmpty(jsonData)) {
			fragment.onRequestFailed(jsonData);
			return;
		}
		fragment.handleResponse(jsonData);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		fragment.finishLoading();
		fragment.loadingMore = false;
		LogUtils.logError(msg);
		fragment.onRequestFailed(msg);
	}
}
