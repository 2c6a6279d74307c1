package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachFollowCallback2 extends d {

	final CoachActivity a;

	CoachFollowCallback2(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void a(b_2 exception, String msg) {
		exception.printStackTrace();
	}

	@Override
	public void a(h response) {
		LogUtils.logError("guanzhu" + (String) response.a);
		if ((response.d == 200 || response.d == 0)) {
			LogUtils.logError((String) response.a + "response.result------------------");
			if (!TextUtils.isEmpty((CharSequence) response.a)) {
				ResponseStatus s = JsonParser.parseStatus((String) response.a);
				if (s != null) {
					// Status 1 means followed and any other parsed status means not followed; a
					// null parse or empty body leaves the state unchanged.
					if (s.getStatus() == 1) {
						a.collected = true;
						a.collectButton.setText("已关注");
					} else {
						a.collected = false;
						a.collectButton.setText("加关注");
					}
				}
			}
		}
	}

	@Override
	public void b() {
		super.b();
	}
}
