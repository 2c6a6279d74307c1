package com.solbedor.jiaolian.ui.activity;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;

/**
 * Only prints results; it changes no screen state.
 */
class PrintResponseHandler extends d {

	final MsgCenterActivity activity;

	PrintResponseHandler(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 e, String error) {
		e.printStackTrace();
	}

	@Override
	public void a(h t) {
		String dataString = (String) t.a;
		// Writes the body to standard output.
		System.out.println(dataString);
	}

}
