/*
 * Dismisses the update dialog and opens the version's download url with an ACTION_VIEW intent
 * started from FragmentHome. The system picks an app, such as a browser, to handle it.
 */
package com.solbedor.jiaolian.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solbedor.jiaolian.model.bean.VersionInfo;

class UpdateDialogDownloadListener implements View.OnClickListener {
    final FragmentHome home;
    private final AlertDialog dialog;
    private final VersionInfo versionInfo;

    UpdateDialogDownloadListener(FragmentHome homeFragment, AlertDialog dialog, VersionInfo info) {
        this.home = homeFragment;
        this.dialog = dialog;
        this.versionInfo = info;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not check the string, so the url is used exactly as the server sent it.
        intent.setData(Uri.parse(versionInfo.getDownloadUrl()));
        home.startActivity(intent);
    }
}
