/*
 * Shows the user's orders for one status as a paged list. The status is posted with each request
 * and folded into the cache key, and replies are parsed by JsonParser.parseOrderList. Tapping a
 * row opens OrderDetailsActivity with the order id.
 */
package com.solbedor.jiaolian.c.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.http.RequestParams;
import com.solbedor.jiaolian.app.ActivityStack;
import com.solbedor.jiaolian.app.AppContext;
import com.solbedor.jiaolian.ui.activity.OrderDetailsActivity;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.net.api.ApiUrls;
import com.solbedor.jiaolian.app.net.list.JsonParser;
import com.solbedor.jiaolian.ui.adapter.BaseListAdapter;
import com.solbedor.jiaolian.ui.adapter.OrderListAdapter;

import java.util.List;

public class OrderListView extends PagedListView {

	/**
	 * Status filter fixed at construction and sent as the "status" body parameter.
	 */
	private int status;

	public OrderListView(Context context, int status) {
		super(context);
		this.status = status;
	}

	@Override
	protected BaseListAdapter createAdapter(List list) {
		return new OrderListAdapter(list,
				ActivityStack.getInstance().getTopActivity());
	}

	@Override
	protected String buildCacheKey(int page) {

		// Page comes before status here, so page 2 with status 4 gives the prefix followed by
		// "24".
		return ApiUrls.COURSE_LIST_URL + page + status;
	}

	@Override
	protected void addParams(RequestParams params) {
		params.addBodyParameter("status", String.valueOf(status));
	}

	@Override
	protected void parseList(List list, String data) {
		JsonParser.parseOrderList(list, data);
	}

	@Override
	protected String getUrl() {
		return ApiUrls.withQuery(ApiUrls.MY_ORDER_LIST_URL);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position is shifted down by one to index items, so row 1 maps to the first
		// order.
		OrderBean order = (OrderBean) this.items.get(position - 1);
		if (order != null) {
			Intent intent = new Intent(AppContext.getContext(), OrderDetailsActivity.class);
			// Only for status 4 is the whole OrderBean stored in the app cache under
			// "CommentOrder" before the activity starts; other statuses pass only the id.
			if (order.getStatus() == 4) {// 待评价需要订单信息
				AppContext.putCacheValue("CommentOrder", order);
			}
			intent.putExtra("order_id", order.getOrderId());
			ActivityStack.getInstance().getTopActivity().startActivity(intent);
		}
	}
}
