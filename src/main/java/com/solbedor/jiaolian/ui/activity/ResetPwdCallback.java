/*
 * Handles the password reset reply. A parsed reply always has its message shown as a centred
 * toast. Status 1 clears the stored ex_id, ex_name, ex_code and user values, closes this screen
 * and opens the login screen.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

/**
 * Handles the password reset reply; the submit button is disabled in onStart() and restored on both
 * outcomes.
 */
class ResetPwdCallback extends RequestCallBack {
    final ResetPwdActivity activity;

    ResetPwdCallback(ResetPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        // A network failure gets a toast and puts back the button text and clickability that
        // onStart changed.
        DialogUtils.showFailToast("网络连接异常");
        activity.submitButton.setText("完成");
        activity.submitButton.setClickable(true);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.submitButton.setText("完成");
        activity.submitButton.setClickable(true);
        LogUtils.logError("checkcode" + (String) response.result);
        // Codes other than 200 or 0, an empty body, or a body that does not parse end here without
        // any message to the user.
        if((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty(((CharSequence) response.result))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.result));
            if(status != null) {
                DialogUtils.showCenteredToast(status.getMsg());
                if(status.getStatus() == 1) {
                    // Writing empty strings to these four account keys clears the stored login
                    // values before the login screen is opened.
                    PrefsStore.getInstance().putString("ex_id", "");
                    PrefsStore.getInstance().putString("ex_name", "");
                    PrefsStore.getInstance().putString("ex_code", "");
                    PrefsStore.getInstance().putString("user", "");
                    // finish runs before startActivity, and the Intent is built from the
                    // application context.
                    activity.finish();
                    activity.startActivity(new Intent(AppContext.getContext(), LoginActivity.class));
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.submitButton.setText("正在修改...");
        activity.submitButton.setClickable(false);
    }
}
