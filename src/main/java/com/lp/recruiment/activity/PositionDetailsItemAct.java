/*
 * Shows one job posting's detail page in a WebView and lets the user message the employer, apply,
 * bookmark or share it. The intent extras read in initView supply the job id, location ids and
 * company id that every later request uses. requestStutas asks the server whether this member has
 * already applied or bookmarked, and sets the two buttons from the answer. A successful apply or
 * bookmark calls it again so the buttons show the new state. Chat, apply and bookmark first check
 * the login state held by the app object and send logged-out users toward LoginAct.
 */
package com.lp.recruiment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.ui.ChatActivity;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;

public class PositionDetailsItemAct extends MyActivity {
	// 变量
	private Context context = this;
	private SharedPreferences shared;
	private String id,details_url;
	private String url,provId,cityId,cid;
	/**
	 * Public and static, so it outlives this screen; it is set from cid in initView and worked out
	 * again before each chat launch.
	 */
	public static String username = "";//聊天的用户名称
	private Dialog remindDialog = null;
	private Dialog hintDialog = null;
	//实例化WebView对象
	private WebView details_web_view1;
	/**
	 * Social-share controller whose openShare shows the share panel when main_ll_share is tapped.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	// 控件
	private RelativeLayout backBtn;// 顶部导航控件
	private ImageView backIv;
	private TextView title;
	private ImageView status_iv_resume1,main_iv_asset_status;
	private TextView status_tv_resume1,main_tv_asset_status;
	private LinearLayout main_ll_send_msg,main_ll_deliver,main_ll_collection,main_ll_share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_position_item_details);
		// initView must run first. It reads the extras and sets url, which initShare passes on,
		// and id, provId and cityId, which requestStutas sends.
		initView();
		initShare();
		requestStutas();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// 获取传值—职位id
		Intent intent = getIntent();
		id = intent.getStringExtra("_id");
		details_url = intent.getStringExtra("url");
		provId = intent.getStringExtra("prov_id");
		cityId = intent.getStringExtra("city_id");
		cid = intent.getStringExtra("cid");
		// The chat account is derived from the company id, not read from the intent.
		username = AppTools.getChatAccountForBusiness(cid);

		// Holds the login token and the member id (mid) that are read when requests are built.
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// 顶部导航
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);// 返回键
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		/**详情页面的展示**/
		details_web_view1=(WebView)findViewById(R.id.details_web_view1);
		status_iv_resume1 = (ImageView) findViewById(R.id.status_iv_resume1);
		main_iv_asset_status = (ImageView) findViewById(R.id.main_iv_asset_status);
		status_tv_resume1 = (TextView) findViewById(R.id.status_tv_resume1);
		main_tv_asset_status = (TextView) findViewById(R.id.main_tv_asset_status);
		main_ll_send_msg = (LinearLayout) findViewById(R.id.main_ll_send_msg);
		main_ll_deliver = (LinearLayout) findViewById(R.id.main_ll_deliver);
		main_ll_collection = (LinearLayout) findViewById(R.id.main_ll_collection);
		main_ll_share = (LinearLayout) findViewById(R.id.main_ll_share);
		title.setText("职位详情");
		backIv.setBackgroundResource(R.drawable.back2x);
		
