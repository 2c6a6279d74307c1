/*
 * Hands the body of the course-tag request to CourseListActivity.onGridLoaded. Start and failure
 * do nothing beyond the base class.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CourseListTagsCallback extends RequestCallBack<String> {
	final CourseListActivity activity;

	CourseListTagsCallback(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		// The callback is typed as RequestCallBack<String>, so result needs no cast here.
		String strResult = response.result;
		// Empty bodies and failures are ignored; only a non-empty body reaches onGridLoaded.
		if (TextUtils.isEmpty(strResult)) {

		} else {
			// Called once for each non-empty reply, passing the raw string unparsed.
			activity.onGridLoaded(strResult);
		}
	}
}
