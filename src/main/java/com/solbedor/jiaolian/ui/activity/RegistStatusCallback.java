/*
 * Callback for a registration status request that only logs. Failures print the stack trace and
 * message; successes log the status code and, for 200 or 0, the body. Nothing in the activity is
 * changed.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

class RegistStatusCallback extends RequestCallBack {
    final RegistActivity activity;

    RegistStatusCallback(RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        exception.printStackTrace();
        LogUtils.logError(message);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        LogUtils.logError("RegistActivity.statusCode:" + response.statusCode);
        // Status 0 is accepted alongside 200, as in the other callbacks in this package.
        if(response.statusCode == 200 || response.statusCode == 0) {
            LogUtils.logError("RegistActivity:" + (String) response.result);
        }
    }
}