		// One listener class handles all five buttons by switching on the view id.
		backBtn.setOnClickListener(new MyListener());
		main_ll_send_msg.setOnClickListener(new MyListener());
		main_ll_deliver.setOnClickListener(new MyListener());
		main_ll_collection.setOnClickListener(new MyListener());
		main_ll_share.setOnClickListener(new MyListener());
		/**WebView加载页面方法**/
		url=BaseParam.WEB_GET_DETAILS.concat(id);
		details_web_view1.loadUrl(url);
		details_web_view1.getSettings().setUseWideViewPort(true);
		details_web_view1.getSettings().setBuiltInZoomControls(true);
		// Links tapped inside the page load in this same WebView; returning true keeps them from
		// being handed to another app.
		details_web_view1.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		
		

	}
	/**
	 * 初始化分享功能
	 */
	private void initShare() {
		// Shares the same detail URL the WebView shows, so this must run after initView has set
		// url.
		AppStatic.initShare(context, "开作人才网", url);
	}
	/**
	 * 从服务器获取投递的数据
	 */
	private void requestDeliver() {
		// When offline, only a toast is shown and nothing is sent.
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			// param and value are parallel lists in inherited fields, so each name added to param
			// must be followed by its value in value, in the same order.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("jobid");
			value.add(id);


			// The dialog is kept in the inherited progressDialog field so the callback can dismiss
			// it.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();

			HttpApi.generalRequest(BaseParam.URL_MYDELIVER, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					// Dismissed before requestStutas runs, because that call puts a new dialog
					// into the same field.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppTools.debug("投递", result);

					try {
						JSONObject rootJson = new JSONObject(result);
						String status  = rootJson.getString("status");
						// Status "1" means the application went through, and the state request
						// then redraws the apply button as done. Any other status shows the
						// server's msg. A reply that is not JSON or lacks status or msg falls to
						// the catch and shows the network error text.
						if(status.equals("1")){
							requestStutas();
                            AppTools.getToast(context, rootJson.getString("msg"));
						}
						else{
                            AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e) {
                        AppTools.getToast(context, getString(R.string.network_err));
					}
				}
			}, param, value, true,true);
		}
	}
	/**
	 * 从服务器获取收藏的数据
	 */
	private void requestCollectoin() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			// Bookmarking also sends the company id, which applying does not.
			param.add("cid");
			value.add(cid);
			param.add("jobid");
			value.add(id);

			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();

			HttpApi.generalRequest(BaseParam.URL_MYFAURITE, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppTools.debug("收藏", result);

					try {
						JSONObject rootJson = new JSONObject(result);
						String status  = rootJson.getString("status");
						// On success a fixed message is shown instead of the server's msg, and the
						// state request then marks the bookmark button as done.
						if(status.equals("1")){
							requestStutas();
                            AppTools.getToast(context, "收藏成功！");
						}
						else{
                            AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e) {
                        AppTools.getToast(context, getString(R.string.network_err));
					}
				}
			}, param, value, true,true);
		}
	}
	/**
	 * 从服务器获取判断状态的数据
	 */
	private void requestStutas() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			param.add("param");
			// Joins province, city and job id with dots; for example 11, 1101 and 500 give
			// 11.1101.500.
			value.add(provId.concat(".").concat(cityId).concat(".").concat(id));
			param.add("mid");
			// An empty mid is sent when no member id is stored.
			value.add(shared.getString("mid", ""));

			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_DETAILSINFO_STATUS, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppTools.debug("状态的判断：", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						JSONObject objson = rootJson.getJSONObject("data");
						objson.getString("delstatus");
						// Only "1" and "0" change the views, so any other delstatus leaves the
						// apply button as it is. A missing key throws and skips the rest of the
						// method, including the colstatus check.
						if(objson.getString("delstatus").equals("1")){
							status_iv_resume1.setBackgroundResource(R.drawable.ic_post_resume);
							status_tv_resume1.setText("已投递");
							// Disabling the button blocks a second application; nothing in this
							// class enables it again.
							main_ll_deliver.setEnabled(false);
						}else if(objson.getString("delstatus").equals("0")){
							status_iv_resume1.setBackgroundResource(R.drawable.ic_post_resume1);
							status_tv_resume1.setText("投简历");
						}
						if(objson.getString("colstatus").equals("1")){
							main_iv_asset_status.setBackgroundResource(R.drawable.ic_post_collect);
							main_tv_asset_status.setText("已收藏");
							main_ll_collection.setEnabled(false);
						}else if(objson.getString("colstatus").equals("0")){
							main_tv_asset_status.setText("收藏");
							main_iv_asset_status.setBackgroundResource(R.drawable.ic_post_collect1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				}, param, value, true, true);
		}

	}
	/**
	 * 控件的点击监听
	 *
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			// 点击了back键
				case R.id.include_rl_left:
					finish();
					break;

				case R.id.main_ll_send_msg:
					// A null login parameter means the user is not logged in, so the chat button
					// goes straight to LoginAct without a dialog.
					if (myApp.getLandParam() == null) {
						intent.setClass(context, LoginAct.class);
						startActivity(intent);
					}else{
						intent.setClass(context, ChatActivity.class);
						// Worked out again here so the chat target matches this page's cid, since
						// the static field is shared with any other instance of this screen.
						username = AppTools.getChatAccountForBusiness(cid);
						intent.putExtra("userId", username);
						AppTools.debug("username:", username);
						startActivity(intent);
					}
					break;
				case R.id.main_ll_deliver:
					if (myApp.getLandParam() == null) {
						// Logged-out users get a reminder dialog whose button opens LoginAct and
						// closes the dialog.
						remindDialog = dia.getRemindDialog(context,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// 未登录时，弹出对话框，并实现监听事件点击登录按钮进行登录
										Intent intent = new Intent();
										intent.setClass(context, LoginAct.class);
										startActivity(intent);
										remindDialog.dismiss();
									}
								}, "您需要登录才能投递简历哦！", true);
						remindDialog.show();
					}else{
						// Logged-in users confirm in a hint dialog before requestDeliver sends the
						// application.
						hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//点击开始投递简历
								requestDeliver();
								hintDialog.dismiss();
							}
						}, "提示", "立即投递我的简历！", true);
						hintDialog.show();
					}

					break;

				case R.id.main_ll_collection:

					if (myApp.getLandParam() == null) {
						remindDialog = dia.getRemindDialog(context,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.setClass(context, LoginAct.class);
										startActivity(intent);
										remindDialog.dismiss();
									}
								}, "您需要登录才能收藏哦！", true);
						remindDialog.show();
					}else {
						// Once logged in, bookmarking goes ahead without a confirmation step.
						requestCollectoin();
					}


					break;
				case R.id.main_ll_share:
					// context is this activity, so the cast holds.
					mController.openShare(((Activity)context), false);
					break;
					
			}

		}
	}

}
