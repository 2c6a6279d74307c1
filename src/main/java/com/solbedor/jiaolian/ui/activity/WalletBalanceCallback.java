package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;

/**
 * Loads the balance for WalletActivity; on failure the shown balance stays unchanged.
 */
class WalletBalanceCallback extends com.b.a.d.a.d {
    final WalletActivity activity;

    WalletBalanceCallback(WalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.c.b_2 exception, String message) {
    }

    @Override
    public void a(com.b.a.d.h response) {
        if((response.d == 200 || response.d == 0) && !TextUtils.isEmpty(((CharSequence) response.a))) {
            ResponseStatus status = JsonParser.parseStatus(((String) response.a));
            if(status == null) {
                return;
            }
            if(status.getStatus() == 1) {
                // The raw data string is shown after the yuan sign and saved as is, without being
                // parsed.
                activity.balanceText.setText("￥" + status.getData());
                String balance = status.getData();
                activity.saveBalance(balance);
            }
        }
    }
}
