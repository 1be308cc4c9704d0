/*
 * A settings screen whose rows open further screens, check the app version against the server and
 * log out. onCreate binds the views and then runs a silent version check that only toggles the
 * update badge. Tapping the update row sends the same request with a progress dialog and hands
 * over to UpdateManger when the server version is newer. Both checks compare the server's
 * "max_version" with the installed versionCode of the package "com.lp.recruiment", and logging out
 * goes through a confirmation dialog.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.activity.IndexAdAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.UpdateManger;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

/**
 * 系统设置
 * 
 */
@SuppressLint("ShowToast")
public class OtherAct extends MyActivity {

	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private LinearLayout help; // 帮助中心
	private LinearLayout about; // 关于
	private LinearLayout feedback; // 意见反馈
	private LinearLayout ll_updata; // 检查更新
	private Button btn_exit;// 退出登录
	/**
	 * Kept as a field so the confirm listener, built before the dialog exists, can dismiss it; it
	 * is assigned before show, so it is set by the time that listener can run.
	 */
	private Dialog hintDialog = null;
	private UpdateManger mUpdateManger;
	private ImageView update_iv_status;
	private TextView tv_updata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_other);
		initView();
		requestCheckUpdate();
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// One Intent is built per click, and the cases that navigate each set their own target
			// class on it before starting it.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.other_ll_help:
				// With no login parameter in myApp the tap opens LoginAct, so ShieldingCompanyAct
				// is reached only while one is set.
				if (myApp.getLandParam() == null) {
					intent.setClass(context, LoginAct.class);
					startActivity(intent);
				} else {
					intent.setClass(OtherAct.this,
							ShieldingCompanyAct.class);
					startActivity(intent);
				}
				break;
			case R.id.other_ll_about:
				// The about page reuses IndexAdAct, passing the page URL and the title as extras.
				intent.setClass(OtherAct.this, IndexAdAct.class);
				intent.putExtra("url", BaseParam.WEB_GET_CONTENT);
				intent.putExtra("title", "关于我们");
				startActivity(intent);
				break;

			case R.id.other_ll_feedback:
				intent.setClass(OtherAct.this, FeedbackAct.class);
				startActivity(intent);
				break;
			case R.id.other_ll_updata:
				requestCheckVersion();
				
				break;

			case R.id.include_rl_left:
				finish();
				break;
			}
		}
	}

	private void initView() {

		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		help = (LinearLayout) findViewById(R.id.other_ll_help);
		about = (LinearLayout) findViewById(R.id.other_ll_about);
		feedback = (LinearLayout) findViewById(R.id.other_ll_feedback);
		ll_updata = (LinearLayout) findViewById(R.id.other_ll_updata);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		update_iv_status = (ImageView) findViewById(R.id.update_iv_status);
		tv_updata = (TextView) findViewById(R.id.other_tv_updata);
		ll_updata = (LinearLayout) findViewById(R.id.other_ll_updata);
		
		title.setText(getString(R.string.other));
		backIv.setBackgroundResource(R.drawable.back2x);
		// The label is a fixed prefix followed by the installed version name read through
		// AppTools.
		tv_updata.setText("开作"+AppTools.getAppVersionName(context));
		
		backBtn.setOnClickListener(new MyListener());
		help.setOnClickListener(new MyListener());
		about.setOnClickListener(new MyListener());
		feedback.setOnClickListener(new MyListener());
		ll_updata.setOnClickListener(new MyListener());

		btn_exit = (Button) findViewById(R.id.other_btn_exit);
		btn_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hintDialog = dia.getHintDialog(context,
						new View.OnClickListener() {
					public void onClick(
							View v) {
						hintDialog.dismiss();
						// Logging out clears the login in myApp, with its saved token, and then
						// closes this screen.
						myApp.setLandParam(null);
						finish();
					}
				}, "提示",
						getString(R.string.other_dialog_exit), true);
				hintDialog.show();
			}
		});
	}
	//版本更新检查
	private void requestCheckUpdate() {
		
		// Without a connection only a toast is shown and the badge keeps the visibility it has in
		// the layout.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("device");
			// param and value are parallel lists, so the name "device" pairs with the string "1".
			value.add(String.valueOf(1));
			HttpApi.HttpRequestListener<String> listener = new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						int status = jsonObject.optInt("status");
						if (status == 1) {
							JSONObject json = jsonObject.getJSONObject("data");
							int curVerCode = context.getPackageManager().getPackageInfo("com.lp.recruiment", 0).versionCode;
							// Compares integers: with max_version "12" and versionCode 11 the
							// badge shows, and with 12 or higher installed it is hidden. A missing
							// max_version gives "" from optString, and parseInt then throws into
							// the catch with the http_err toast.
							int ServerVersion=Integer.parseInt(json.optString("max_version"));
							if(ServerVersion>curVerCode){
								update_iv_status.setVisibility(View.VISIBLE);
							}else{
								update_iv_status.setVisibility(View.GONE);
							}
						}else{
							AppTools.getToast(context, "版本更新失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context,
								getString(R.string.http_err));
					}
				}
			};
			HttpApi.generalRequest(BaseParam.URL_GET_UPDATE, listener, param,
					value, true, false);
		}
	}
	//版本更新
	private void requestCheckVersion(){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			// Unlike the silent check from onCreate, this one shows a dialog that the listener
			// dismisses before it parses the reply.
			progressDialog = dia.getLoginDialog(context,
					"正在检测更新...");
			progressDialog.show();
			initArray();
			param.add("device");
			value.add(String.valueOf(1));
			HttpApi.HttpRequestListener<String> listener = new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					AppTools.debug("TAG", result);
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					try {
						JSONObject jsonObject = new JSONObject(result);
						int status = jsonObject.optInt("status");
						if (status == 1) {
							JSONObject json = jsonObject.getJSONObject("data");
							int curVerCode = context.getPackageManager().getPackageInfo("com.lp.recruiment", 0).versionCode;
							int ServerVersion=Integer.parseInt(json.optString("max_version"));
							// Only a strictly greater server version starts UpdateManger; an equal
							// one reports the app as already current.
							if(ServerVersion>curVerCode){
								mUpdateManger = new UpdateManger(context);
								mUpdateManger.checkUpdateInfo();
							}else{
								AppTools.getToast(context, "当前版本已是最新版本！");
							}
						}else{
							AppTools.getToast(context, "版本更新失败！");
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context,
								getString(R.string.http_err));
					}
				}
			};
			HttpApi.generalRequest(BaseParam.URL_GET_UPDATE, listener, param,
					value, true,false);
		}
		
	}
	

}
