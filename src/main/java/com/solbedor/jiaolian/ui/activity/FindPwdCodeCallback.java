/*
 * Logs the outcome of a request issued for FindPwdActivity: the status and body on success, and
 * the stack trace and message on failure.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.util.LogUtils;

class FindPwdCodeCallback extends RequestCallBack<String> {
    final FindPwdActivity activity;

    FindPwdCodeCallback(FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        LogUtils.logError(msg);
    }

    /**
     * This only logs: neither a reply nor a failure changes the UI.
     */
    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The log text says RegistActivity although the activity held is FindPwdActivity, so these
        // entries show up under that text.
        LogUtils.logError("RegistActivity.statusCode:"
                + response.statusCode);
        // Only statuses 200 and 0 log the body; any other status logs just its number.
        if (response.statusCode == 200
                || response.statusCode == 0) {
            LogUtils.logError("RegistActivity:" + response.result);

        }
    }

}
