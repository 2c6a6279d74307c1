package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list the owner keeps filling; the owner calls notifyDataSetChanged after
 * changing it. Subclasses bind the rows in getView.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected Context context;
	protected List items;

	public BaseListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}

	/** A null list shows no rows. */
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
