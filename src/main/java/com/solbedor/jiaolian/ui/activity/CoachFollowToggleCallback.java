/*
 * Handles the reply to CoachActivity's follow or unfollow request. Both outcomes clear
 * collectRequesting. A status-1 reply flips the collected flag and swaps the button label. It also
 * logs an analytics event with the coach id, nickname and stored ex_id; which event fires depends
 * on the direction of the flip. Any other reply changes nothing else.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;

class CoachFollowToggleCallback extends RequestCallBack {

	final CoachActivity activity;

	CoachFollowToggleCallback(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		exception.printStackTrace();
		// collectRequesting is cleared on both paths.
		activity.collectRequesting = false;
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		activity.collectRequesting = false;
		LogUtils.logError("guanzhu" + (String) response.result);
		if ((response.statusCode == 200 || response.statusCode == 0)
				&& !TextUtils.isEmpty((CharSequence) response.result)) {
			ResponseStatus s = JsonParser.parseStatus((String) response.result);
			if (s != null && s.getStatus() == 1) {
				// The old collected value decides the direction: true means the request
				// unfollowed, so the label returns to the follow text and the uncollect event
				// fires.
				if (activity.collected) {
					activity.collectButton.setText("加关注  ");
					activity.collected = false;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("cid", activity.coachInfo.getCoachId() + "");
					map.put("name", activity.coachInfo.getNickname());
					// ex_id falls back to an empty string when it is not stored.
					map.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
					com.umeng.analytics.MobclickAgent.onEvent(activity, "Umeng_Uncollect_Coach",
							map);
				} else {
					activity.collectButton.setText("已关注 ");
					activity.collected = true;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("cid", activity.coachInfo.getCoachId() + "");
					map.put("name", activity.coachInfo.getNickname());
					map.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
					
					com.umeng.analytics.MobclickAgent.onEvent(activity, "Umeng_Collect_Coach", map);
				}
			}
		}
	}
}
