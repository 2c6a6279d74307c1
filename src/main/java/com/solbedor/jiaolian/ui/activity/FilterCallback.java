/*
 * Hands the body of a filter-option request to FilterActivity, together with the type given at
 * construction, so the activity can tell replies apart by type.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;

class FilterCallback extends RequestCallBack<String> {
	private final int type;
	final FilterActivity activity;

	FilterCallback(FilterActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		error.printStackTrace();
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String strResult = response.result;
		// An empty body only shows a toast, and failures only print the stack trace, so the
		// activity is left untouched in both cases.
		if (TextUtils.isEmpty(strResult)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			activity.onFilterDataLoaded(strResult, this.type);
		}
	}
}
