/*
 * Handles the reply to paying for an order from the account balance. Both callbacks clear the
 * activity's paying flag. A parsed reply with status 1 deducts the order price from the balance,
 * stores the result in preferences, reports a payment event with the price and closes the screen.
 * Every other path reports a failed-payment event to Umeng analytics against the top activity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.ArithUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

class PayBalanceCallback extends RequestCallBack {
    final OrderDetailsActivity activity;

    PayBalanceCallback(OrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        // paying is cleared in both callbacks, so the flag never stays set once a reply or failure
        // arrives.
        activity.paying = false;
        com.umeng.analytics.MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PayFailed");
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        activity.paying = false;
        // Codes other than 200 or 0, an empty body, or a body that does not parse fall through to
        // the failed-payment event at the end.
        if((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty(((CharSequence) response.result))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.result));
            if(status != null) {
                // A non-empty message shows the success notice for status 1 and the server's reason
                // otherwise.
                if(!TextUtils.isEmpty(status.getMsg())) {
                    if(status.getStatus() == 1) {
                        DialogUtils.showSuccessToast("\u652f\u4ed8\u6210\u529f\uff01\u5982\u4e34\u65f6\u6709\u6539\u52a8\u8bf7\u63d0\u524d24\u5c0f\u65f6\u81f4\u7535\u5ba2\u670d\uff0c\u5426\u5219\u53ea\u9000\u5b9e\u9645\u652f\u4ed8\u91d1\u989d\u768450%\u3002");
                    } else {
                        DialogUtils.showFailToast(status.getMsg());
                    }
                }

                if(status.getStatus() == 1) {
                    // The deduction goes through ArithUtils instead of plain double subtraction;
                    // e.g. a balance of 100.0 and a price of 30.0 leave 70.0.
                    activity.balance = ArithUtils.getInstance().subtract(activity.balance, activity.order.getPrice());
                    // The key is the stored ex_code followed by "balance", e.g. ex_code "A1" gives
                    // "A1balance", so each account keeps its own balance.
                    String balanceKey = PrefsStore.getInstance().getString("ex_code", "") + "balance";
                    PrefsStore.getInstance().putString(balanceKey, activity.balance + "");
                    Map eventParams = new HashMap();
                    eventParams.put("type", "balance");
                    // The event value is the price cast to int, so the fraction is dropped: 30.9
                    // reports 30.
                    com.umeng.analytics.MobclickAgent.onEventValue(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PaySuccess", eventParams, ((int) activity.order.getPrice()));
                    // Finishing and returning here skips the failed-payment event below.
                    activity.finish();
                    return;
                }
            }
        }

        com.umeng.analytics.MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PayFailed");
    }
}
