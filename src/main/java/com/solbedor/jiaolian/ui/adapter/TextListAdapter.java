/*
 * Shows each list entry as the text of a simple row; every item must be a CharSequence, or the
 * cast throws.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;

import java.util.List;

public class TextListAdapter extends BaseListAdapter {
	public TextListAdapter(List dataList,Context context) {
		super(dataList,context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
		if (convertView != null) {
			// The tag holds the TextView itself rather than a holder object, so no holder class is
			// needed.
			text = (TextView) convertView.getTag();
		} else {
			convertView = View.inflate(context,R.layout.list_item_text, null);
			text=(TextView) convertView.findViewById(R.id.text);
			convertView.setTag(text);
		}
		text.setText((CharSequence) items.get(position));
		return convertView;
	}

}
