/*
 * Binds order beans to rows with a cover, title, subtitle, price, and either an action button or a
 * status label. Each row's holder keeps one OrderActionListener, moved to the row's position
 * whenever the button is shown. The button reads pay for status 1 and review for status 4, while
 * statuses 3, 5 and 2 show paid, completed and cancelled labels. Covers of course-type orders load
 * through a bitmap loader created the first time one is needed.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.OrderBean;
import com.solbedor.jiaolian.app.util.LogUtils;

import java.util.List;

/**
 * 订单列表适配器
 * 
 */
public class OrderListAdapter extends BaseListAdapter {
	public OrderListAdapter(List dataList,Context context) {
		super(dataList,context);
	}

	/**
	 * Stays null until the first type "C" order with an http cover is bound, so a list without
	 * such orders never creates it.
	 */
	private BitmapUtils imageLoader;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder ;
		if (convertView != null) {
			holder =(OrderViewHolder) convertView.getTag();
		} else {
			holder = new OrderViewHolder(this);
			convertView = View.inflate(context,R.layout.list_item_order, null);
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_image);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.priceText = (TextView) convertView.findViewById(R.id.order_price);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_button);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.clickListener=new OrderActionListener(this,position);
			holder.actionButton.setOnClickListener(holder.clickListener);
			convertView.setTag(holder);
		}
		OrderBean order = (OrderBean) items.get(position);
		if (order != null) {
			// Only type "C" orders can show a remote cover; every other type gets the
			// default_private drawable.
			if ("C".equals(order.getType())) {
				LogUtils.logError("hahah" + order.getCoverUrl());
				// The URL must be non-empty and contain "http"; otherwise the default course
				// picture is set.
				if (!TextUtils.isEmpty(order.getCoverUrl()) && order.getCoverUrl().indexOf("http")!= -1) {
					if (imageLoader == null) {
						imageLoader = new BitmapUtils(context);
						// The cache is cleared once, when the loader is created, before its
						// defaults are set.
						imageLoader.clearCache();
						imageLoader.configDefaultLoadingImage(R.drawable.default_course);
						imageLoader.configDefaultLoadFailedImage(R.drawable.default_course);
						imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
						imageLoader.configThreadPoolSize(3);
					}
					imageLoader.display(holder.coverImage, order.getCoverUrl());
				} else {
					holder.coverImage.setImageResource(R.drawable.default_course);
				}
			} else {
				holder.coverImage.setImageResource(R.drawable.default_private);
			}
			holder.titleText.setText(order.getTitle());
			holder.subtitleText.setText(order.getSubtitle());
			// The price is shown after a yuan sign, exactly as getPrice returns it.
			holder.priceText.setText("￥" + order.getPrice());
			if (order.getStatus() == 1) {
				holder.statusText.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);
					holder.actionButton.setText("付款");
					// The listener is moved only where the button is visible, because the other
					// statuses hide the button.
					if (holder.clickListener.getPosition() != position) {
						holder.clickListener.setPosition(position);
					}
			} else if (order.getStatus() ==4) {
				holder.statusText.setVisibility(View.GONE);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.actionButton.setText("评价");
				if (holder.clickListener.getPosition() != position) {
					holder.clickListener.setPosition(position);
				}
			} else if (order.getStatus() == 3) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				holder.statusText.setText("已付款");
			} else if (order.getStatus() == 5) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				holder.statusText.setText("已完成");
			} else if (order.getStatus() == 2) {
				holder.statusText.setVisibility(View.VISIBLE);
				holder.actionButton.setVisibility(View.GONE);
				holder.statusText.setText("已取消");
			}
		}

		return convertView;
	}

}
