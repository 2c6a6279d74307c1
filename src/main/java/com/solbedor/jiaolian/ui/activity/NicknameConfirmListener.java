/*
 * Validates a nickname typed in a GuideActivity dialog and, if it passes, copies it to nameView
 * and closes the dialog.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solbedor.jiaolian.app.util.DialogUtils;

import java.nio.charset.Charset;

class NicknameConfirmListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final EditText text;
    final GuideActivity activity;

    NicknameConfirmListener(GuideActivity activity, EditText text, AlertDialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = text.getText().toString().trim();
        // A blank or whitespace-only entry does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(name)) {
                DialogUtils.showCenteredToast("昵称不能为空");
            } else if (name.getBytes(Charset.forName("gbk")).length < 4) {
                DialogUtils.showCenteredToast("昵称不能少于4个字符");
            } else if (name.getBytes(Charset.forName("gbk")).length > 30) {
                DialogUtils.showCenteredToast("昵称不能大于30个字符");
            } else {
                activity.nameView.setText(name);
                dialog.dismiss();
            }
        }
    }

}
