/*
 * Handles the reply to a recharge request. Both callbacks clear the activity's submitting flag. A
 * reply with code 200 or 0, a non-empty body and a status that parses shows the server's message
 * as a centred toast, whatever the status value is.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class RechargeCallback extends RequestCallBack {
	final RechargeActivity activity;

	RechargeCallback(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException exception, String message) {
		activity.submitting = false;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.submitting = false;
		// && binds tighter than ||, so the test reads as a bad code, or an empty body.
		if(response.statusCode != 200 && response.statusCode != 0 || TextUtils.isEmpty(((CharSequence) response.result))) {
			return;
		}

		ResponseStatus status = JsonParser.parseStatus(((String) response.result));
		if(status == null) {
			return;
		}
		DialogUtils.showCenteredToast(status.getMsg());
	}
}
