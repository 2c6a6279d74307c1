/*
 * Loads the message center's list. onStart puts the screen in its loading state, and onSuccess
 * hands the raw response text to MsgCenterActivity.onMessagesLoaded. onFailure switches to the
 * empty page. Both outcomes end the refresh through finishRefresh.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * 消息中心，刷新
 */
class MsgCenterResponseHandler extends RequestCallBack {

	final MsgCenterActivity activity;

	MsgCenterResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		activity.finishRefresh();
		LogUtils.logError(error);
		//出错的话显示空白页面
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		// No HTTP status check is made here: any non-empty body is passed on. An empty body only
		// raises a long toast, and contentView and emptyView keep their current visibility.
		activity.loadingView.setVisibility(View.GONE);
		activity.finishRefresh();
		String messageDataSource = (String) t.result;
		LogUtils.logError(messageDataSource);
		if (TextUtils.isEmpty(messageDataSource)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
		} else {
			LogUtils.logError(messageDataSource);
			activity.onMessagesLoaded(messageDataSource);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Called after super.onStart() so the loading view shows before the request result arrives.
		activity.showLoadingState();
	}
}
