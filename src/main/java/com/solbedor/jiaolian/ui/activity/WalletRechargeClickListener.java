/*
 * Click listener that opens the recharge screen from the wallet. The wallet activity is the
 * Intent's context, so no new-task flag is needed.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.view.View;

class WalletRechargeClickListener implements View.OnClickListener {
    final WalletActivity activity;

    WalletRechargeClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RechargeActivity.class));
    }
}
