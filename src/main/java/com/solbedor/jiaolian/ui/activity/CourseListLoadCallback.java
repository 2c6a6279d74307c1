package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;

class CourseListLoadCallback extends d<String> {
	final CourseListActivity activity;

	CourseListLoadCallback(CourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b() {
		super.b();

	}

	@Override
	public void a(b_2 error, String msg) {

	}

	@Override
	public void a(h<String> response) {
		String strResult = (String) response.a;
		// Empty bodies and failures are ignored; only a non-empty body reaches onGridLoaded.
		if (TextUtils.isEmpty(strResult)) {

		} else {
			activity.onGridLoaded(strResult);
		}
	}
}
