/*
 * Collapses a course description longer than three lines to three lines with an ellipsis and shows
 * locationLayout; shorter text hides that layout.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

class DescriptionCollapseRunnable implements Runnable {
	final CourseInfoActivity activity;

	DescriptionCollapseRunnable(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// getLineCount reflects the text only after the TextView has been laid out.
		if (activity.descriptionView.getLineCount() <= 3) {
			activity.locationLayout.setVisibility(View.GONE);
		} else {
			activity.locationLayout.setVisibility(View.VISIBLE);
			activity.descriptionView.setMaxLines(3);
			activity.descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}
}
