/*
 * Account settings screen that shows the stored user's phone number with its middle digits masked.
 * The number comes from one request sent in initView, which uses the token saved in the settings
 * preferences. Rows on the screen open the activities for changing the login password, email
 * address or bound phone number, and the left header button closes the screen. One listener class
 * dispatches all of these clicks by view id.
 */
package com.lp.recruiment.business.activity.center;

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
import com.lp.recruiment.activity.center.BindTelPhoneAct;
import com.lp.recruiment.activity.center.ChangeLoginPwdAct;
import com.lp.recruiment.activity.center.EmailAdressAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

public class AccountBusinessManagementAct extends MyActivity{
	private Context context = this;
	private RelativeLayout backBtn;
	private TextView title;
	private ImageView backIv;
	private SharedPreferences shared;
	private LinearLayout ll_change_pwd;
	private LinearLayout ll_change_email;
	private LinearLayout ll_change_phone_number;
	private TextView personal_tv_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_account_management);
		initView();
	}

	private void initView() {
		// The token saved in the settings preferences is the only request parameter; an empty
		// string is sent when none is stored.
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		personal_tv_phone = (TextView) findViewById(R.id.personal_tv_phone);
		title.setText("帐号设置");
		backIv.setBackgroundResource(R.drawable.back2x);
		ll_change_pwd = (LinearLayout) findViewById(R.id.account_ll_change_pwd);
		ll_change_email = (LinearLayout) findViewById(R.id.account_ll_change_email);
		ll_change_phone_number = (LinearLayout) findViewById(R.id.account_ll_change_phone_number);
		backBtn.setOnClickListener(new MyOnClickListener());
		ll_change_pwd.setOnClickListener(new MyOnClickListener());
		ll_change_email.setOnClickListener(new MyOnClickListener());
		ll_change_phone_number.setOnClickListener(new MyOnClickListener());
		// Runs last, after personal_tv_phone is bound, because the reply callback writes into it.
		requestBasicInfo();
	}

	private void requestBasicInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			// The dialog is shown on every request here, with no flag to turn it off.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_data));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_EARNDUOBI_COLLECTION_INFO,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								if (rootJson.optInt("status") == 1) {
									// Keeps the first three characters and everything from index 7
									// onward. For example, 12345678901 becomes 123****8901, so an
									// 11-digit number shows its first 3 and last 4 digits.
									JSONObject json = rootJson
											.getJSONObject("data");
									// mask the middle digits of the phone number
									personal_tv_phone.setText(json.getString(
											"phone").substring(0, 3)
											+ "****"
											+ json.getString("phone")
													.substring(7,
															json.getString(
																	"phone")
																	.length()));
								}
							} catch (Exception e) {
								// A phone shorter than 7 characters makes substring throw, and the
								// exception is caught here, so the phone text stays as it was in
								// the layout.
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * 监听
	 * 
	 * @function点击事件的监听
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A new Intent is made on each click but is only started by the three navigation
			// cases; the back button just finishes the activity.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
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
