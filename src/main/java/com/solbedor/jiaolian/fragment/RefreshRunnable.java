package com.solbedor.jiaolian.fragment;

/**
 * Despite the name, running it only calls dialPhone on the fragment.
 */
class RefreshRunnable implements Runnable {
    final FragmentMy fragment;

    RefreshRunnable(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dialPhone();
    }
}
