/*
 * Reads a coach's follow state from the server reply and mirrors it in CoachActivity's collected
 * flag and the follow button's label.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachFollowStateCallback extends RequestCallBack {

	final CoachActivity activity;

	CoachFollowStateCallback(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// A failed request only prints the stack trace, so the flag and the label keep whatever
		// they held before.
		exception.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		LogUtils.logError("guanzhu" + (String) response.result);
		// Both 200 and 0 count as a good reply; any other code leaves the follow state alone.
		if ((response.statusCode == 200 || response.statusCode == 0)) {
			LogUtils.logError((String) response.result + "response.result------------------");
			if (!TextUtils.isEmpty((CharSequence) response.result)) {
				ResponseStatus s = JsonParser.parseStatus((String) response.result);
				if (s != null) {
					// Status 1 means followed and any other parsed status means not followed; a
					// null parse or empty body leaves the state unchanged.
					if (s.getStatus() == 1) {
						// The flag and the label are set together on each branch, so the button
						// text always agrees with collected.
						activity.collected = true;
						activity.collectButton.setText("已关注");
					} else {
						activity.collected = false;
						activity.collectButton.setText("加关注");
					}
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
