/*
 * Collapses CoachActivity's description text to three lines with a trailing ellipsis and shows the
 * expand icon when it is longer; otherwise hides the icon.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

class CoachDescriptionRunnable implements Runnable{

	final CoachActivity activity;

	CoachDescriptionRunnable(CoachActivity coachActivity) {
		this.activity = coachActivity;
	}

	@Override
	public void run() {
		// getLineCount returns 0 before the text view has been laid out, which would take this
		// branch and hide the icon.
		if (activity.descView.getLineCount() <= 3) {
			activity.descExpandIcon.setVisibility(View.GONE);
		} else {
			activity.descExpandIcon.setVisibility(View.VISIBLE);
			activity.descView.setMaxLines(3);
			activity.descView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
	}
}
