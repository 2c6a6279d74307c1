package com.solbedor.jiaolian.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.b.a.c.b_2;
import com.b.a.d.h;
import com.b.a.d.a.d;

class CategoryLoadCallback extends d {

	final CategorySelectionActivity a;

	CategoryLoadCallback(CategorySelectionActivity categorySelectionActivity) {
		this.a = categorySelectionActivity;
	}

	@Override
	public void a(b_2 exception, String msg) {
		a.loadingView.setVisibility(View.GONE);
		a.emptyView.setVisibility(View.VISIBLE);
		a.gridView.setVisibility(View.GONE);
	}

	@Override
	public void a(h resp) {
		a.loadingView.setVisibility(View.GONE);
		// Every path except the two early returns ends with the empty view shown and the grid
		// hidden.
		if (resp.d == 200 || resp.d == 0) {
			String data = (String) resp.a;
			if (!TextUtils.isEmpty(data)) {
				// unchanged response: the list already shown stays
				String oldResp = a.readCachedHobbyJson();
				if (data.equals(oldResp)) {
					a.emptyView.setVisibility(View.GONE);
					a.gridView.setVisibility(View.VISIBLE);
					return;
				} else {
					// The list is cleared before parsing, so a failed parse leaves it empty behind
					// the empty view.
					a.sportList.clear();
					boolean success = a.applyCachedHobbies(data);
					if (success) {
						a.emptyView.setVisibility(View.GONE);
						a.gridView.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
		}
		a.emptyView.setVisibility(View.VISIBLE);
		a.gridView.setVisibility(View.GONE);
	}

	@Override
	public void b() {
		a.loadingView.setVisibility(View.VISIBLE);
		a.emptyView.setVisibility(View.GONE);
		super.b();
	}
}
