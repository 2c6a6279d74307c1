/*
 * Refresh-button handler that hides the empty view and then reloads the owning list from page 1
 * over the network.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.view.View;

/**
 * 刷新按钮点击事件侦听器
 */
class RefreshClickListener implements View.OnClickListener {
	final PagedListView owner;

	RefreshClickListener(PagedListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.emptyView.setVisibility(View.GONE);

		owner.onRefresh();
	}

}
