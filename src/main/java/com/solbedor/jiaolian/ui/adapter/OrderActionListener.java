/*
 * Handles the action button of an order row by the order's status. Status 1 opens the order
 * details with the order's id; status 4 opens the comment screen. Any other status, or a null
 * order, does nothing.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.OrderDetailsActivity;
import com.solbedor.jiaolian.ui.activity.PostCommentActivity;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.app.util.DialogUtils;

class OrderActionListener implements View.OnClickListener {
	final OrderListAdapter adapter;

	public OrderActionListener (OrderListAdapter orderListAdapter ,int position) {
		this.adapter=orderListAdapter;
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(final int position) {
		this.position = position;
	}

	/**
	 * OrderListAdapter sets this when it rebinds the row, so a click reads the order currently
	 * shown.
	 */
	private int position;
	private OrderBean order;

	@Override
	public void onClick(final View v) {
		order = (OrderBean) adapter.items.get(position);
		if (order != null) {
			switch (order.getStatus()) {
			case 1:
				Intent intent = new Intent(AppContext.getContext(),OrderDetailsActivity.class);
				intent.putExtra("order_id", order.getOrderId());
				adapter.context.startActivity(intent);
				break;
			case 4:
				DialogUtils.hideMessage(adapter.context, order.getTitle());
				Intent commentIntent = new Intent(AppContext.getContext(),PostCommentActivity.class);
				// The order travels through the app cache, not the intent. The extra carries only
				// its cache key, which is stored before the activity starts.
				commentIntent.putExtra("order", "CommentOrder");
				AppContext.putCacheValue("CommentOrder", order);
				adapter.context.startActivity(commentIntent);
				break;

			}
		}

	}
}
