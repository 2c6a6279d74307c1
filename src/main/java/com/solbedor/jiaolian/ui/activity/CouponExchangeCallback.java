/*
 * Reports the result of redeeming a coupon code from CouponActivity. Both callbacks clear the
 * activity's exchanging flag so that another exchange can be started. A parsed status of 1 shows a
 * success toast and reloads the coupons through onRefresh; any other status asks for a correct
 * code.
 */
package com.solbedor.jiaolian.ui.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;

class CouponExchangeCallback extends RequestCallBack {
    final CouponActivity activity;

    CouponExchangeCallback(CouponActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        // The flag is cleared before parsing, so it is already reset even if the reply cannot be
        // parsed.
        activity.exchanging = false;
        String json = (String) responseInfo.result;
        LogUtils.logError(json);
        int status = JsonParser.parseStatus(json).getStatus();
        if(status == 1) {
            DialogUtils.showCenteredToast("兑换成功");
            activity.onRefresh();
        }
        else
        {
            DialogUtils.showCenteredToast("请输入正确的兑换码");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        error.printStackTrace();
        activity.exchanging = false;
        DialogUtils.showCenteredToast("网络连接失败，请稍后重试");
    }
}
