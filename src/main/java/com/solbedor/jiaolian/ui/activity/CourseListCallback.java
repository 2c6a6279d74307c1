/*
 * Handles course-list page requests for CourseListActivity, using isLoadingMore to tell a first
 * load from a load-more. The full-screen loader covers first loads only. Each finished request
 * stops loading and clears isLoadingMore, and a non-empty body goes to onStatusLoaded and then to
 * onCoursesLoaded.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

class CourseListCallback extends RequestCallBack<String> {
	final CourseListActivity activity;

	CourseListCallback(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// During a load-more the current list stays visible and no full-screen loader is shown.
		if (!activity.isLoadingMore) {
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.stopLoading();
		LogUtils.logError(msg);
		if (activity.isLoadingMore) {
			activity.isLoadingMore = false;
			// A failed load-more steps page back by one; a failed first load leaves page as it is.
			activity.page--;
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.showNoResult();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		activity.stopLoading();
		if (activity.isLoadingMore) {
			activity.isLoadingMore = false;
		}
		activity.loadingView.setVisibility(View.GONE);
		String strResult = response.result;
		LogUtils.logError(strResult);
		if (TextUtils.isEmpty(strResult)) {
			// An empty body only shows a toast; the list and empty views keep their current
			// visibility.
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			LogUtils.logError(strResult);
			activity.onStatusLoaded(strResult);
			activity.onCoursesLoaded(strResult);
		}
	}
}
