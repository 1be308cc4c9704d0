/*
 * Shows the password settings menu, with a back control that closes the screen and a
 * login-password row that opens ChangeLoginPwdAct. One listener class serves both views and picks
 * its action by view id, so a new row needs its own case in the switch.
 */
package com.lp.recruiment.activity.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;

public class ChangePwdAct extends Activity{

	private TextView title;	//标题标签
	private RelativeLayout backBtn;
	private ImageView backIv;
	private LinearLayout login;	//登录密码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pwd);
		initView();
	}
	private void initView(){
		backBtn = (RelativeLayout)findViewById(R.id.include_rl_left);
		backIv = (ImageView)findViewById(R.id.include_iv_left);
		title = (TextView)findViewById(R.id.include_tv_title);
		login = (LinearLayout)findViewById(R.id.change_ll_login_password);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText(getString(R.string.change_pwd));
		
		backBtn.setOnClickListener(new MyListener());
		login.setOnClickListener(new MyListener());
	}
	
	private class MyListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Built on every click but used only by the login-password branch; the back branch
			// ignores it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				ChangePwdAct.this.finish();
				break;
			//登录密码
			case R.id.change_ll_login_password:
				intent.setClass(ChangePwdAct.this, ChangeLoginPwdAct.class);
				startActivity(intent);
				break;
			}
		}
		
	}

}
