package com.solbedor.jiaolian.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.ADWebActivity;
import com.solbedor.jiaolian.model.bean.Notice;

/**
 * Click handler for one home page row. The item at position must be a Notice; its URL and title go
 * to ADWebActivity.
 */
class HomePageItemClickListener implements android.view.View.OnClickListener {
	final HomePageAdapter adapter;
	private final int position;
	HomePageItemClickListener(HomePageAdapter homePageAdapter,final int position) {
		this.adapter=homePageAdapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		// A null entry at this position, or none (a refresh cleared the banners the page still
		// shows), makes the click do nothing.
		if (position < adapter.items.size() && adapter.items.get(position) != null){
			Intent intent = new Intent(AppContext.getContext(),ADWebActivity.class);
			intent.putExtra("url", (((Notice)adapter.items.get(position)).getUrl()));
			intent.putExtra("title", (((Notice)adapter.items.get(position)).getTitle()));
			adapter.context.startActivity(intent);
		}
		
	}

}
