package com.lp.recruiment.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码按钮倒计时，创建即开始，结束后恢复原文字并可再次点击
 */
public class Countdown extends CountDownTimer {
	private TextView textView;
	private String suffix;
	private CharSequence oldText;

	public Countdown(TextView textView, long seconds, String suffix, boolean flag) {
		super(seconds * 1000, 1000);
		this.textView = textView;
		this.suffix = suffix;
		this.oldText = textView.getText();
		if (seconds > 0) {
			textView.setText(seconds + suffix);
		}
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setText(((millisUntilFinished + 999) / 1000) + suffix);
	}

	@Override
	public void onFinish() {
		textView.setText(oldText);
		textView.setClickable(true);
	}
}
