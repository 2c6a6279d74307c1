/*
 * Callback for SplashActivity's device registration request: a failure only prints its stack trace
 * and a success is ignored, so the splash goes on the same either way.
 */
package com.solbedor.jiaolian.app;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SplashRequestCallback extends RequestCallBack {

    SplashRequestCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess(ResponseInfo responseResult) {
    }

    private final SplashActivity activity;
}
