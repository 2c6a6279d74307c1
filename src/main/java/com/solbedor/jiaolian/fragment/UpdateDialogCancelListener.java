/*
 * Dismisses the update dialog passed in at construction when clicked, and starts no download.
 */
package com.solbedor.jiaolian.fragment;

import android.app.AlertDialog;
import android.view.View;

class UpdateDialogCancelListener implements View.OnClickListener {
    final FragmentHome home;
    private final AlertDialog dialog;

    UpdateDialogCancelListener(FragmentHome homeFragment, AlertDialog dialog) {
        this.home = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
