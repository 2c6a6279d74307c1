package com.solbedor.jiaolian.ui.activity;

import android.graphics.drawable.ColorDrawable;

import com.java02014.swipemenulistview.a_2;
import com.java02014.swipemenulistview.c_2;
import com.java02014.swipemenulistview.d;
import com.solbedor.jiaolian.app.util.DensityUtils;

/**
 * Builds the delete item (删除) for the message list's swipe menu.
 */
class DeleteMenuCreator implements c_2 {

	final MsgCenterActivity activity;

	DeleteMenuCreator(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 menu) {
		// create "delete" item
        d deleteItem = new d(
                activity);

        deleteItem.a(new ColorDrawable(activity.getResources().getColor(2131165185)));

        // Width is given as 90 dp and converted to pixels so it scales with screen density.
        deleteItem.c(DensityUtils.dpToPx(90.0F));

        deleteItem.a("删除");
        deleteItem.a(18);
        deleteItem.b(android.graphics.Color.WHITE);

        menu.a(deleteItem);
	}

}
