/*
 * Handles the reply to the find-password submit request from FindPwdActivity. It locks the submit
 * button and shows a loading dialog while the request runs, then restores both. On a reply whose
 * parsed status is 1, it blanks the stored ex_id, ex_name, ex_code and user values and closes the
 * activity.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class CheckCodeCallback extends RequestCallBack<String> {
	final FindPwdActivity activity;

	CheckCodeCallback(FindPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Submit stays unclickable until onFailure or onSuccess re-enables it and dismisses
		// the loading dialog.
		activity.submitButton.setClickable(false);
		DialogUtils.showLoading(activity);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// On failure the button is re-enabled so the user can submit again.
		DialogUtils.showMessage(activity, "网络连接异常");
		activity.submitButton.setClickable(true);
		DialogUtils.dismissLoading();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		DialogUtils.dismissLoading();
		activity.submitButton.setClickable(true);
		LogUtils.logError("checkcode" + response.result);
		// A status code of 0 is accepted alongside 200; any other code, or an empty body, leaves
		// the screen as it is.
		if (response.statusCode == 200
				|| response.statusCode == 0) {
			String strResult = response.result;
			if (!TextUtils.isEmpty(strResult)) {
				ResponseStatus status = JsonParser.parseStatus(strResult);
				if (status != null) {
					// The server's message is toasted whatever its status value, so refusals are
					// reported too.
					DialogUtils.showCenteredToast(status.getMsg());
				}
				if (status != null && status.getStatus() == 1) {
					PrefsStore.getInstance()
					.putString(
							"ex_id",
							"");
					PrefsStore.getInstance()
					.putString(
							"ex_name",
							"");
					PrefsStore.getInstance()
							.putString(
									"ex_code",
									"");
					PrefsStore.getInstance()
							.putString(
									"user",
									"");
					activity.finish();
				}
			}
		}
	}
}
