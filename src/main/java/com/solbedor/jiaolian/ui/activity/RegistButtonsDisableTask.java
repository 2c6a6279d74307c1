/*
 * Runnable that makes the register and get-code buttons on the registration screen unclickable
 * when run.
 */
package com.solbedor.jiaolian.ui.activity;

class RegistButtonsDisableTask implements Runnable {
    final RegistActivity activity;

    RegistButtonsDisableTask(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerButton.setClickable(false);
        activity.getCodeButton.setClickable(false);
    }
}
