/*
 * Binds filter items to single text rows. Every bind sets the same dark text color and the list's
 * pressed background color, whatever the item's state.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.FilterItem;

import java.util.List;

public class TextItemAdapter extends BaseListAdapter {
	public TextItemAdapter (List dataList,Context context) {
		super(dataList,context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder;
		if (convertView == null) {
			holder = new TextItemHolder(this);
			convertView = View.inflate(context,R.layout.layout_text_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.t_show);
			convertView.setTag(holder);
		} else {
			holder = (TextItemHolder) convertView.getTag();
		}
		// The label comes from the same layout_text_item resource that StyledTextAdapter uses, and
		// is looked up once and reused through the holder.
		FilterItem item = (FilterItem) items.get(position);
		holder.textView.setText(item.getValue());
		holder.textView.setTextColor(context.getResources().getColor(R.color.main_dark_text));
		holder.textView.setBackgroundColor(context.getResources().getColor(R.color.list_bg_pressed));
		return convertView;
	}

}
