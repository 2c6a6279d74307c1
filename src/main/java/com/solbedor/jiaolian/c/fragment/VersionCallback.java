package com.solbedor.jiaolian.c.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.model.bean.VersionInfo;

/**
 * Version check: status 1 with data carries a newer version, which is offered in a dialog.
 */
class VersionCallback extends RequestCallBack {

	final FragmentHome1 home;

	VersionCallback(FragmentHome1 homeFragment) {
		this.home = homeFragment;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		String jsonData = (String) response.result;
		if (TextUtils.isEmpty(jsonData)) {
			return;
		}
		ResponseStatus status = JsonParser.parseStatus(jsonData);
		if (status != null && status.getStatus() == 1) {
			VersionInfo info = JsonParser.parseVersion(jsonData);
			// A reply without data carries no version and offers nothing.
			if (info != null) {
				home.showUpdateDialog(info);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.logError(msg);
	}
}
