/*
 * Handles the response to one follow or unfollow request sent by
 * FavoriteCourseAdapter.toggleFollow. On a parsed success status it flips the follow state: the
 * icon on countView, the count shown, and the count and status stored on the item at position in
 * the adapter's list. A failure is only printed, and nothing in the UI changes.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.CoachDetail;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class FollowCallback extends RequestCallBack {

	FollowCallback(FavoriteCourseAdapter adapter, CoachDetail course, TextView countView, int position) {
		this.course = course;
		this.countView = countView;
		this.position = position;
		this.adapter = adapter;
	}

	/**
	 * All four are captured when the request is sent and are not changed afterwards.
	 */
	final FavoriteCourseAdapter adapter;
	private final CoachDetail course;
	private final TextView countView;
	private final int position;

	@Override
	public void onFailure(HttpException error, String message) {
		error.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo result) {
		LogUtils.logError("guanzhu" + (String) result.result);
		// The body is parsed only when result.statusCode is 200 or 0 and result.result is non-empty. A parsed
		// status of 1 counts as success.
		if ((result.statusCode == 200 || result.statusCode == 0) && !TextUtils.isEmpty((CharSequence) result.result)) {
			ResponseStatus status = JsonParser.parseStatus((String) result.result);
			if (status != null && status.getStatus() == 1) {
				// The direction comes from the course captured at send time. A followed course
				// drops its count, for example 5 to 4, and gets status 0.
				if (course.getFollowStatus() == 1) {
					countView.setCompoundDrawables(null, adapter.unfollowIcon, null, null);
					int count = ((CoachDetail) adapter.items.get(position)).getFollowCount() - 1;
					countView.setText(count + "");
					((CoachDetail) adapter.items.get(position)).setFollowCount(count);
					((CoachDetail) adapter.items.get(position)).setFollowStatus(0);
				} else {
					// Otherwise the count rises, for example 5 to 6, and the status becomes 1.
					countView.setCompoundDrawables(null, adapter.followIcon, null, null);
					int count = ((CoachDetail) adapter.items.get(position)).getFollowCount() + 1;
					countView.setText(count + "");
					((CoachDetail) adapter.items.get(position)).setFollowCount(count);
					((CoachDetail) adapter.items.get(position)).setFollowStatus(1);
				}
			}
		}
	}
}
