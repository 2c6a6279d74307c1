package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

class CoachDescriptionRunnable implements Runnable{

	final CoachActivity a;

	CoachDescriptionRunnable(CoachActivity coachActivity) {
		this.a = coachActivity;
	}

	@Override
	public void run() {
		// Needs the laid-out line count; up to three lines show in full, more are cut to three
		// with an ellipsis.
		if (a.descView.getLineCount() <= 3) {
			a.descExpandIcon.setVisibility(View.GONE);
		} else {
			a.descExpandIcon.setVisibility(View.VISIBLE);
			a.descView.setMaxLines(3);
			a.descView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
	}
}
