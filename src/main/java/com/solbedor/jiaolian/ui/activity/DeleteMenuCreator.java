/*
 * Gives every row of the message center's swipe list one action: an item titled 删除 with a colored
 * background, fixed width and white title text.
 */
package com.solbedor.jiaolian.ui.activity;

import android.graphics.drawable.ColorDrawable;

import com.java02014.swipemenulistview.SwipeMenu;
import com.java02014.swipemenulistview.SwipeMenuCreator;
import com.java02014.swipemenulistview.SwipeMenuItem;
import com.solbedor.jiaolian.app.util.DensityUtils;

class DeleteMenuCreator implements SwipeMenuCreator {

	final MsgCenterActivity activity;

	DeleteMenuCreator(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		// create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity);

        // The background color is looked up by resource id through the activity's Resources.
        deleteItem.setBackground(new ColorDrawable(activity.getResources().getColor(2131165185)));

        // The 90 dp width is converted to pixels so the item keeps the same physical size on
        // screens of any density.
        deleteItem.setWidth(DensityUtils.dpToPx(90.0F));

        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(android.graphics.Color.WHITE);

        menu.addMenuItem(deleteItem);
	}

}
