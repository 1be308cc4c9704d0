/*
 * Shows the role choice screen and routes the user to one of two main tab screens. onCreate loads
 * the layout, makes the status and navigation bars translucent, then calls initView, which
 * attaches the click listener to both choice views and starts an AppStatic animation on each. A
 * click stores the chosen role in the static MyApplication.loginType, where other screens can read
 * it (ForgotPwdAct sends it with code requests). It then starts the matching tab activity and
 * closes this one.
 */
package com.lp.recruiment.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.business.activity.MainBusinessTabAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.view.RippleBackground;

/**
 * 描述:选择身份界面（求职者和商家）
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class ChoiceIdentityAct extends MyActivity {
	private TextView tv_find_work, tv_found_jobs;//求职者和商家
	/**
	 * Kept as a field so the inner click listener can pass this activity to Intent.setClass, since
	 * inside the listener "this" is the listener itself.
	 */
	private Context context = this;
	private Handler mHandler = new Handler();
	private RippleBackground rippleBackground, rippleBackground1;
	private TextView tv_kaizuo;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_apply_recruiment);

		// These flags let the layout draw behind the system bars; they need API 19, which the
		// KITKAT target annotation on onCreate marks.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		initView();
	}

	private void initView() {
		tv_find_work = (TextView) findViewById(R.id.btn_tv_work);
		tv_found_jobs = (TextView) findViewById(R.id.btn_tv_jobs);
		tv_kaizuo = (TextView) findViewById(R.id.tv_kaizuo);

		// A separate listener instance is attached to each view, and the listener tells them apart
		// by view id.
		tv_find_work.setOnClickListener(new MyOnClickListener());
		tv_found_jobs.setOnClickListener(new MyOnClickListener());

		AppStatic.foundDeviceAnim(tv_find_work);
		AppStatic.foundDeviceAnim(tv_found_jobs);
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startPropertyAnimThree() {
		// The view slides from its current offset to -500 pixels and back to that same offset over
		// 5000 ms, so it ends where it started.
		float baseX = tv_find_work.getTranslationX();
		ObjectAnimator indacotr = ObjectAnimator.ofFloat(tv_find_work, "translationX", baseX, -500, baseX);
		indacotr.setDuration(5000);
		indacotr.start();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startPropertyAnimfoure() {
		float baseX = tv_found_jobs.getTranslationX();
		// Mirror of the slide above: it goes out to +500 pixels and returns to the starting offset
		// over 5000 ms.
		ObjectAnimator indacotr1 = ObjectAnimator.ofFloat(tv_found_jobs, "translationX", baseX, 500, baseX);
		indacotr1.setDuration(5000);
		indacotr1.start();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void startPropertyAnimFour() {
		// Stretches the view horizontally to twice its width and back to normal over 5000 ms.
		ObjectAnimator indacotr2 = ObjectAnimator.ofFloat(tv_kaizuo, "scaleX", 1.0f, 2.0f, 1.0f);
		indacotr2.setDuration(5000);
		indacotr2.start();
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
				case R.id.btn_tv_work:
					// Role 1 is stored in a static field, so it stays set for the rest of the
					// process and is read by later screens.
					MyApplication.loginType = 1;
					intent.setClass(context, MainTabAct.class);
					// The job seeker branch uses the extra key "type0" with 1, while the business
					// branch uses "type1" with 2.
					intent.putExtra("type0", 1);
					ChoiceIdentityAct.this.startActivity(intent);
					// Finishing removes this chooser from the back stack, so pressing back on the
					// main screen does not return here.
					ChoiceIdentityAct.this.finish();
					break;
				case R.id.btn_tv_jobs:
					MyApplication.loginType = 2;
					intent.setClass(context, MainBusinessTabAct.class);
					intent.putExtra("type1", 2);
					ChoiceIdentityAct.this.startActivity(intent);
					ChoiceIdentityAct.this.finish();
					break;
			}
		}
	}
}
