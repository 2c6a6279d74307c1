package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

import java.util.HashMap;

class CoachFollowToggleCallback extends d {

	final CoachActivity a;

	CoachFollowToggleCallback(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void a(b_2 exception, String msg) {
		exception.printStackTrace();
		// collectPending is cleared on both paths.
		a.collectPending = false;
	}

	@Override
	public void a(h response) {
		// Cleared before parsing, so it is reset even when the response is rejected below.
		a.collectPending = false;
		LogUtils.logError("guanzhu" + (String) response.a);
		if ((response.d == 200 || response.d == 0)
				&& !TextUtils.isEmpty((CharSequence) response.a)) {
			ResponseStatus s = JsonParser.parseStatus((String) response.a);
			if (s != null && s.getStatus() == 1) {
				// Status 1 flips the current state, followed to not followed and back; any other
				// response leaves collected unchanged.
				if (a.collected) {
					a.collectButton.setText("加关注  ");
					a.collected = false;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("cid", a.coachInfo.getDuration() + "");
					map.put("name", a.coachInfo.getLessonCount());
					// ex_id defaults to an empty string when nothing is stored.
					map.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
					com.umeng.analytics.MobclickAgent.onEvent(a, "Umeng_Uncollect_Coach",
							map);
				} else {
					a.collectButton.setText("已关注 ");
					a.collected = true;
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("cid", a.coachInfo.getDuration() + "");
					map.put("name", a.coachInfo.getLessonCount());
					map.put("ex_id", PrefsStore.getInstance().getString("ex_id", ""));
					
					com.umeng.analytics.MobclickAgent.onEvent(a, "Umeng_Collect_Coach", map);
				}
			}
		}
	}
}
