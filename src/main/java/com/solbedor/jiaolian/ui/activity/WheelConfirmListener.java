/*
 * Converts the selected wheel index into a height, weight or age for GuideActivity, according to
 * the kind given at construction, and shows it with its unit.
 */
package com.solbedor.jiaolian.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;

class WheelConfirmListener implements android.view.View.OnClickListener {
    private final AlertDialog dialog;
    private final WheelView wheel;
    private final int kind;
    final GuideActivity activity;

    WheelConfirmListener(GuideActivity activity, AlertDialog dialog, int kind,
                         WheelView wheel) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
        this.wheel = wheel;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so an unknown kind still closes it and changes nothing
        // else.
        dialog.dismiss();
        int offset;
        int current;
        switch (kind) {
            case GuideActivity.TYPE_HEIGHT:
                offset = 51;
                // Index 0 gives 51 cm and index 119 gives 170 cm.
                current = offset + wheel.getCurrentItem();
                activity.height = current;
                activity.heightView.setText(activity.height + " cm");
                break;
            case GuideActivity.TYPE_WEIGHT:
                offset = 1;
                current = offset + wheel.getCurrentItem();
                activity.weight = current;
                activity.weightView.setText(activity.weight + " kg");
                break;
            case GuideActivity.TYPE_BIRTHDAY:
                Calendar c = Calendar.getInstance();
                int now = c.get(Calendar.YEAR) - 1;
                offset = now - 1900;
                // Item i is taken as birth year 1900 + i, and age is measured against the previous
                // year: age = (current year - 1) - (1900 + i), so each step down the wheel lowers
                // the age by one.
                current = offset - wheel.getCurrentItem();
                activity.age = current;
                activity.ageView.setText(activity.age + " 岁");
                break;
            default:
                break;
        }
    }
}
