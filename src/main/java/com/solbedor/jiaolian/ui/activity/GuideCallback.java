/*
 * Runs the guide submission request. A loading dialog shows from the start, a failure shows a
 * toast and dismisses it, and any reply closes GuideActivity without reading the body.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.DialogUtils;

class GuideCallback extends RequestCallBack<String> {
    final GuideActivity activity;

    GuideCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.showLoading(activity);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        DialogUtils.showCenteredToast("网络连接失败，请稍后重试");
        DialogUtils.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The loader is dismissed before finish so it is not left over the closing activity.
        DialogUtils.dismissLoading();
        activity.finish();
    }
}
