/*
 * Handles the reply to paying for chosen time slots from the balance. Both callbacks clear
 * submitting. A parsed reply's non-empty message is shown trimmed as a success toast. Status 1
 * deducts the total, saves the balance, closes every activity but the main one, opens the order
 * list with index set to true and reports a payment event. Every other path reports a
 * failed-payment event.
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
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.ArithUtils;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

class TimeConfirmCallback extends RequestCallBack {
	final TimeConfirmActivity activity;

	TimeConfirmCallback(TimeConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		activity.submitting = false;
		com.umeng.analytics.MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PayFailed");
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.submitting = false;
		// Codes other than 200 or 0, or an empty body, skip straight to the failure event at the
		// end.
		if((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty(((CharSequence) response.result))) {
			ResponseStatus status = JsonParser.parseStatus(((String) response.result));
			if(status != null) {
				if(!TextUtils.isEmpty(status.getMsg())) {
					// The success-style toast is used for any non-empty message, even when the
					// status is not 1.
					DialogUtils.showSuccessToast(status.getMsg().trim());
				}

				if(status.getStatus() == 1) {
					// Subtracts totalMoney, e.g. 200.0 minus 75.0 leaves 125.0; it is stored under
					// the account's balance key, where TimeConfirmActivity reads it.
					activity.balance = ArithUtils.getInstance().subtract(activity.balance, activity.totalMoney);
					PrefsStore.getInstance().putString(AccountUtils.getBalanceKey(), activity.balance + "");
					ActivityStack.getInstance().finishAllExcept(MainActivity.class);
					Intent intent = new Intent(AppContext.getContext(), OrderActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the application
					// context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("index", true);
					AppContext.getContext().startActivity(intent);
					Map eventParams = new HashMap();
					eventParams.put("type", "balance");
					// The event value is totalMoney cast to int, so 75.9 reports 75. The top
					// activity is read after the order screen has been started.
					com.umeng.analytics.MobclickAgent.onEventValue(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PaySuccess", eventParams,
							((int) activity.totalMoney));
					// Returning here skips the failure event below.
					return;
				}
			}
		}

		com.umeng.analytics.MobclickAgent.onEvent(ActivityStack.getInstance().getTopActivity(), "Umeng_Event_PayFailed");
	}
}
