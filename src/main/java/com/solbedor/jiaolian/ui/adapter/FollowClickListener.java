/*
 * Click handler for the follow button of one FavoriteCourseAdapter row. It shows the login dialog
 * when no ex_id is stored. Otherwise it passes its position and the clicked view to toggleFollow.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.app.util.DialogUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class FollowClickListener implements View.OnClickListener {

	public FollowClickListener(FavoriteCourseAdapter adapter, int position) {
		this.position = position;
		this.adapter = adapter;
	}

	final FavoriteCourseAdapter adapter;
	/**
	 * FavoriteCourseAdapter updates this through setPosition whenever the row is rebound to
	 * another item.
	 */
	private int position;
	private CoachDetail selectedCourse;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(PrefsStore.getInstance().getString("ex_id", ""))) {
			DialogUtils.showLoginDialog();
			return;
		}

		selectedCourse = (CoachDetail) adapter.items.get(position);
		// The view must be a TextView because toggleFollow's callback changes its text and icon.
		if (selectedCourse != null && v instanceof TextView) {
			adapter.toggleFollow(position, (TextView) v);
		}
	}
}
