/*
 * Delayed Runnable that calls jumpToMain on its splash activity when the handler runs it.
 */
package com.solbedor.jiaolian.app;

class SplashJumpTask implements Runnable {

    SplashJumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToMain();
    }

    private final SplashActivity activity;
}
