/*
 * Countdown that locks the get-code button while a verification code is pending. It shows the
 * seconds left on the button and in a progress bar, then restores the button on finish.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.CountDownTimer;

class RegistCodeCountDownTimer extends CountDownTimer {
    final RegistActivity activity;

    public RegistCodeCountDownTimer(RegistActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setText("获取验证码");
        activity.getCodeButton.setClickable(true);
        activity.countingDown = false;
        activity.countdownProgress.setProgress(0);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.countingDown = true;
        activity.getCodeButton.setClickable(false);
        // Seconds come from whole-number division, e.g. 59600 ms left shows 59.
        activity.getCodeButton.setText("已发送(" + millisUntilFinished / 1000 + ")");
        activity.countdownProgress.setProgress(((int) (millisUntilFinished / 1000)));
    }
}
