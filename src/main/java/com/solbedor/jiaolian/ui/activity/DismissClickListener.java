/*
 * Dismisses the AlertDialog it was built with when the bound view is clicked; the stored
 * GuideActivity is not read here.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    private final AlertDialog dialog;
    final GuideActivity activity;

    DismissClickListener(GuideActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
