/*
 * On click, hides the home empty view and reloads the home data through onRefresh.
 */
package com.solbedor.jiaolian.fragment;

import android.view.View;

class FragmentHomeRetryListener implements View.OnClickListener {
    final FragmentHome home;

    FragmentHomeRetryListener(FragmentHome homeFragment) {
        this.home = homeFragment;
    }

    @Override
    public void onClick(View v) {
        home.emptyView.setVisibility(View.GONE);
        home.onRefresh();
    }
}
