/*
 * Drives the countdown on a verification-code button. Each tick disables the TextView and shows
 * the whole seconds left, and finishing re-enables it with a retry label. Nothing happens until
 * the caller calls start().
 */
package com.obladex.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * <p>
 * 验证码按钮倒计时: 计时中按钮不可点并显示剩余秒数，结束后显示"重新获得"
 * </p>
 */
public class VerifyCodeTimer extends CountDownTimer {

	private TextView target;

	public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView target) {
		super(millisInFuture, countDownInterval);
		this.target = target;
	}

	@Override
	public void onFinish() {
		target.setText("重新获得");
		target.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		target.setClickable(false);
		// Integer division drops the fraction, so 59999 ms left shows "59秒".
		target.setText(millisUntilFinished / 1000 + "秒");
	}
}
