/*
 * Click listener for a GuideActivity dialog button that only dismisses the AlertDialog it was
 * built with; the stored activity is not read here.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final GuideActivity activity;

    CancelDialogListener(GuideActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
