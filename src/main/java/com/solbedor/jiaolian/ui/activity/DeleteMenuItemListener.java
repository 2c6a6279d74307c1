/*
 * Deletes a message when its swipe menu item is tapped: it calls activity.deleteMessage with the
 * message id, drops the row from the local list, then redraws the list.
 */
package com.solbedor.jiaolian.ui.activity;

import com.java02014.swipemenulistview.SwipeMenu;
import com.java02014.swipemenulistview.OnMenuItemClickListener;
import com.solbedor.jiaolian.model.bean.MessageItem;

class DeleteMenuItemListener implements OnMenuItemClickListener {

	final MsgCenterActivity activity;

	DeleteMenuItemListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The item is read before removal because remove(position) shifts every later row down one
		// index.
		MessageItem item = (MessageItem) activity.messageData.getMessageItems().get(position);
		activity.deleteMessage(item.getId());
		// 移除该条消息
		activity.messageData.getMessageItems().remove(position);
		// 更新
		activity.refreshAdapter();

		return false;
	}

}
