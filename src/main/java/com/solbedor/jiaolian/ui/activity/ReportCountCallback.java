/*
 * Checks how many places remain before paying for an order. A reply with status 1 carries the
 * remaining count in its data, and the activity pays only when that count covers the order
 * quantity; otherwise a dialog states the count. Failures and other replies are dropped silently.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class ReportCountCallback extends RequestCallBack {
    final OrderDetailsActivity activity;

    ReportCountCallback(OrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        // Needs 200 or 0 in statusCode and a non-empty body; otherwise nothing happens.
        if((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty(((CharSequence) response.result))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.result));
            if(status != null && status.getStatus() == 1) {
                // Pays only when enough places are still free for this order
                int remaining = Integer.parseInt(status.getData());
                // E.g. 3 remaining and a quantity of 2 pays; 1 remaining shows the dialog with 1.
                if(remaining >= activity.order.getQuantity()) {
                    activity.pay();
                }
                else {
                    DialogUtils.showMessage(activity, "\u624b\u6162\u4e86\uff0c\u8fd8\u6709" + remaining + "\u4e2a\u53ef\u62a5\u540d\u540d\u989d\u3002");
                }
            }
        }
    }
}
