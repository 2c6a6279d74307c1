package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CategoryLoadCallback extends RequestCallBack {

	final CategorySelectionActivity a;

	CategoryLoadCallback(CategorySelectionActivity categorySelectionActivity) {
		this.a = categorySelectionActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		a.loadingView.setVisibility(View.GONE);
		a.emptyView.setVisibility(View.VISIBLE);
		a.gridView.setVisibility(View.GONE);
	}

	@Override
	public void onSuccess(ResponseInfo resp) {
		a.loadingView.setVisibility(View.GONE);
		// Every path except the two early returns ends with the empty view shown and the grid
		// hidden.
		if (resp.statusCode == 200 || resp.statusCode == 0) {
			String data = (String) resp.result;
			if (!TextUtils.isEmpty(data)) {
				// unchanged response: the list already shown stays
				String oldResp = a.getCachedInterest();
				if (data.equals(oldResp)) {
					a.emptyView.setVisibility(View.GONE);
					a.gridView.setVisibility(View.VISIBLE);
					return;
				} else {
					// The list is cleared before parsing, so a failed parse leaves it empty behind
					// the empty view.
					a.sportList.clear();
					boolean success = a.applyCachedHobbies(data);
					if (success) {
						a.emptyView.setVisibility(View.GONE);
						a.gridView.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
		}
		a.emptyView.setVisibility(View.VISIBLE);
		a.gridView.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		a.loadingView.setVisibility(View.VISIBLE);
		a.emptyView.setVisibility(View.GONE);
		super.onStart();
	}
}
