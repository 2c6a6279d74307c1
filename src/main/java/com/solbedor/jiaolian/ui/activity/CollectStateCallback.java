/*
 * Reads the course's current collect state from the server and mirrors it onto CourseInfoActivity;
 * isFollowed and the follow button's drawable are always set together, so they stay in step.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class CollectStateCallback extends RequestCallBack<String> {
	final CourseInfoActivity activity;

	CollectStateCallback(CourseInfoActivity activity) {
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
				if (status != null) {
					// Status 1 means collected and any other parsed status means not collected,
					// while a null parse or a rejected reply changes nothing.
					if (status.getStatus() == 1) {
						activity.isFollowed = true;

						activity.followButton
								.setBackgroundResource(R.drawable.followed);
					} else {
						activity.isFollowed = false;
						activity.followButton
								.setBackgroundResource(R.drawable.notfollowed);
					}
				}
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failures only log, leaving isFollowed at its previous value.
		error.printStackTrace();
	}
}
