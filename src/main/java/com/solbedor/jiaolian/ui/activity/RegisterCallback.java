/*
 * Handles the registration reply. On code 200 or 0 with a body that JsonParser.saveExchangeCode
 * accepts, it saves the account, sends a registration event with the stored ex_id, syncs the
 * account, opens the main screen and closes this one. Otherwise it shows a failure toast, with the
 * server message from the app cache when one is there.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the registration reply; the loading dialog opened in onStart() is dismissed on both outcomes.
 */
class RegisterCallback extends RequestCallBack {
    final RegistActivity activity;

    RegisterCallback(RegistActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        DialogUtils.dismissLoading();
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        DialogUtils.dismissLoading();
        LogUtils.logError("RegistActivity.statusCode:" + response.statusCode);
        // Other status codes only dismiss the dialog and log, with no toast shown.
        if(response.statusCode == 200 || response.statusCode == 0) {
            LogUtils.logError("RegistActivity:" + (String) response.result);
            if(JsonParser.saveExchangeCode(((String) response.result))) {
                LogUtils.logError("sucess!");
                activity.saveAccount(((String) response.result));
                Map eventParams = new HashMap();
                // ex_id is read from preferences after saveExchangeCode and saveAccount have run;
                // a missing value is sent as an empty string.
                eventParams.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
                com.umeng.analytics.MobclickAgent.onEvent(activity, "Umeng_Event_Register", eventParams);
                AccountUtils.syncAccount();
                DialogUtils.showSuccessToast("注册并登录成功!");
                activity.finish();
                // finish runs before startActivity, and the Intent is built from the application
                // context.
                activity.startActivity(new Intent(AppContext.getContext(), MainActivity.class));
            }
            else if(AppContext.getCacheValue("msg") == null) {
                activity.showToast("注册失败 ");
            }
            else {
                // The cached "msg" value is appended to the toast and then removed, so a later
                // failure does not show it again.
                activity.showToast("注册失败 " + AppContext.getCacheValue("msg"));
                AppContext.removeCacheValue("msg");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogUtils.showLoading(activity);
    }
}
