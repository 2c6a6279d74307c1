/*
 * Binds each FilterItem's value into a text row, reusing a recycled row when one is given, and
 * sets the row's colour on every bind from whether the item is the very object the home fragment
 * holds as its selected category or sub-item.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.fragment.FragmentHome;
import com.solbedor.jiaolian.model.bean.FilterItem;

import java.util.List;

/**
 * A column of filter options. Given the home fragment, the options it has chosen are drawn in
 * red.
 */
public class CategoryAdapter extends BaseListAdapter {

	private final FragmentHome home;

	public CategoryAdapter(List items, Context context, FragmentHome home) {
		super(items, context);
		this.home = home;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_text_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.t_show);
		FilterItem item = (FilterItem) items.get(position);
		text.setText(item.getValue());
		// The test is by reference (==), not equals, so an item equal in content but a different
		// instance is not marked; with a null home no row is.
		boolean chosen = home != null && (item == home.selectedCategory || item == home.selectedSubItem);
		// Both colours are set explicitly, so a recycled row that was red goes back to dark text.
		text.setTextColor(context.getResources().getColor(chosen ? R.color.red : R.color.main_dark_text));
		return convertView;
	}
}
