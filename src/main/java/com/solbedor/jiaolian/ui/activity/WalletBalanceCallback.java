/*
 * Refreshes the wallet's balance. A reply with code 200 or 0, a non-empty body that parses, and
 * status 1 puts the data string after a yuan sign in the balance text and passes it to
 * saveBalance. Failures and other replies change nothing.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;

class WalletBalanceCallback extends RequestCallBack {
    final WalletActivity activity;

    WalletBalanceCallback(WalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        if((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty(((CharSequence) response.result))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.result));
            if(status == null) {
                return;
            }
            if(status.getStatus() == 1) {
                // The data string is shown as sent, with no number formatting; e.g. "125.50"
                // displays as ￥125.50.
                activity.balanceText.setText("￥" + status.getData());
                activity.saveBalance(status.getData());
            }
        }
    }
}
