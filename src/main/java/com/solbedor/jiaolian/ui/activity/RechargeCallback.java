package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.solbedor.jiaolian.model.bean.ResponseStatus;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.app.util.DialogUtils;

/**
 * Handles a recharge reply; submitting is cleared on both outcomes.
 */
class RechargeCallback extends com.b.a.d.a.d {
	final RechargeActivity activity;

	RechargeCallback(RechargeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.c.b_2 exception, String message) {
		activity.submitting = false;
	}

	@Override
	public void a(com.b.a.d.h response) {
		activity.submitting = false;
		// A code other than 200 or 0, or an empty body, ends here without any message.
		if(response.d != 200 && response.d != 0 || TextUtils.isEmpty(((CharSequence) response.a))) {
			return;
		}

		ResponseStatus status = JsonParser.parseStatus(((String) response.a));
		if(status == null) {
			return;
		}
		// The server message is shown whatever the status value.
		DialogUtils.showCenteredToast(status.getMsg());
		status.getStatus();
	}
}
