/*
 * Drives FindPwdActivity's send-code countdown, showing the seconds left on the button and the
 * progress bar, and sets isCounting, which FormTextWatcher reads to keep the button disabled.
 */
package com.solbedor.jiaolian.ui.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
	final FindPwdActivity activity;

	public CodeCountDownTimer(FindPwdActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeButton.setText("获取验证码");
		activity.sendCodeButton.setClickable(true);
		activity.isCounting = false;
		activity.countdownProgress.setProgress(0);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeButton.setClickable(false);
		// Seconds are floored: 59,400 ms left shows as 59.
		activity.sendCodeButton.setText("已发送("
				+ millisUntilFinished / 1000 + ")");
		activity.isCounting = true;
		activity.countdownProgress
				.setProgress((int) (millisUntilFinished / 1000));
	}
}
