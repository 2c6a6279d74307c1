package com.solbedor.jiaolian.c.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Handles one page request of the current tab, a first load, a refresh or the next page.
 */
class ListRequestCallback extends RequestCallBack {

	final CourseAndCoachActivity activity;

	ListRequestCallback(CourseAndCoachActivity courseAndCoachActivity) {
		this.activity = courseAndCoachActivity;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// The spinners stop and a further load-more may start, whatever the reply holds.
		activity.finishLoading();
		activity.loadingMore = false;
		String jsonData = (String) response.result;
		LogUtils.logError(jsonData);
		if (TextUtils.isEmpty(jsonData)) {
			activity.onRequestFailed(jsonData);
			return;
		}
		activity.handleResponse(jsonData);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.finishLoading();
		activity.loadingMore = false;
		LogUtils.logError(msg);
		activity.onRequestFailed(msg);
	}
}
