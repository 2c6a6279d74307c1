/*
 * Loads the user's balance into ApplyActivity. A status-1 reply sets balance from the reply's data
 * string and caches that string under the AccountUtils balance key. A network failure falls back
 * to the cached value, defaulting to 0.
 */
package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class BalanceLoadCallback extends RequestCallBack {

	final ApplyActivity activity;

	BalanceLoadCallback(ApplyActivity applyActivity) {
		this.activity = applyActivity;
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		// A missing cache entry yields "0", so balance becomes 0.0; a non-numeric cached string
		// would throw NumberFormatException.
		activity.balance = Double.parseDouble(PrefsStore.getInstance().getString(
				AccountUtils.getBalanceKey(), "0"));
	};

	@Override
	public void onSuccess(ResponseInfo response) {
		if ((response.statusCode == 200 || response.statusCode == 0)
				&& !TextUtils.isEmpty((CharSequence) response.result)) {
			ResponseStatus s = JsonParser.parseStatus((String) response.result);
			// A reply with any other status, or a bad status code or empty body, leaves balance
			// untouched, unlike onFailure, which reloads the cache.
			if (s != null && s.getStatus() == 1) {
				// Data must be a numeric string such as "58.5"; parsing happens before the cache
				// write, so a value that throws here is never stored.
				activity.balance = Double.parseDouble(s.getData());
				PrefsStore.getInstance().putString(
						AccountUtils.getBalanceKey(), s.getData());
			}
		}
	}
}
