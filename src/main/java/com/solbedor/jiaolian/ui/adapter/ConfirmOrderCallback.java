package com.solbedor.jiaolian.ui.adapter;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.ui.activity.MyCourseActivity;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

/**
 * Result handler for the order confirmation request. It keeps adapter.confirming in step with the
 * request.
 */
class ConfirmOrderCallback extends d {
	final CourseActionListener listener;
	ConfirmOrderCallback(CourseActionListener courseActionListener) {
		this.listener=courseActionListener;
	}

	@Override
	public void a(b_2 error, String msg) {
		// Cleared on failure too, so the user can confirm again.
		listener.adapter.confirming = false;
		DialogUtils.showFailToast("确认失败，请重新确认！");
	}

	@Override
	public void a(h responseInfo) {
		listener.adapter.confirming = false;
		// Only a status of 200 or 0 with a non-empty body is parsed. Anything else ends silently,
		// with no toast.
		if ((responseInfo.d == 200 || responseInfo.d == 0)
				&& !TextUtils.isEmpty((CharSequence) responseInfo.a)) {
			ResponseStatus status = JsonParser
					.parseStatus((String) responseInfo.a);
			if (status != null && status.getStatus() == 1) {
				DialogUtils.showSuccessToast("确认成功！");
				((MyCourseActivity)listener.adapter.context).initViews();
			}
		}
	}

	@Override
	public void b() {
		super.b();
		// Set here, and cleared in both a() overloads.
		listener.adapter.confirming = true;
	}

}
