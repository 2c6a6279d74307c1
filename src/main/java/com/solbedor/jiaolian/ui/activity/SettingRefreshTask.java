package com.solbedor.jiaolian.ui.activity;

/**
 * Runnable that calls callService on SettingActivity when run.
 */
class SettingRefreshTask implements Runnable {
    final SettingActivity activity;

    SettingRefreshTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.callService();
    }
}
