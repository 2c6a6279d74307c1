/*
 * Handles the server reply to a pay-from-balance request for ApplyActivity. Both outcomes clear
 * the activity's paying flag. A status-1 reply deducts orderTotal from the activity's balance and
 * caches the new balance in PrefsStore. It then closes every activity except MainActivity and
 * opens OrderActivity with the index extra. Any other outcome logs a pay-failed analytics event: a
 * network failure, a non-200/0 status, an empty body, a null parsed status or a status other than
 * 1.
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
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.ArithUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

class ApplyPayBalanceCallback extends RequestCallBack {

	/**
	 * Holds the ApplyActivity whose paying, balance and orderTotal fields this callback reads and
	 * writes.
	 */
	final ApplyActivity activity;

	ApplyPayBalanceCallback(ApplyActivity applyActivity) {
		this.activity = applyActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// The flag is reset first so that no outcome leaves paying set.
		activity.paying = false;
		com.umeng.analytics.MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PayFailed");
	};

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.paying = false;
		// Status code 0 is accepted alongside 200; a reply that fails either check falls through
		// to the pay-failed event at the end.
		if ((response.statusCode == 200 || response.statusCode == 0)
				&& !TextUtils.isEmpty((CharSequence) response.result)) {
			ResponseStatus status = JsonParser.parseStatus((String) response.result);
			if (status != null) {
				// A non-empty msg shows the success notice for status 1 and the server's reason otherwise.
				if (!TextUtils.isEmpty(status.getMsg())) {
					if (status.getStatus() == 1) {
						DialogUtils.showSuccessToast("支付成功！如临时有改动请提前24小时致电客服，否则只退实际支付金额的50%。");
					} else {
						DialogUtils.showFailToast(status.getMsg());
					}
				}
				if (status.getStatus() == 1) {
					// Example: balance 100.0 and orderTotal 30.0 give 70.0, which is then stored
					// as the string "70.0".
					activity.balance = ArithUtils.getInstance().subtract(
							activity.balance,
							activity.orderTotal);
					// The cache key is the stored ex_code value with "balance" appended; an unset
					// ex_code gives just "balance".
					String balanceKey = PrefsStore.getInstance().getString("ex_code", "") + "balance";
					PrefsStore.getInstance().putString(balanceKey, activity.balance + "");
					
					ActivityStack.getInstance().finishAllExcept(
							MainActivity.class);
					Intent i = new Intent(AppContext.getContext(),
							OrderActivity.class);
					i.putExtra("index", true);
					// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
					// application context, not from an activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppContext.getContext().startActivity(i);
					Map<String,String> map = new HashMap<String,String>();
					map.put("type", "balance");
					// The order total is cast to int for the event value, so 29.9 is reported as
					// 29.
					com.umeng.analytics.MobclickAgent.onEventValue(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PaySuccess", map, (int)activity.orderTotal);
					// Returning here keeps the pay-failed event below from also firing after a
					// successful payment.
					return;
				}
			}
		}
		com.umeng.analytics.MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PayFailed");
	}
}
