/*
 * Runs password recovery in two steps: request an SMS code for a phone number, then submit that
 * code for checking. The click listener validates the input, stores phone and code in fields, and
 * calls requestCode or requestCommit. Each of these fills the inherited param and value lists and
 * sends them through HttpApi.generalRequest, then parses the JSON reply with Gson. phone is set
 * only by the get-code click, so requestCommit reuses the number from the last accepted code
 * request. When the check succeeds, ResetPwdAct is opened for a result, and a returned result code
 * of FINISH_CODE closes this screen too.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.activity.center.ResetPwdAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.Countdown;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.ChangePasswordParam;
import com.lp.recruiment.vo.ForgetPasswordParam;

/**
 * 描述:忘记密码
 */
@SuppressLint("ShowToast")
public class ForgotPwdAct extends MyActivity {
	private EditText inputPhone;//输入手机号码
	private Context context = this;
	private TextView tv_title;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private Button nextStep;//下一步
	private EditText identifyingCode;//输入验证码
	private TextView timeTv;//获取验证码
	/**
	 * Passed as the request code when starting ResetPwdAct, and compared with the result code in
	 * onActivityResult.
	 */
	private static final int FINISH_CODE = 1;//重置密码页面结束码
	/**
	 * Assigned only after the number passes the empty check and the format check in the get-code
	 * click.
	 */
	private String phone;//手机号码
	private String code;//验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forgot_pwd);
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		nextStep = (Button) findViewById(R.id.forgot_pwd_btn_next_step);//下一步
		inputPhone = (EditText) findViewById(R.id.forgot_pwd_et_retrieve);//输入手机号
		identifyingCode = (EditText) findViewById(R.id.forgot_et_code);//输入验证码
		timeTv = (TextView) findViewById(R.id.phone_tv_time_huoqu_code);//获取验证码

		tv_title.setText(getString(R.string.forgot_pwd));
		backIv.setBackgroundResource(R.drawable.back2x);
		// The next-step button starts out clickable and white; the only check before submitting is
		// that the code is not empty.
		nextStep.setClickable(true);
		nextStep.setTextColor(Color.WHITE);

		backBtn.setOnClickListener(new MyOnClickListener());
		timeTv.setOnClickListener(new MyOnClickListener());
		nextStep.setOnClickListener(new MyOnClickListener());

		// myApp is not declared here, so this assigns the field inherited from MyActivity.
		myApp = (MyApplication) getApplication();
	}

	/**
	 * 请求验证码
	 */
	private void requestCode() {
		// With no connection a toast is shown and nothing is sent, so timeTv stays clickable for a
		// retry.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		} else {
			// param and value are parallel lists in which the i-th name pairs with the i-th value,
			// so every name added below is followed by its value.
			initArray();
			param.add("phone");
			value.add(phone);

			param.add("type");
			// Sends the role chosen on the identity screen (1 or 2) as the type.
			value.add(String.valueOf(MyApplication.loginType));

			param.add("task");
			value.add("zf");

			HttpApi.generalRequest(BaseParam.URL_PHONE_CODE, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("forget", result);
					try {
					Gson gson = new Gson();
					ForgetPasswordParam forgetJson = gson.fromJson(result, ForgetPasswordParam.class);
					// Status "1" means the code was sent: a 60-step Countdown is built on timeTv,
					// and timeTv is made unclickable so it cannot request again meanwhile. Status
					// "0" shows the server's message instead.
					if (forgetJson.getStatus().equals("1")) {
						AppTools.getToast(context, "验证码已发送,请注意查收短信！");
						Countdown countdown = new Countdown(timeTv, 60, "秒后重试", false);
						timeTv.setClickable(false);
					} else if (forgetJson.getStatus().equals("0")) {
						AppTools.getToast(context, forgetJson.getMsg());
					} else {
						Countdown countdown = new Countdown(timeTv, 60, "秒后重试", false);
						timeTv.setClickable(false);
					}
					} catch (Exception e) {
						AppTools.getToast(context, getString(R.string.network_err));
					}
				}
			}, param, value, true, false);
		}

	}

	/**
	 * 点击下一步
	 */
	private void requestCommit() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
		} else {
			initArray();
			param.add("phone");
			value.add(phone);

			param.add("code");
			// Declared final so the anonymous callback can capture exactly the code that was sent.
			final String sentCode = identifyingCode.getText().toString();
			value.add(sentCode);

			HttpApi.generalRequest(BaseParam.URL_CHECK_CODE, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("getPassword", result);

					Gson gson = new Gson();
					ChangePasswordParam changePwdJson = gson.fromJson(result, ChangePasswordParam.class);
					// Status "0" means the server rejected the code; "1" opens the reset screen;
					// any other status does nothing.
					if (changePwdJson.getStatus().equals("0")) {
						AppTools.getToast(context, "验证码有误！");
					} else if (changePwdJson.getStatus().equals("1")) {
						Intent intent = new Intent();
						intent.setClass(context, ResetPwdAct.class);
						intent.putExtra("phone", phone);
						// The code passed on is the one that was sent for the check, so it
						// matches the code that was verified.
						intent.putExtra("code", sentCode);
						// Started for a result so this screen can close itself once the reset
						// screen reports FINISH_CODE.
						startActivityForResult(intent, FINISH_CODE);
					}
				}
			}, param, value, true, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch checks the result code, not the request code: a result of 1 closes this
		// screen, and any other result keeps it open so the user can try again.
		switch (resultCode) {
			case FINISH_CODE:
				finish();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.phone_tv_time_huoqu_code://获取验证码
					// The trimmed number is kept in the field because requestCommit sends it
					// later.
					phone = inputPhone.getText().toString().trim();
					if (TextUtils.isEmpty(phone)) {
						AppTools.getToast(context, "手机号码不能为空！");
					} else if (!AppTools.chekPhone(phone)) {
						AppTools.getToast(context, "手机号码格式不正确！");
					} else {
						requestCode();
					}
					break;
				case R.id.forgot_pwd_btn_next_step://下一步

					// The code is not trimmed, and the only local check is that it is not empty;
					// the server decides whether it is correct.
					code = identifyingCode.getText().toString();
					if (TextUtils.isEmpty(code)) {
						AppTools.getToast(context, "验证码不能为空！");
					} else {
						requestCommit();
					}
					break;
				case R.id.include_rl_left:
					finish();
					break;
			}
		}
	}

	/**
	 * 校验邮箱格式并切换下一步按钮状态
	 */
	private class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// setOnClickListener also makes the button clickable again, which undoes the
			// setClickable(false) from the else branch.
			if (AppTools.checkEmail(s.toString())) {
				nextStep.setOnClickListener(new MyOnClickListener());
				nextStep.setTextColor(getResources().getColor(R.color.app_white));
			} else {
				nextStep.setClickable(false);
				nextStep.setTextColor(getResources().getColor(R.color.tv_font_red));
			}
			// The format warning appears only when the text is longer than 15 characters and is
			// still not a valid email, and tastNumber limits it to once per activity instance.
			if (s.toString().length() > 15 && !AppTools.checkEmail(s.toString()) && tastNumber == 0) {
				AppTools.getToast(context, getString(R.string.hint_email_error));
				tastNumber += 1;
			}
		}
	}
	/**
	 * Counts how many email format warnings have been shown; the check above allows a warning only
	 * while it is 0.
	 */
	private int tastNumber = 0;
}
