/*
 * Runnable that sizes the activity's map list to fill the visible window height below a given
 * view, less fixed margins of 10 dp and 45 dp.
 */
package com.solbedor.jiaolian.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.solbedor.jiaolian.app.R;
import com.solbedor.jiaolian.app.util.DensityUtils;

class ApplyLayoutAdjustTask implements Runnable {
    private final View view;
    final ApplyActivity activity;

    ApplyLayoutAdjustTask(ApplyActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    // Gives the list the visible height left below the given view
    @Override
    public void run() {
        int viewHeight = view.getHeight();
        System.out.println(viewHeight);
        Rect visibleFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        // The space is the visible frame height minus the view height minus both margins in
        // pixels; e.g. a 1800 px frame, a 600 px view and margins of 30 px and 135 px leave 1035
        // px. A result of zero or less keeps the list's current layout params.
        if((visibleFrame.height() - viewHeight - DensityUtils.dpToPx(10.0F) - DensityUtils.dpToPx(45.0F)) > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, visibleFrame.height() - viewHeight - DensityUtils.dpToPx(10.0F) - DensityUtils.dpToPx(45.0F));
            activity.findViewById(R.id.mapListView).setLayoutParams(params);
        }
    }
}
