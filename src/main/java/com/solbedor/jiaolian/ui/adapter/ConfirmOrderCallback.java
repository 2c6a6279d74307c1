/*
 * Handles the reply to the order-confirmation POST that CourseActionListener.confirmOrder sends.
 * It clears the adapter's confirming flag whether the request ends in success or failure. On a
 * reply status of 1 it shows a success toast and reloads the hosting activity's current page.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.ui.activity.MyCourseActivity;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class ConfirmOrderCallback extends RequestCallBack {
	final CourseActionListener listener;
	ConfirmOrderCallback(CourseActionListener courseActionListener) {
		this.listener=courseActionListener;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		listener.adapter.confirming = false;
		DialogUtils.showFailToast("确认失败，请重新确认！");
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		listener.adapter.confirming = false;
		// Status code 0 is accepted as well as 200. An empty body, a status that fails to parse,
		// or any status other than 1 ends here with no toast.
		if ((responseInfo.statusCode == 200 || responseInfo.statusCode == 0)
				&& !TextUtils.isEmpty((CharSequence) responseInfo.result)) {
			ResponseStatus status = JsonParser
					.parseStatus((String) responseInfo.result);
			// The adapter's context must be a MyCourseActivity, or the cast that follows the toast
			// throws.
			if (status != null && status.getStatus() == 1) {
				DialogUtils.showSuccessToast("确认成功！");
				((MyCourseActivity)listener.adapter.context).refreshCurrentPage();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Set here, and cleared in both onSuccess and onFailure.
		listener.adapter.confirming = true;
	}

}
