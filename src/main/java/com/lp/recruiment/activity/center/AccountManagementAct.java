/*
 * Account settings screen that shows the user's masked contact number and opens separate screens
 * to change the login password, email and phone number. On creation it attaches one shared click
 * listener to the back button and the three rows. It then fetches the resume's basic info with the
 * stored token to fill in the number.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

public class AccountManagementAct extends MyActivity {
	private ImageView backIv;

	private RelativeLayout backBtn;
	private TextView title;
	private LinearLayout ll_change_pwd;
	private LinearLayout ll_change_email;
	private LinearLayout ll_change_phone_number;

	private Context context = this;
	private TextView personal_tv_phone;
	/**
	 * The settings preferences; their token entry is sent with the basic-info request.
	 */
	private SharedPreferences shared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account_management);
		initView();
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		backIv=(ImageView) findViewById(R.id.include_iv_left);
		personal_tv_phone=(TextView) findViewById(R.id.personal_tv_phone);
		title.setText("帐号设置");
		backIv.setBackgroundResource(R.drawable.back2x);
		ll_change_pwd = (LinearLayout) findViewById(R.id.account_ll_change_pwd);
		ll_change_email = (LinearLayout) findViewById(R.id.account_ll_change_email);
		ll_change_phone_number = (LinearLayout) findViewById(R.id.account_ll_change_phone_number);
		
		// 返回
		backBtn.setOnClickListener(new MyOnClickListener());

		/*
		 * 修改 登陆密码 绑定 邮箱 绑定 手机号码
		 */
		ll_change_pwd.setOnClickListener(new MyOnClickListener());
		ll_change_email.setOnClickListener(new MyOnClickListener());
		ll_change_phone_number.setOnClickListener(new MyOnClickListener());
		
		requestBasicInfo();
	}

	private void requestBasicInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_MY_RESUME,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Only status 1 changes the view; other statuses and parse errors
								// leave the number view as laid out, and parse errors print the
								// stack trace.
								if (status == 1) {
									JSONObject jsonObject=rootJson.getJSONObject("data").getJSONObject("basic");
									// Keeps the first three characters and everything from index 7
									// onward, hiding indexes 3-6: an 11-digit contact 12345678901
									// shows as 123****8901.
									personal_tv_phone.setText(jsonObject.getString("contact").substring(0, 3)+"****"+jsonObject.getString("contact").substring(7, jsonObject.getString("contact").length()));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * One class handles all four clickable views by switching on the view id; ids not listed are
	 * ignored.
	 */
	private class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A new Intent is made on each click; each row case sets its target class before
			// starting it, and the back case does not use it.
			Intent intent=new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				AccountManagementAct.this.finish();
				break;
			case R.id.account_ll_change_pwd:
				intent.setClass(context, ChangeLoginPwdAct.class);
				startActivity(intent);
				break;
			case R.id.account_ll_change_email:
				intent.setClass(context, EmailAdressAct.class);
				startActivity(intent);	
				break;
			case R.id.account_ll_change_phone_number:
				intent.setClass(context, BindTelPhoneAct.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}
}
