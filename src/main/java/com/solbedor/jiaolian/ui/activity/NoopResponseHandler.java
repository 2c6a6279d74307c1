package com.solbedor.jiaolian.ui.activity;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;

/**
 * The body is read and dropped; only a stack trace is printed.
 */
class NoopResponseHandler extends d {

	final MsgCenterActivity activity;

	NoopResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 e, String error) {
		e.printStackTrace();
	}

	@Override
	public void a(h t) {
		String dataString = (String) t.a;
	}

}
