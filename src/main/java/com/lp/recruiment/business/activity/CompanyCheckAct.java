/*
 * Lets a company user check whether a company name is free and then submit it with the token from
 * the launching Intent. Each button first rejects an empty name and then calls the matching
 * request method. That method returns after a toast when there is no connection, and otherwise
 * fills param and value, shows the progress dialog and posts. Each callback dismisses the dialog,
 * parses the reply with parseReply and branches on the status string. A successful submit closes
 * this screen and any registration screens that BaseParam holds.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CommonParam;

public class CompanyCheckAct extends MyActivity {
	private Context context=CompanyCheckAct.this;
	private ImageView backIv,icon_iv_top;
	private TextView title;
	private RelativeLayout backBtn;
	private EditText company_name;
	private TextView check_tv_btn,commit_tv_btn,check_tv_pass,check_tv_tation;
	/**
	 * Null if the launching Intent has no "token" extra, and sent unchanged with the commit
	 * request.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_company_check);
		token=getIntent().getStringExtra("token");
		initView();
	}

	private void initView() {
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv=(ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		company_name = (EditText) findViewById(R.id.check_et_company_name);
		check_tv_btn = (TextView) findViewById(R.id.check_tv_btn);
		icon_iv_top = (ImageView) findViewById(R.id.icon_iv_top);
		check_tv_pass = (TextView) findViewById(R.id.check_tv_pass);
		check_tv_tation = (TextView) findViewById(R.id.check_tv_tation);
		commit_tv_btn = (TextView) findViewById(R.id.commit_tv_btn);
		
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("企业认证");
		
		backBtn.setOnClickListener(new MyListener());
		check_tv_btn.setOnClickListener(new MyListener());
		commit_tv_btn.setOnClickListener(new MyListener());
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.check_tv_btn:
				String e_name = company_name.getText().toString();
				// TextUtils.isEmpty is false for a name made only of spaces, so such a name still
				// goes to the server.
				if (TextUtils.isEmpty(e_name)) {
					AppTools.getToast(context, "企业名不能为空！");
				} else {
					requestCheckName();
				}
				break;
			case R.id.commit_tv_btn:
				String name = company_name.getText().toString();
				if (TextUtils.isEmpty(name)) {
					AppTools.getToast(context, "企业名不能为空！");
				} else {
					requestCommit();
				}
				break;
			}
		}

	}

	private void requestCheckName() {
		if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
        } else {
        	initArray();
        	// param and value are parallel lists: each key is added right before its value, so the
        	// order must match.
        	param.add("compname");
        	value.add(company_name.getText().toString());
            progressDialog=dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
            HttpApi.generalRequest(BaseParam.URL_NAME_CODE_MODIFY, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("Name:", result);
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
					// If the reply does not parse or has no status, it is ignored.
					CommonParam json = parseReply(result);
					// Both callbacks start with this guard, so a garbled or status-less reply only
					// dismisses the dialog and leaves the screen as it was.
					if (json == null || json.getStatus() == null) {
						return;
					}
					// Statuses "1" and "3" both mark the name as free in the app colour, "3" also
					// reveals check_tv_tation, "2" shows the taken message in red, and any other
					// status changes nothing.
					if(json.getStatus().equals("1") ){
						AppTools.getToast(context, "2131165587");
						check_tv_pass.setText("企业名可以注册使用。");
						check_tv_pass.setTextColor(getResources().getColor(R.color.app_colors));
						check_tv_pass.setVisibility(View.VISIBLE);;
					} else if(json.getStatus().equals("2")){
						check_tv_pass.setVisibility(View.VISIBLE);
						check_tv_pass.setText("企业名已被注册使用，如忘记帐号密码，请致电客服。");
						check_tv_pass.setTextColor(getResources().getColor(R.color.tv_font_red));
					}else if(json.getStatus().equals("3")){
						check_tv_pass.setTextColor(getResources().getColor(R.color.app_colors));
						check_tv_pass.setText("企业名可以注册使用。");
						check_tv_pass.setVisibility(View.VISIBLE);
						check_tv_tation.setVisibility(View.VISIBLE);
					}
					
				}
			}, param, value, true, false);
        }
	}
	private void requestCommit() {
		if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
        } else {
        	initArray();
        	param.add("compname");
        	value.add(company_name.getText().toString());
            // The commit sends compname followed by token, while the name check sends compname
            // alone.
            param.add("token");
            value.add(token);
        	progressDialog=dia.getLoginDialog(context, getString(R.string.dialog_msg));
        	progressDialog.show();
            HttpApi.generalRequest(BaseParam.URL_NAME_MODIFY, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("name:", result);
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
					CommonParam json = parseReply(result);
					if (json == null || json.getStatus() == null) {
						return;
					}
					if(json.getStatus().equals("1")){
						AppTools.getToast(context, "恭喜，注册成功！登录去我的页面进行身份认证，认证通过后即可正常使用！");
						// The registration activities are closed only if BaseParam still
						// references them, and this screen finishes last.
						if (BaseParam.RegisterAct != null) {
							BaseParam.RegisterAct.finish();
						}
						if (BaseParam.RegisterPswAct != null) {
							BaseParam.RegisterPswAct.finish();
						}
						finish();
					}else if(json.getStatus().equals("0")){
						AppTools.getToast(context, json.getMsg());
					}
					
				}
			}, param, value, true, false);
        }
	}

	/** The reply as a CommonParam, or null when it is empty or not JSON. */
	private static CommonParam parseReply(String result) {
		try {
			// Gson returns null for empty input, and JsonSyntaxException is a subclass of
			// JsonParseException, so malformed text also ends up as null here.
			return new Gson().fromJson(result, CommonParam.class);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
