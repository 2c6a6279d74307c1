/*
 * Handles the HTTP result of one page request by writing directly to its PagedListView's
 * package-visible fields. On start it shows the loading view unless a load-more is running. On
 * completion it stops the list's refresh and load-more states and clears loadingMore. It then
 * either hands the reply to handleResponse and showData, or chooses between the empty view and the
 * list.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.app.util.LogUtils;

/**
 * 分页请求回掉
 */
class PagedListCallback extends RequestCallBack {
	/**
	 * The list whose views and paging fields this callback updates; each request gets its own
	 * callback.
	 */
	final PagedListView owner;

	PagedListCallback(PagedListView owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String message) {

		owner.onLoadComplete();
		LogUtils.logError(message);
		// A failed load-more rolls page back, so if page 3 fails, page returns to 2 and the next
		// pull asks for page 3 again.
		if (owner.loadingMore) {
			owner.loadingMore = false;
			owner.page = owner.page - 1;
		}
		owner.loadingView.setVisibility(View.GONE);
		// With nothing loaded the empty view is shown; otherwise rows already on screen stay
		// visible.
		if (owner.items == null || owner.items.size() < 1) {
			owner.emptyView.setVisibility(View.VISIBLE);
			owner.listView.setVisibility(View.GONE);
		} else {
			owner.emptyView.setVisibility(View.GONE);
			owner.listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(ResponseInfo result) {
		owner.loadingView.setVisibility(View.GONE);
		owner.onLoadComplete();

		if (owner.loadingMore) {
			owner.loadingMore = false;
		}

		String jsonString = (String) result.result;

		LogUtils.logError(jsonString);

		// An empty or null body only shows a toast; the empty and list views keep their current
		// visibility and page is not rolled back.
		if (TextUtils.isEmpty(jsonString)) {

			Toast.makeText(AppContext.getContext(), "无任何数据返回", Toast.LENGTH_LONG).show();
		} else {
			LogUtils.logError(jsonString);

			owner.handleResponse(jsonString);
			owner.showData(jsonString);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The loading view appears only for first loads and refreshes; during load-more the list
		// stays on screen.
		if (!owner.loadingMore) {
			owner.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
