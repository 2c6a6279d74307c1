/*
 * Handles the reply to the reminder-state query for CourseInfoActivity. It sets the same
 * isRemindOn flag that RemindToggleCallback later flips on each confirmed toggle.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * Syncs the course reminder state; isRemindOn and the actionButton text both follow the server
 * status.
 */
class FollowStateCallback extends RequestCallBack<String> {
	final CourseInfoActivity activity;

	FollowStateCallback(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		LogUtils.logError("guanzhu" + response.result);

		if (response.statusCode == 200
				|| response.statusCode == 0) {
			LogUtils.logError(response.result
					+ "response.result------------------");
			String strResult = response.result;
			if (!TextUtils.isEmpty(strResult)) {
				ResponseStatus status = JsonParser.parseStatus(strResult);
				// A parsed status of 1 turns the reminder on and any other value turns it off,
				// while a null parse, an empty body or another HTTP code changes nothing.
				if (status != null) {
					if (status.getStatus() == 1) {
						activity.isRemindOn = true;
						activity.actionButton.setText("取消开课提醒");
					} else {
						activity.isRemindOn = false;
						activity.actionButton.setText("订阅开课提醒");

					}
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failures only log, so isRemindOn keeps whatever value it had.
		error.printStackTrace();
	}
}
