package com.solbedor.jiaolian.fragment;

/**
 * Running it calls dialPhone on the fragment.
 */
class DialPhoneRunnable implements Runnable {
    final FragmentMy fragment;

    DialPhoneRunnable(FragmentMy fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dialPhone();
    }
}
