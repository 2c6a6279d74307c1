package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;

import java.util.List;

/**
 * Grid adapter for SportsTypeFilterItem cells. Selected items are drawn in theme green and the rest in gray.
 */
public class TitleAdapter extends BaseListAdapter {

	public TitleAdapter(List items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder vh = null;
		if (convertView != null) {
			vh = (TitleViewHolder) convertView.getTag();
		} else {
			vh = new TitleViewHolder(this);
			convertView = View.inflate(context, R.layout.item_title, null);
			vh.titleText = (TextView) convertView.findViewById(R.id.tv_grid_title);
			vh.divider = convertView.findViewById(R.id.divider_vertical);
			convertView.setTag(vh);
		}

		vh.titleText.setText(((SportsTypeFilterItem) items.get(position)).getValue());
		// Both branches set the color, because a recycled cell may keep the previous item's color.
		if (((SportsTypeFilterItem) items.get(position)).isSelected()) {
			vh.titleText.setTextColor(context.getResources().getColor(
					R.color.theme_green));
		} else {
			vh.titleText.setTextColor(context.getResources().getColor(
					R.color.font_gray));
		}

		// No divider after the last cell of each row of four or after the last item
		if ((position + 1) % 4 == 0 || position + 1 == getCount()) {
			// INVISIBLE keeps the divider's space in the layout. With 10 items, positions 3, 7 and
			// 9 hide it.
			vh.divider.setVisibility(View.INVISIBLE);
		} else {
			vh.divider.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
