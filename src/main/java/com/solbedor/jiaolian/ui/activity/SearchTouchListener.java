/*
 * Gives the touched view focus in touch mode on each touch, then returns false so the event still
 * reaches the view's own handling.
 */
package com.solbedor.jiaolian.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.requestFocusFromTouch();
        return false;
    }
}
