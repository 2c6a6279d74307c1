/*
 * Click listener that closes the given activity with finish; BaseActivity attaches it to the
 * header's back button.
 */
package com.solbedor.jiaolian.app;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    private final BaseActivity activity;
}
