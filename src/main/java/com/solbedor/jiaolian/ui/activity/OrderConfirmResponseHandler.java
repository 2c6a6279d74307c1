/*
 * Checks remaining places before paying. It needs status 200 or 0, a non-empty body and a parsed
 * status of 1; the number in the status data is then the count still open. If that count covers
 * activity.num the payment is submitted; otherwise a dialog says how many are left. Every other
 * outcome ends silently.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class OrderConfirmResponseHandler extends RequestCallBack {

	final OrderConfirmActivity activity;

	OrderConfirmResponseHandler(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException e, String error) {
		e.printStackTrace();
		DialogUtils.showFailToast("网络连接失败，请稍后重试");
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		if (t.statusCode == 200||t.statusCode==0) {
            String dataSource = (String) t.result;
            if (!TextUtils.isEmpty(dataSource)) {
            	ResponseStatus status = JsonParser.parseStatus(dataSource);
                if (status != null) {
                	if (status.getStatus() == 1) {
                		// The data must be a decimal integer string; anything else makes parseInt
                		// throw NumberFormatException.
                		int balance = Integer.parseInt(status.getData());
                		// For example, num 3 with 2 left shows 还有2个 and submits nothing, while num
                		// 2 with 2 left submits.
                		if (balance >= activity.num) {
                			activity.submitPay();
                		}else{
                			DialogUtils.showMessage(
        							activity,
        							"手慢了，还有"+balance+"个可报名名额。");
						}
                	}
                }
            }
        }
	}
}
