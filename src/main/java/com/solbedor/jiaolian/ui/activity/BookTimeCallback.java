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

/**
 * Switches the loading, content and error views according to the time-slot response.
 */
class BookTimeCallback extends RequestCallBack {

	final BookTimeActivity a;

	BookTimeCallback(BookTimeActivity bookTimeActivity) {
		a = bookTimeActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		LogUtils.logError(msg);
		a.loadingView.setVisibility(View.GONE);
		a.contentView.setVisibility(View.GONE);
		a.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(ResponseInfo resp) {
		String result = (String) resp.result;
		LogUtils.logError(result);
		// An empty result only shows a toast, so the views keep whatever visibility they had
		// before.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			LogUtils.logError(result);
			a.timeTable = JsonParser.parseTimeSlots(result);
			// The timetable is used only with at least one date and exactly four periods; anything
			// else, including null, takes the second branch.
			if (a.timeTable != null && a.timeTable.getFirst().size() > 0
					&& a.timeTable.getSecond().size() == 4) {
				a.refreshViews();
				a.loadingView.setVisibility(View.GONE);
				a.contentView.setVisibility(View.VISIBLE);
				a.errorView.setVisibility(View.GONE);
				a.refreshAdapter();
			} else {
				a.loadingView.setVisibility(View.GONE);
				a.contentView.setVisibility(View.GONE);
				a.errorView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Leaves only the loading view visible.
		a.loadingView.setVisibility(View.VISIBLE);
		a.contentView.setVisibility(View.GONE);
		a.errorView.setVisibility(View.GONE);
	}
}
