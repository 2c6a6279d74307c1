/*
 * Drives BookTimeActivity's loading, content and error views around a time-slot request. onStart
 * shows only the loading view, and a failure shows only the error view. A reply is parsed by
 * JsonParser.parseTimeSlots into timeTable. It is used only when the table is non-null, its first
 * list is non-empty and its second list has exactly four entries. Otherwise the error view is
 * shown.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.LogUtils;

class BookTimeCallback extends RequestCallBack {

	final BookTimeActivity activity;

	BookTimeCallback(BookTimeActivity bookTimeActivity) {
		activity = bookTimeActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		LogUtils.logError(msg);
		activity.loadingView.setVisibility(View.GONE);
		activity.contentView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo resp) {
		String result = (String) resp.result;
		LogUtils.logError(result);
		// An empty reply only shows a toast and changes no visibility, so the loading view set in
		// onStart stays visible.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			LogUtils.logError(result);
			activity.timeTable = JsonParser.parseTimeSlots(result);
			// Example: a first list of 7 slots with a second list of 4 passes; a second list of 3
			// or 5 goes to the error view.
			if (activity.timeTable != null && activity.timeTable.getFirst().size() > 0
					&& activity.timeTable.getSecond().size() == 4) {
				// refreshViews runs before the content view is made visible, and refreshAdapter
				// runs after.
				activity.refreshViews();
				activity.loadingView.setVisibility(View.GONE);
				activity.contentView.setVisibility(View.VISIBLE);
				activity.errorView.setVisibility(View.GONE);
				activity.refreshAdapter();
			} else {
				activity.loadingView.setVisibility(View.GONE);
				activity.contentView.setVisibility(View.GONE);
				activity.errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.contentView.setVisibility(View.GONE);
		activity.errorView.setVisibility(View.GONE);
	}
}
