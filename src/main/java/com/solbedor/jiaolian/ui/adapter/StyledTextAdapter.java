/*
 * Binds filter items as single text labels whose color marks selection: red when selected,
 * main_dark_text_50 otherwise. Style 1 gives the label an input background, a centered 28dp height
 * and a fixed dark color regardless of selection.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.SportsTypeFilterItem;
import com.solbedor.jiaolian.app.util.DensityUtils;

import java.util.List;

public class StyledTextAdapter extends BaseListAdapter {
	private int style=0;

	public StyledTextAdapter(List dataList, Context context,int mode) {
		super(dataList,context);
		this.style=mode;
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StyledTextHolder holder;
		if (convertView == null) {
			holder = new StyledTextHolder(this);
			convertView = View.inflate(context,R.layout.layout_text_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.t_show);
			if (style == 1) {
				holder.label.setBackgroundResource(R.drawable.bg_input);
				holder.label.setTextColor(context.getResources().getColor(R.color.main_dark_text));
				// The cast requires the label's parent in the item layout to be a FrameLayout. The
				// params are changed in place, and only once, at inflation.
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) holder.label.getLayoutParams();
				lParams.height = DensityUtils.dpToPx(28.0f);
				lParams.gravity = Gravity.CENTER;
			}
			convertView.setTag(holder);
		} else {
			holder = (StyledTextHolder) convertView.getTag();
		}
		SportsTypeFilterItem item = (SportsTypeFilterItem) items.get(position);
		if (item.isSelected()) {
			holder.label.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			holder.label.setTextColor(context.getResources().getColor(R.color.main_dark_text_50));
		}
		// Applied after the selection colors, so style 1 always overrides them.
		if (style == 1) {
			holder.label.setTextColor(context.getResources().getColor(R.color.main_dark_text));
		}
		holder.label.setText(item.getValue());
		return convertView;

	}

}
