/*
 * Binds filter items into a three-column grid and draws each cell's right and bottom separators
 * only between cells. In mode 1 a check icon also mirrors the item's selected state.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.app.util.DensityUtils;

import java.util.List;

/**
 * 三列网格的适配器，按位置显示分隔线
 */
public class GridAdapter extends BaseListAdapter {
	/**
	 * Only the value 1 changes behavior: it adds the check icon.
	 */
	private int mode=0;

	public GridAdapter(List dataList, Context context) {
		super(dataList, context);
	}
	public GridAdapter(List dataList, Context context,int style) {
		super(dataList, context);
		this.mode=style;
	}
	/**
	 * Returns the 1-based row, i.e. (position+1)/3 rounded up: positions 0 to 2 give 1 and
	 * position 3 gives 2.
	 */
	private int getRow(final int position) {
		if ((position + 1) % 3 == 0) {
			return (position + 1) / 3;
		} else {
			return (position + 1) / 3+1;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			holder = new GridViewHolder(this);
			convertView = View.inflate(context,R.layout.grid_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.text);
			if (mode == 1) {
				// checkIcon is only looked up in mode 1. The bind below relies on the same mode check.
				holder.checkIcon = (ImageView) convertView.findViewById(R.id.grid_icon_check);
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
			holder.rightDivider = convertView.findViewById(R.id.divider_right);
			holder.bottomDivider = convertView .findViewById(R.id.divider_bottom);
			convertView.setTag(holder);
			// Fixes each cell at 45dp tall, converted to pixels for the screen density.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,DensityUtils.dpToPx(45.0f)));
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		SportsTypeFilterItem item= (SportsTypeFilterItem) items.get(position);
		holder.label.setSelected(item.isSelected());
		if (mode ==1) {
			holder.checkIcon.setSelected(item.isSelected());
		}
		holder.label.setText(item.getValue());
		//设置分隔线
		//右边
		if ((position+1)%3 == 0// 矫正最后一个
				|| (position + 1) == getCount()) {
			// Hidden in the third column and after the last item. For example, 7 items hide it at
			// positions 2, 5 and 6. INVISIBLE keeps the space the separator takes.
			holder.rightDivider.setVisibility(View.INVISIBLE);
		}else {
			holder.rightDivider.setVisibility(View.VISIBLE);
		}
		//底部
		if (getRow(position) == getRow(getCount() - 1)) {
			// Cells in the last row drop the bottom separator. With 7 items getRow(6) is 3, so
			// only position 6 drops it.
			holder.bottomDivider.setVisibility(View.GONE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
}
