/*
 * Binds LessonItem entries to item_order2 rows as coupon cards showing price, subtitle, a range
 * built from cover and note, and footer text. The price background and flag icon follow each
 * item's availability and count. The status icon and extra layout depend on mode: in mode 1 they
 * follow isEnabled, and otherwise they mark the item whose title equals selectedValue.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.LessonItem;

import java.util.List;

/**
 * Coupon list adapter. mode chooses which of two icon schemes statusIcon uses.
 */
public class CouponAdapter extends BaseListAdapter {

	/**
	 * selectedValue may be null and is only compared with titles when mode is not 1.
	 */
	public CouponAdapter(List items, Context context, int mode, String selectedValue) {
		super(items, context);
		this.mode = mode;
		this.selectedValue = selectedValue;
	}

	/**
	 * The -1 default is always overwritten by the constructor.
	 */
	private int mode = -1;
	private String selectedValue;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder vh = null;
		if (convertView != null) {
			vh = (CouponViewHolder) convertView.getTag();
		} else {
			vh = new CouponViewHolder();
			convertView = View.inflate(context, R.layout.item_order2, null);
			vh.priceText = (TextView) convertView.findViewById(R.id.btn_price);
			vh.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			vh.rangeText = (TextView) convertView
					.findViewById(R.id.tv_time_range);
			vh.titleText = (TextView) convertView.findViewById(R.id.tv_time);
			vh.extraLayout = convertView.findViewById(R.id.layout_extra);
			vh.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			vh.flagIcon = (ImageView) convertView.findViewById(R.id.iv_flag);
			convertView.setTag(vh);
		}

		LessonItem item = (LessonItem) items.get(position);
		if (item != null) {
			vh.priceText.setText("￥" + item.getPrice());
			vh.nameText.setText(item.getSubtitle());
			// The two values are joined with "至", so cover "A" and note "B" show as "A至B".
			vh.rangeText.setText(item.getCover() + "至" + item.getNote());
			vh.titleText.setText(item.getFooter());

			// An available item gets the flag and a red price background. Otherwise the background
			// is green when count is exactly 1 and gray for any other count.
			if (item.isAvailable()) {
				vh.flagIcon.setVisibility(View.VISIBLE);
				vh.priceText.setBackgroundResource(R.drawable.order_price_red);
			} else {
				vh.flagIcon.setVisibility(View.GONE);
				if (item.getCount() == 1) {
					vh.priceText.setBackgroundResource(R.drawable.order_price_green);
				} else {
					vh.priceText.setBackgroundResource(R.drawable.order_price_gray);
				}
			}

			// In mode 1, an enabled item shows the delete icon with the extra layout hidden, and a
			// disabled item shows the safe icon with it shown.
			if (mode == 1) {
				if (item.isEnabled()) {
					vh.statusIcon.setImageResource(R.drawable.order_delete_icon);
					vh.extraLayout.setVisibility(View.GONE);
				} else {
					vh.statusIcon.setImageResource(R.drawable.order_safe_icon);
					vh.extraLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// The field itself is normalised, so later rows skip this and equals below never
				// runs on null.
				if(selectedValue == null || TextUtils.isEmpty(selectedValue)){
					selectedValue = "";
				}
				
				// equals returns false for a null title, so such an item gets the detail icon.
				if (selectedValue.equals(item.getTitle())) {
					vh.statusIcon.setImageResource(R.drawable.order_info_tick_icon);
				} else {
					vh.statusIcon.setImageResource(R.drawable.order_info_detail_icon);
				}
				vh.extraLayout.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
