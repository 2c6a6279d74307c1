package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

class CoachCommentListCallback extends d {

	final CoachActivity a;

	CoachCommentListCallback(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void a(b_2 exception, String msg) {
		LogUtils.logError(msg);
		// dataReady is set on this path too, so it does not depend on the load succeeding.
		a.dataReady = true;
		a.bindCoachInfo();
	}

	@Override
	public void a(h resp) {
		String result = (String) resp.a;
		LogUtils.logError("commentlist:" + result);
		// An empty result only shows a toast and leaves dataReady unset.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			a.updateCommentList(result);
			a.dataReady = true;
			a.bindCoachInfo();
		}
	}

	@Override
	public void b() {
		super.b();
	}
}
