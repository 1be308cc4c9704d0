/*
 * Lets the user set a new password after a phone verification step. The phone number and code
 * arrive as intent extras, and the two password fields are checked when the submit button is
 * tapped. The reset request is sent only when every check passes. A server status of 1 returns
 * result code 1 to the caller and closes the screen, while status 0 shows the server message.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.ForgotPwdAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

public class ResetPwdAct extends MyActivity {
	/**
	 * Result code passed to setResult on a successful reset, so the launching screen can tell this
	 * outcome apart from a back tap, which finishes without a result and is reported by Android as
	 * RESULT_CANCELED.
	 */
	private static final int RESULTCODE = 1;

	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private String mcode;
	private String phone;
	private String passwd;
	private TextView reset_tv_steps;
	private EditText et_confim_pwd;
	private EditText et_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_reset_pwd);

		Intent intent = getIntent();
		// Both extras are kept as given and sent back unchanged in the reset request; a missing
		// extra stays null.
		phone = intent.getStringExtra("phone");
		mcode = intent.getStringExtra("code");

		initView();
	}

	/**
	 * InitView
	 */
	private void initView() {
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		reset_tv_steps = (TextView) findViewById(R.id.reset_tv_steps);
		et_pwd = (EditText) findViewById(R.id.reset_et_pwd);
		et_confim_pwd = (EditText) findViewById(R.id.reset_et_confim_pwd);
		title.setText("找回密码");
		title.setTextColor(Color.WHITE);

		backIv.setBackgroundResource(R.drawable.back2x);
		backBtn.setOnClickListener(new MyOnClickListener());
		reset_tv_steps.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * MyOnClickListener
	 * 
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.reset_tv_steps:
				String pwd = et_pwd.getText().toString();
				String conpasswd = et_confim_pwd.getText().toString();

				// Checks run in a fixed order, and the first one that fails shows its toast and
				// stops. For example, a five-character password that also differs from the
				// confirmation reports only the length rule.
				if (TextUtils.isEmpty(pwd)) {
					AppTools.getToast(context, "密码不能为空！");
					return;
				}
				if (TextUtils.isEmpty(conpasswd)) {
					AppTools.getToast(context, "再次输入密码不能为空！");
					return;
				}
				if (pwd.length() < 6) {
					AppTools.getToast(context, "密码不能小于6位！");
					return;
				}
				if (conpasswd.length() < 6) {
					AppTools.getToast(context, "密码不能小于6位！");
					return;
				}

				if (!pwd.equals(conpasswd)) {
					AppTools.getToast(context, "两次输入密码不一致！");
					return;
				}

				if (!AppTools.checkPwdNull(pwd)) {
					AppTools.getToast(context, "输入密码不能有空格！");
					return;
				}

				if (!AppTools.checkPwdNull(conpasswd)) {
					AppTools.getToast(context, "输入密码不能有空格！");
					return;
				}

				requestResetPwd();
				break;
			}
		}
	}

	/**
	 * requestResetPwd
	 */
	private void requestResetPwd() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		// The password is read again from the field here; it matches the value just validated
		// because both happen within the same tap.
		passwd = et_pwd.getText().toString();

		initArray();

		// Names and values are added in the same order, so each param entry lines up by position
		// with its value.
		param.add("phone");
		value.add(phone);

		param.add("type");
		value.add(String.valueOf(MyApplication.loginType));

		param.add("passwd");
		value.add(passwd);

		param.add("code");
		value.add(mcode);

		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();

		HttpApi.generalRequest(BaseParam.URL_GET_PWD, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// The dialog is dismissed first, so it closes whatever the response holds,
				// including text that fails to parse.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppTools.debug("reset", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// getInt throws when "status" is missing, so that case ends in the catch block,
					// which shows the server error message.
					int status = jsonObject.getInt("status");
					// A status other than 0 or 1 matches neither branch, leaving only the
					// dismissed dialog and no message.
					if (status == 0) {
						AppTools.getToast(context, jsonObject.optString("msg"));
					} else if (status == 1) {
						AppTools.getCustomToast(context, "重置密码成功！");
						Intent intent = new Intent(ResetPwdAct.this, ForgotPwdAct.class);
						setResult(RESULTCODE, intent);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
			}
		}, param, value, true, false);
	}
}
