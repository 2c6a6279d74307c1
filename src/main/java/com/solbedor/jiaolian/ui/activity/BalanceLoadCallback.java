package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.AccountUtils;
import com.solbedor.jiaolian.app.util.PrefsStore;

class BalanceLoadCallback extends d {

	final ApplyActivity a;

	BalanceLoadCallback(ApplyActivity applyActivity) {
		this.a = applyActivity;
	}

	@Override
	public void a(b_2 exception, String msg) {
		// Falls back to the cached balance, or 0 when nothing is cached; a non-numeric cached
		// value throws NumberFormatException.
		a.balance = Double.parseDouble(PrefsStore.getInstance().getString(
				AccountUtils.getBalanceKey(), "0"));
	};

	@Override
	public void a(h response) {
		if ((response.d == 200 || response.d == 0)
				&& !TextUtils.isEmpty((CharSequence) response.a)) {
			ResponseStatus s = JsonParser.parseStatus((String) response.a);
			if (s != null && s.getStatus() == 1) {
				// Only status 1 updates the balance and its cache; any other response keeps the
				// current value.
				a.balance = Double.parseDouble(s.getData());
				PrefsStore.getInstance().putString2(
						AccountUtils.getBalanceKey(), s.getData());
			}
		}
	}
}
