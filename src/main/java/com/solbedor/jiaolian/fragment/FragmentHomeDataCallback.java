/*
 * Receives the home banner reply, logs it, and passes non-empty JSON to FragmentHome.loadBanners.
 * An empty body raises a toast instead, and a failure only prints its stack trace.
 */
package com.solbedor.jiaolian.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * 首页广告数据加载
 */
class FragmentHomeDataCallback extends RequestCallBack{
    final FragmentHome home;

    FragmentHomeDataCallback(FragmentHome homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        String jsonData = (String) response.result;

        LogUtils.logError(jsonData);
        // Null and the empty string both end here with the toast, so loadBanners never sees an
        // empty body.
        if (TextUtils.isEmpty(jsonData)) {
            Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
            return;
        }
        home.loadBanners(jsonData);
    }

    @Override
    public void onFailure(HttpException t, String strMsg) {
        t.printStackTrace();
    }

}
