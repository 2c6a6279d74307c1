package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;

/**
 * Each path ends with loadingView hidden and either profileView or errorView shown.
 */
class MyInfoLoadHandler extends RequestCallBack {

	final MyInfoActivity activity;

	MyInfoLoadHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		e.printStackTrace();
		// On this path the error view is shown alone.
		activity.loadingView.setVisibility(View.GONE);
		activity.profileView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		activity.loadingView.setVisibility(View.GONE);

		if (t.statusCode == 200||t.statusCode==0) {
			String dataSource = (String) t.result;
			if (!TextUtils.isEmpty(dataSource)) {
				// userInfo is replaced even when parsing returns null.
				activity.userInfo = JsonParser.parseUserProfile(dataSource);
				if (activity.userInfo != null) {
					// Profile views are shown and filled only when parsing succeeds.
					activity.profileView.setVisibility(View.VISIBLE);
					activity.fillData();
				}else{
					activity.errorView.setVisibility(View.VISIBLE);
				}
			}else{
				activity.errorView.setVisibility(View.VISIBLE);
			}
		}else{
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStart() {
		// Before the request starts, loadingView is shown and the other two views are hidden.
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.profileView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
		super.onStart();
	}

}
