/*
 * Collapses CoachActivity's intro text to three lines with a trailing ellipsis and shows the
 * expand icon when it is longer; otherwise hides the icon.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

class CoachIntroRunnable implements Runnable {

	final CoachActivity activity;

	CoachIntroRunnable(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void run() {
		// getLineCount returns 0 before the text view has been laid out, which would take this
		// branch and hide the icon.
		if (activity.introView.getLineCount() <= 3) {
			activity.introExpandIcon.setVisibility(View.GONE);
		} else {
			activity.introExpandIcon.setVisibility(View.VISIBLE);
			activity.introView.setMaxLines(3);
			activity.introView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
	}
}
