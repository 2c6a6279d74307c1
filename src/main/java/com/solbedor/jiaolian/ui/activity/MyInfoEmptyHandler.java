package com.solbedor.jiaolian.ui.activity;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;

/**
 * Takes no action on any path apart from calling super.b().
 */
class MyInfoEmptyHandler extends d {

	final MyInfoActivity activity;

	MyInfoEmptyHandler(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 e, String error) {
	}

	@Override
	public void a(h t) {
	}

	@Override
	public void b() {
		super.b();
	}

}
