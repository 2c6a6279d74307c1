package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;
import com.solbedor.jiaolian.app.AppContext;

/**
 * type is handed back unchanged with the body, so onFilterDataLoaded learns which of several
 * filter requests the body belongs to.
 */
class FilterCallback extends d<String> {
	private final int type;
	final FilterActivity activity;

	FilterCallback(FilterActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void b() {
		super.b();
	}

	@Override
	public void a(b_2 error, String msg) {
		error.printStackTrace();
	}

	@Override
	public void a(h<String> response) {
		String strResult = (String) response.a;
		if (TextUtils.isEmpty(strResult)) {
			Toast.makeText(AppContext.getContext(), "无任何数据返回",
					Toast.LENGTH_LONG).show();
		} else {
			activity.onFilterDataLoaded(strResult, this.type);
		}
	}
}
