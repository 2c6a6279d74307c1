/*
 * Handles the reply to saving the selected sport categories. A status-1 reply shows a success
 * toast and caches activity.selectedSports under sportHobyList in AppContext. It then sets result
 * code 1002 and finishes the activity. Another status shows a retry toast, and a network failure
 * shows a network-error toast.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

class CategorySaveCallback extends RequestCallBack {

	final CategorySelectionActivity activity;

	CategorySaveCallback(CategorySelectionActivity categorySelectionActivity) {
		this.activity = categorySelectionActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		exception.printStackTrace();
		DialogUtils.showCenteredToast("网络异常，提交失败！");
	}

	@Override
	public void onSuccess(ResponseInfo response) {
		// A status other than 200 or 0, or an empty body, does nothing at all, with no toast.
		if ((response.statusCode == 200 || response.statusCode == 0) && !TextUtils.isEmpty((CharSequence) response.result)) {
			ResponseStatus s = JsonParser.parseStatus((String) response.result);
			if (s.getStatus() == 1) {
				DialogUtils.showCenteredToast("修改成功！");
				AppContext.putCacheValue("sportHobyList", activity.selectedSports);
				// The result is set before finish so it is delivered to the activity that started
				// this one.
				activity.setResult(1002, null);
				activity.finish();
			} else {
				DialogUtils.showCenteredToast("修改失败，请重试");
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
