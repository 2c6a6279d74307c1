/*
 * Fills CategorySelectionActivity's sport grid from a category request. onStart shows the loading
 * view, and every reply or failure hides it. The grid is shown when the body equals the activity's
 * cached interest string, or when applyCachedHobbies accepts the new body after sportList is
 * cleared. Any other outcome shows the empty view and hides the grid.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CategoryLoadCallback extends RequestCallBack {

	final CategorySelectionActivity activity;

	CategoryLoadCallback(CategorySelectionActivity categorySelectionActivity) {
		this.activity = categorySelectionActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.loadingView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.gridView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(ResponseInfo resp) {
		activity.loadingView.setVisibility(View.GONE);
		if (resp.statusCode == 200 || resp.statusCode == 0) {
			String data = (String) resp.result;
			if (!TextUtils.isEmpty(data)) {
				// unchanged response: the list already shown stays
				String oldResp = activity.getCachedInterest();
				if (data.equals(oldResp)) {
					activity.emptyView.setVisibility(View.GONE);
					activity.gridView.setVisibility(View.VISIBLE);
					return;
				} else {
					// sportList is cleared before parsing, so a body that applyCachedHobbies
					// rejects leaves the list empty behind the empty view.
					activity.sportList.clear();
					boolean success = activity.applyCachedHobbies(data);
					if (success) {
						activity.emptyView.setVisibility(View.GONE);
						activity.gridView.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
		}
		// Reached for a status other than 200 or 0, an empty body, or a body that
		// applyCachedHobbies rejects.
		activity.emptyView.setVisibility(View.VISIBLE);
		activity.gridView.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		super.onStart();
	}
}
