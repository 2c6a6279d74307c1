/*
 * Hides the home mask when the sport type popup closes. When no category was chosen, it resets tab
 * titles 1, 4 and 3 to their unselected state; when one was chosen, the titles are left as they
 * are.
 */
package com.solbedor.jiaolian.fragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 首页运动类型弹出框被关闭时
 */
class FragmentHomePopupDismissListener implements PopupWindow.OnDismissListener {
    final FragmentHome home;

    FragmentHomePopupDismissListener(FragmentHome homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onDismiss() {

        home.maskView.setVisibility(View.GONE);
        if (null == home.selectedCategory) {
            // 未选择，把选项恢复为未选中状态
            home.resetTabTitle(1);
            home.resetTabTitle(4);
            home.resetTabTitle(3);
            return;
        }

    }
}
