/*
 * Handles the reply to creating an order in ApplyActivity; onStart shows a loading dialog, and
 * both outcomes dismiss it. A code-1 summary stores the sn and order id on the activity and caches
 * the returned balance. After that, an empty sn shows a failure toast. A non-positive order total
 * is treated as paid and jumps to OrderActivity, keeping only MainActivity beneath it. A positive
 * total opens the pay popup. Any other code shows the summary's message.
 */
package com.solbedor.jiaolian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.MainActivity;
import com.solbedor.jiaolian.model.bean.OrderSummary;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class OrderCreateCallback extends RequestCallBack {

	final ApplyActivity activity;

	OrderCreateCallback(ApplyActivity applyActivity) {
		this.activity = applyActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		LogUtils.logError("-----------------" + msg);
		exception.printStackTrace();
		DialogUtils.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo t) {
		DialogUtils.dismissLoading();
		LogUtils.logError("-----------------" + (String) t.result);
		OrderSummary summary = JsonParser.parseSummary((String) t.result);
		if (summary.getCode() == 1) {
			activity.sn = summary.getSn();
			activity.orderId = summary.getOrderId();
			// the cached balance is stored under the ex_code prefixed key
			String balanceKey = PrefsStore.getInstance().getString("ex_code", "") + "balance";
			// The balance is cached before the sn check, so it is updated even when the order then
			// fails for an empty sn.
			PrefsStore.getInstance().putString(balanceKey, summary.getBalance());
			if (TextUtils.isEmpty(activity.sn)) {
				DialogUtils.showFailToast("订单生成失败，请重新提交！");
			} else {
				LogUtils.logError("-----------------" + activity.sn);
				double total = activity.orderTotal;
				// Example: a total of 0.0 skips the pay popup and goes straight to OrderActivity,
				// while 0.01 opens the pay popup.
				if (total <= 0d) {
					DialogUtils.showSuccessToast("支付成功！");
					ActivityStack.getInstance().finishAllExcept(
							MainActivity.class);
					Intent i = new Intent(AppContext.getContext(),
							OrderActivity.class);
					i.putExtra("index", true);
					// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
					// application context, not from an activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppContext.getContext().startActivity(i);
				} else {
					activity.showPayPopup();
				}
			}
		} else {
			DialogUtils.showFailToast(summary.getMessage());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		DialogUtils.showLoading(activity);
	}
}
