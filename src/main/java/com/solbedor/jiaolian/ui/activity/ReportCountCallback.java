package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

/**
 * Checks the places left before paying; failures are ignored.
 */
class ReportCountCallback extends com.b.a.d.a.d {
    final OrderDetailsActivity activity;

    ReportCountCallback(OrderDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.c.b_2 exception, String message) {
    }

    @Override
    public void a(com.b.a.d.h response) {
        // Needs 200 or 0 in d and a non-empty body; otherwise nothing happens.
        if((response.d == 200 || response.d == 0) && !TextUtils.isEmpty(((CharSequence) response.a))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.a));
            // With status 1 the count is read from data; parseInt throws NumberFormatException on
            // a non-integer value.
            if(status != null && status.getStatus() == 1) {
                // Pays only when enough places are still free for this order
                int remaining = Integer.parseInt(status.getData());
                // With 3 left and a quantity of 2 it pays; with 1 left it shows the count instead.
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
