package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;

/**
 * Prints the stack trace on one path; the other path changes no state.
 */
class MyInfoCheckHandler extends d {

	final MyInfoActivity activity;

	MyInfoCheckHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 e, String error) {
		e.printStackTrace();
	}

	@Override
	public void a(h t) {
		if (t.d == 200||t.d==0) {
			TextUtils.isEmpty((CharSequence) t.a);
		}
	}
}
