package com.solbedor.jiaolian.c.fragment;

import android.content.Intent;
import android.view.View;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.model.bean.CoachInfo;
import com.solbedor.jiaolian.ui.activity.CoachActivity;

/**
 * Opens the page of the coach at the given index of the home coach row.
 */
class CoachClickListener implements View.OnClickListener {

	final FragmentHome1 home;
	private final int index;

	CoachClickListener(FragmentHome1 homeFragment, int index) {
		this.home = homeFragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(AppContext.getContext(), CoachActivity.class);
		intent.putExtra("coach", (CoachInfo) home.coaches.get(index));
		home.startActivity(intent);
	}
}
