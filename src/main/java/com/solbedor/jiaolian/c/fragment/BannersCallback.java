package com.solbedor.jiaolian.c.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Home banners: a reply is kept for the next start and shown in place of the cached ones, and
 * the pager made visible.
 */
class BannersCallback extends RequestCallBack {

	final FragmentHome1 home;

	BannersCallback(FragmentHome1 homeFragment) {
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
		home.saveHomeCache(jsonData);
		// The fresh banners replace the cached ones shown meanwhile.
		home.banners.clear();
		home.updateBanners(jsonData);
		home.bannerPager.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils.logError(msg);
	}
}
