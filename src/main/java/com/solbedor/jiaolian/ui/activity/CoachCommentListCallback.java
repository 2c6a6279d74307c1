package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachCommentListCallback extends RequestCallBack {

	final CoachActivity activity;

	CoachCommentListCallback(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		LogUtils.logError(msg);
		// commentsReady is set on this path too, so it does not depend on the load succeeding.
		activity.commentsReady = true;
		activity.bindCoachInfo();
	}

	@Override
	public void onSuccess(ResponseInfo resp) {
		String result = (String) resp.result;
		LogUtils.logError("commentlist:" + result);
		// An empty result only shows a toast and leaves commentsReady unset.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			activity.updateCommentList(result);
			activity.commentsReady = true;
			activity.bindCoachInfo();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
