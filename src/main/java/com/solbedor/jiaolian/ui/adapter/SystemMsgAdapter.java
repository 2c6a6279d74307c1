/*
 * Shows each HelperMessage as one row with its content and its time, inflating a row only when the
 * list passes no recycled one.
 */
package com.solbedor.jiaolian.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.model.bean.HelperMessage;

import java.util.List;

/**
 * The helper's messages, each with its time.
 */
public class SystemMsgAdapter extends BaseListAdapter {

	public SystemMsgAdapter(List items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_system_msg, null);
		}
		// The two text views are found by id on every bind, with no holder, and both are
		// overwritten, so nothing from a recycled row's earlier message remains.
		HelperMessage message = (HelperMessage) items.get(position);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(message.getContent());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(message.getTime());
		return convertView;
	}
}
