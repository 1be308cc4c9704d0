/*
 * Settings screen whose rows open other screens, check the app version or go back, with a logout
 * button behind a confirmation dialog. On creation it asks the update endpoint for the newest
 * version and only shows or hides a badge. Tapping the update row repeats the request behind a
 * progress dialog and, when the server version is newer, hands over to UpdateManger; otherwise it
 * reports that the app is current. Both requests send device=1 and compare data.max_version with
 * the installed versionCode. The request lists param and value, the dialog helper dia,
 * progressDialog and myApp are inherited from MyActivity.
 */
package com.lp.recruiment.business.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.IndexAdAct;
import com.lp.recruiment.activity.center.FeedbackAct;
import com.lp.recruiment.activity.center.ShieldingCompanyAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.UpdateManger;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

@SuppressLint("ShowToast")
public class OtherSettingAct extends MyActivity{
	
	/**
	 * This activity itself, used for toasts, dialogs, intents and the package manager lookup.
	 */
	private Context context=this;
	private RelativeLayout backBtn;
	private TextView title;
	private LinearLayout help;
	private LinearLayout about;
	private LinearLayout feedback;
	private LinearLayout ll_updata;
	private ImageView backIv;
	private Button btn_exit;
	private TextView tv_updata;
	/**
	 * Kept in a field so the confirm listener created inside it can dismiss it; each tap on the
	 * exit button builds a new dialog.
	 */
	private Dialog hintDialog=null;
	/**
	 * Created only after a user-started check finds a newer server version.
	 */
	private UpdateManger mUpdateManger; // 系统检查更新
	private ImageView iv_updata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_other_setting);
		initView();
		// This check runs on each creation without a progress dialog; its only visible result is
		// the badge, or a toast on failure.
		requestCheckUpdate();
	}
	
	private void initView(){
		title=(TextView) findViewById(R.id.include_tv_title);
		backBtn=(RelativeLayout) findViewById(R.id.include_rl_left);
		help=(LinearLayout) findViewById(R.id.seting_other_ll_help);
		about=(LinearLayout) findViewById(R.id.seting_other_ll_about);
		feedback=(LinearLayout) findViewById(R.id.seting_other_ll_feedback);
		ll_updata=(LinearLayout) findViewById(R.id.seting_other_ll_updata);
		backIv=(ImageView) findViewById(R.id.include_iv_left);
		tv_updata=(TextView) findViewById(R.id.seting_other_tv_updata);
		iv_updata=(ImageView) findViewById(R.id.setting_update_iv_status);
		ll_updata=(LinearLayout) findViewById(R.id.seting_other_ll_updata);
		/**初始化页面相关内容*/
		title.setText(getString(R.string.other));
		backIv.setBackgroundResource(R.drawable.back2x);
		// The displayed text is the version name from AppTools with a fixed prefix.
		tv_updata.setText("开作"+AppTools.getAppVersionName(context));
		
		
		backBtn.setOnClickListener(new MyListener());
		help.setOnClickListener(new MyListener());
		about.setOnClickListener(new MyListener());
		feedback.setOnClickListener(new MyListener());
		ll_updata.setOnClickListener(new MyListener());
		
		//退出登录
		btn_exit=(Button) findViewById(R.id.seting_other_btn_exit);
		
		btn_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The listener passed here dismisses the dialog, clears the login parameter and
				// closes this screen.
				hintDialog=dia.getHintDialog(context,
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								hintDialog.dismiss();
								// Clearing the login param, with its saved token, before finish logs the user out.
								myApp.setLandParam(null);
								finish();
							}
						}, "提示", getString(R.string.other_dialog_exit), true);
				hintDialog.show();
			}
		});
		
	}
	
	/**系统检查更新*/
	private void requestCheckUpdate(){
		// Without a network connection the request is not sent and the badge keeps the visibility
		// set by the layout.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		initArray();
		// param and value are parallel lists matched by position, so "device" pairs with "1".
		param.add("device");
		value.add(String.valueOf(1));

		HttpApi.generalRequest(BaseParam.URL_GET_UPDATE,
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String str) {
						try {
							JSONObject json1=new JSONObject(str);
							// Any status other than 1 gives a failure toast and leaves the badge
							// as it is.
							if (json1.optInt("status")==1) {

								JSONObject json=json1.getJSONObject("data");
								// The installed versionCode is looked up by a fixed package name;
								// if the lookup fails, the catch below shows the error toast.
								int curVerCode = context
										.getPackageManager().getPackageInfo(
												"com.lp.recruiment", 0).versionCode;

							    // An empty or non-numeric max_version throws NumberFormatException
							    // and ends in the catch. Example: server 12 against installed 10
							    // shows the badge, while 10 against 10 hides it.
							    int ServerVersion = Integer
										.parseInt(json.optString("max_version"));
							    
							    if (ServerVersion > curVerCode) {	
							    	iv_updata.setVisibility(View.VISIBLE);
								}else{
									iv_updata.setVisibility(View.GONE);
							}

							} else {
								AppTools.getToast(context, "版本更新失败！");
							}

						} catch (Exception e) {
							// Any JSON, lookup or number parsing failure ends here, with a generic
							// network error toast.
							e.printStackTrace();
							AppTools.getToast(context,getString(R.string.http_err));
						}

					}
				}, param, value, true, false);
	}
	//点击版本更新
	private void requestCheckVersion(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// The progress dialog is shown before the request and dismissed first thing in the
		// callback, whatever the response.
		progressDialog = dia.getLoginDialog(context, "正在检测更新...");
		progressDialog.show();
		
		initArray();
		param.add("device");
		value.add(String.valueOf(1));

		HttpApi.generalRequest(BaseParam.URL_GET_UPDATE,
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String str) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							JSONObject json1=new JSONObject(str);
							if (json1.optInt("status")==1) {

								JSONObject json=json1.getJSONObject("data");
								int curVerCode = context
										.getPackageManager().getPackageInfo(
												"com.lp.recruiment", 0).versionCode;

							    int ServerVersion = Integer
										.parseInt(json.optString("max_version"));
							    
							    // Only a strictly higher server version starts the update; an
							    // equal version gives the up-to-date toast.
							    if (ServerVersion > curVerCode) {	
							    	// A new UpdateManger is made on each check that finds a newer
							    	// version, and checkUpdateInfo takes over from there.
							    	mUpdateManger = new UpdateManger(context);
									mUpdateManger.checkUpdateInfo();
								}else{
									AppTools.getToast(context, "当前版本已是最新版本！");
							}

							} else {
								AppTools.getToast(context, "版本更新失败！");
							}

						} catch (Exception e) {
							e.printStackTrace();
							AppTools.getToast(context,getString(R.string.http_err));
						}

					}
				}, param, value, true, false);
	}
	
	private class MyListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// One Intent per click; the rows that open a screen set its target class, while the
			// update and back rows leave it unused.
			Intent intent=new Intent();
			switch (v.getId()) {
			case R.id.seting_other_ll_help:
				intent.setClass(context, ShieldingCompanyAct.class);
				startActivity(intent);
				break;
			case R.id.seting_other_ll_about:
				intent.setClass(context, IndexAdAct.class);
				// The about page is opened by passing the content URL and a page title as extras
				// named url and title.
				intent.putExtra("url", BaseParam.WEB_GET_CONTENT);
				intent.putExtra("title", "关于我们");
				startActivity(intent);
				break;
			case R.id.seting_other_ll_feedback:
				intent.setClass(context, FeedbackAct.class);
				startActivity(intent);
				break;
			case R.id.seting_other_ll_updata:
				// Runs the user-started check with a progress dialog, unlike the silent check done
				// on creation.
				requestCheckVersion();
				break;
			case R.id.include_rl_left:
				finish();
				break;
			}
			
		}
		
	}

}
