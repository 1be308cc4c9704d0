/*
 * Binds an email address to the account. The submit button starts unclickable and with no
 * listener. A text watcher on the email field attaches the click listener only while
 * AppTools.checkEmail accepts the text, and makes the button unclickable again otherwise.
 * Submitting posts the token from the application's login data, the email, the login type and an
 * empty code to the email endpoint, behind a progress dialog. The reply's message is always shown,
 * and a status of 1 also closes the screen.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

@SuppressLint("ShowToast") public class EmailAdressAct extends MyActivity {
	
	private Context context = this;
	private TextView title;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private Button steps;
	private EditText etEmail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_email_address);
		initView();
	}

	private void initView() {
		title = (TextView)findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout)findViewById(R.id.include_rl_left);
		backIv = (ImageView)findViewById(R.id.include_iv_left);
		etEmail = (EditText)findViewById(R.id.email_et_bind);
		steps = (Button)findViewById(R.id.email_btn_submit);
		
		title.setText(getString(R.string.attestation_email));
		
		setState();
		// Keeps the button from being pressed before any valid address is typed; until the watcher
		// attaches a listener, no handler exists for the click.
		steps.setClickable(false);
		backIv.setBackgroundResource(R.drawable.back2x);
		backBtn.setOnClickListener(new MyListener());
		etEmail.addTextChangedListener(new MyTextWatcher());
	}
	
	private void setState(){
	}
	
	private void request(){
		if(!AppTools.hasInternet(context)){
			// The long toast duration is used.
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_LONG).show();
		}else{
			initArray();
			param.add("token");
			// The email is sent under the name param and the current login type under type, while
			// code goes out empty.
			value.add(myApp.getLandParam().getToken());
			param.add("param");
			value.add(etEmail.getText().toString());
			param.add("type");
			value.add(""+MyApplication.loginType);
			param.add("code");
			value.add("");
			
			progressDialog = dia.getLoginDialog(context, context.getString(R.string.dialog_msg));
			progressDialog.show();
			
			HttpApi.generalRequest(BaseParam.URL_ACCOUNT_EMAIL, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(final String result) {
					System.out.println(result);
					// Dismissed before parsing so the dialog closes even when the reply is not
					// valid JSON.
					if(progressDialog!=null && progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					try {
						JSONObject jsonObject=new JSONObject(result);
						// optInt yields 0 when status is absent or not numeric, so such replies
						// keep the screen open; getString throws if res_msg is missing, and the
						// catch then shows the exception text instead.
						if(jsonObject.optInt("status")==1){
							finish();
						}
						AppTools.getToast(context,jsonObject.getString("res_msg"));
					} catch (Exception e) {
						AppTools.getToast(context,e.toString());
					}
				}
			}, param, value, true,false);
		}
	}
	
	private class MyListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.email_btn_submit:
				request();
				break;
			}
		}
	}
	private class MyTextWatcher implements TextWatcher{
		@Override
		public void afterTextChanged(Editable s) {
			if(AppTools.checkEmail(s.toString())){
				// Setting a listener also makes the view clickable again, which undoes the earlier
				// setClickable(false); the text colour shows which state the button is in.
				steps.setOnClickListener(new MyListener());
				steps.setTextColor(getResources().getColor(R.color.app_bg));
			}else{
				steps.setClickable(false);
				steps.setTextColor(getResources().getColor(R.color.app_white));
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
