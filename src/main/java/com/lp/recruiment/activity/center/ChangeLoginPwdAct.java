/*
 * Lets a signed-in user change the login password. The screen reads the old password and the new
 * one typed twice, and checks them in the click handler. Only then does it post the old and new
 * values, with the saved token, to the reset-password endpoint. The token comes from the private
 * "settings" preferences opened in initView, so initView must run before any submit. A success
 * reply shows a confirmation toast and closes the screen, and a failure reply shows the server's
 * message.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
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
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.ChangePasswordParam;

public class ChangeLoginPwdAct extends MyActivity {
	private Context context = this;
	private TextView title;
	private RelativeLayout backBtn;
	private ImageView backIv;
	/**
	 * Holds the old password, the new password and the repeated new password, in that order; the
	 * submit handler compares the last two.
	 */
	private EditText oldPassWord,newPassWord,newPwd;
	private Button submitBtn;
	private SharedPreferences shared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_login_pwd);
		initView();
	}
	private void initView(){
		// Kept in a field because request later reads the token from it; a missing token is sent
		// as an empty string.
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout)findViewById(R.id.include_rl_left);
		backIv = (ImageView)findViewById(R.id.include_iv_left);
		title = (TextView)findViewById(R.id.include_tv_title);
		oldPassWord = (EditText)findViewById(R.id.original_et_pwd);
		newPassWord = (EditText)findViewById(R.id.input_et_pwd);
		newPwd = (EditText)findViewById(R.id.input_et_new_pwd);
		submitBtn = (Button)findViewById(R.id.change_btn_submit);
		
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText(getString(R.string.change_login_pwd));
		backBtn.setOnClickListener(new MyListener());
		submitBtn.setOnClickListener(new MyListener());
	}
	private void request(){
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		}else{
			// Called before filling param and value, which are sent as parallel name and value
			// lists, so each add to param is matched by one add to value: token, oldpwd, newpwd.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("oldpwd");
			value.add(oldPassWord.getText().toString());
			param.add("newpwd");
			value.add(newPassWord.getText().toString());
			
			HttpApi.generalRequest(BaseParam.URL_RESET_PASSWORD, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(final String result) {
					AppTools.debug("login", result);
					Gson gso = new Gson();
					ChangePasswordParam baseResult = gso.fromJson(result, ChangePasswordParam.class);
					// Status "0" shows the server's message and keeps the screen open for another
					// try, "1" confirms and closes it, and any other status shows nothing.
					if (baseResult.getStatus().equals("0")) {
						AppTools.getToast(context, baseResult.getMsg());
					} else if (baseResult.getStatus().equals("1")) {
						AppTools.getCustomToast(context, "密码修改成功！");
						finish();
					}
				}
			}, param, value, true,false);
		}
	}
	
	@SuppressLint("NewApi")
	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			//提交
			case R.id.change_btn_submit:
				// Checks run in order, and the first one that fails shows its toast and stops;
				// only input that passes all of them reaches request.
				String oldPwd = oldPassWord.getText().toString();
				String newPwd1 = newPassWord.getText().toString();
				String newPwd2 = newPwd.getText().toString();
				
				//判断原密码是否为空
				if (oldPwd.isEmpty()) {
					AppTools.getToast(context, "原密码不能为空！");
					break;
				}
				//判断新密码是否为空
				if (newPwd1.isEmpty()) {
					AppTools.getToast(context, "新密码不能为空！");
					break;
				}
				//判断再次输入新密码是否为空
				if (newPwd2.isEmpty()) {
					AppTools.getToast(context, "再次输入密码不能为空！");
					break;
				}
				
				//判断新密码是否一致
				if (!newPwd1.equals(newPwd2)) {
					AppTools.getToast(context, "两次输入密码不一致！");
					break;
				}
				//判断密码长度
				if (newPwd1.length() >= 6) {
					request();
				} else {
					AppTools.getToast(context, "密码须大于6位");  
				}
				break;
			}
		}
		
	}

	//实现TextWatcher的文本监听
	private class NewMyTextWatcher1 implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		//判断输入的密码是否与第一次输入的一致
			if (s.toString().equals(newPassWord.getText().toString())){
				submitBtn.setTextColor(getResources().getColor(R.color.app_white));
				submitBtn.setClickable(true);
				submitBtn.setOnClickListener(new MyListener());
			} else {
				submitBtn.setTextColor(getResources().getColor(R.color.tv_font_red));
				submitBtn.setClickable(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}
	
}
