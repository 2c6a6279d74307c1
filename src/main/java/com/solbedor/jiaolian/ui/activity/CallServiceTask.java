/*
 * Runnable whose run forwards to callService on the settings activity it holds.
 */
package com.solbedor.jiaolian.ui.activity;

class CallServiceTask implements Runnable {
    final SettingActivity activity;

    CallServiceTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callService();
    }
}
