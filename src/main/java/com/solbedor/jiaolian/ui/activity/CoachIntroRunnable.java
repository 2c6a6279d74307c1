package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

class CoachIntroRunnable implements Runnable {

	final CoachActivity a;

	CoachIntroRunnable(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void run() {
		if (a.introView.getLineCount() <= 3) {
			a.introExpandIcon.setVisibility(View.GONE);
		} else {
			a.introExpandIcon.setVisibility(View.VISIBLE);
			a.introView.setMaxLines(3);
			a.introView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
	}
}
