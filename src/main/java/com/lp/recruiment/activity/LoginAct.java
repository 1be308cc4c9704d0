/*
 * Shows a login form, fills in the last saved account, and on a click checks that account and
 * password are not empty before posting them to the login URL with the login type held in
 * MyApplication. On status 1 it stores the parsed LandParam in the application and saves the
 * account, token, uid, company fields and login type to the "settings" preferences. It then closes
 * itself and signs in to Easemob chat with credentials built from mid (type 1) or cid (other
 * types). The register link opens registration for a result, and a matching result fills usename
 * and pwd and runs the same request. The two text watchers set length flags that showBtn uses to
 * enable or disable the login button.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.imc.DemoHelper;
import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.LandParam;

import org.json.JSONObject;

/**
 * @ClassName: LoginAct
 * @Description:登陆页面Activity
 * 
 */
@SuppressLint("ShowToast")
public class LoginAct extends MyActivity {

	/**
	 * 用户名
	 */
	private EditText etUserName;
	/**
	 * 密码
	 */
	private EditText etPassword;
	/**
	 * 登陆
	 */
	private TextView login;
	/**
	 * 忘记密码
	 */
	private TextView forgotPassword;
	/**
	 * Header left area: a click closes the screen, and so does gaining focus while in touch mode.
	 */
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView register_btn;
	private TextView title;

	/**
	 * 原生上下文
	 */
	private Context context = this;

	/**
	 * 用户名是否有效
	 */
	private boolean nameCheck = false;

	/**
	 * 密码是否有效
	 */
	private boolean pwdCheck = false;
	/**
	 * usename and pwd hold the values that requestLogin sends, taken from the fields on a click or
	 * from the registration result.
	 */
	private String usename;
	private String pwd;
	/**
	 * Set only when the login is started by a registration result.
	 */
	private boolean isRegister = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_login);
		initView();
		fillSavedUserName();
	}

	/**
	 * @Title: fillSavedUserName
	 * @Description: 填入上次保存的用户名
	 */
	private void fillSavedUserName() {

		// Reads the same "settings" file that a successful requestLogin writes, so the last
		// account shows up again; with none saved the field is left empty.
		SharedPreferences sp = getSharedPreferences("settings",
				MODE_PRIVATE);
		String name = sp.getString("userName", "");
		etUserName.setText(name);

	}

	/**
	 * @Title: initView
	 * @Description:初始化
	 */
	private void initView() {
		etUserName = (EditText) findViewById(R.id.land_et_name);
		etPassword = (EditText) findViewById(R.id.land_et_password);
		login = (TextView) findViewById(R.id.land_btn_land);
		forgotPassword = (TextView) findViewById(R.id.land_tv_forgotPassword);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		register_btn = (TextView) findViewById(R.id.include_tv_right);
		title = (TextView) findViewById(R.id.include_tv_title);
		title.setText("登录");
		register_btn.setTextColor(Color.WHITE);
		register_btn.setText("注册");
		backIv.setBackgroundResource(R.drawable.back2x);

		// The button starts white and clickable whatever the flags say; only showBtn changes this
		// later.
		login.setClickable(true);
		forgotPassword.setOnClickListener(new MyListener());
		backBtn.setOnClickListener(new MyListener());
		register_btn.setOnClickListener(new MyListener());
		login.setOnClickListener(new MyListener());
		login.setTextColor(Color.WHITE);
		// Tapping a focusable view in touch mode gives it focus, so this also closes the screen on
		// a tap.
		backBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && v.isInTouchMode()) {
					finish();
				}
			}
		});

	}

	/**
	 * @Title: requestLogin
	 * @Description:登陆请求
	 */
	private void requestLogin() {
		// With no network a toast is shown, and no dialog or request is started.
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			// param and value are parallel lists, so each name must be followed by its value at
			// the same index.
			param.add("account");
			value.add(usename);
			param.add("passwd");
			value.add(pwd);
			param.add("type");
			// Sent as text, so type 2 becomes "2"; the reply handling below branches on the same
			// static value.
			value.add(""+MyApplication.loginType);
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();

			HttpApi.HttpRequestListener<String> rl = new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					// Dismissed before parsing, so the dialog closes on every reply, even one that
					// fails to parse.
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();
					AppTools.debug("login", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						// optInt gives 0 when "status" is missing, so such a reply shows the
						// wrong-password toast; any status other than 0 or 1 does nothing.
						int status = rootJson.optInt("status");

						String compId = null;
						String compName = null;

						if (status == 0) {
							AppTools.getToast(context, "用户名或密码错误！");
						} else if (status == 1) {
							// getJSONObject and getString throw when a key is absent, which ends
							// in the catch block and its network-error toast.
							JSONObject jsonObject = rootJson
									.getJSONObject("data");

							String token = jsonObject.getString("token");
							// The company fields are read only for type 2, so for other types
							// compId and compName stay null.
							if (MyApplication.loginType==2) {
								compId = jsonObject.getString("comp_id");
								compName = jsonObject.getString("compname");
							}
							Gson gson = new Gson();
							// 将json转换成对象
							LandParam json = gson.fromJson(result,
									LandParam.class);
							// //获取到登陆的返回值，将对象传递到全局
							myApp.setLandParam(json);
							// 将用户id保存到全局变量里面
							BaseParam.uid = json.getUid();
							SharedPreferences settings = getSharedPreferences(
									"settings", MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString("userName", usename);
							// The token keeps the session, so no password is kept, and one
							// saved before is dropped.
							editor.remove("passWord");
							editor.putString("token", token);
							editor.putString("uid", json.getUid());
							// An Android editor treats putString with a null value like remove, so
							// a type 1 login clears any stored company id and name.
							editor.putString(BaseParam.COMPANAYID, compId);
							editor.putString(BaseParam.COMPANAYNAME, compName);
							editor.commit();
							// loginType is saved in its own commit; LoginingAct reads it (default
							// 1) to pick the main screen.
							editor.putInt("loginType", MyApplication.loginType).commit();
							
							// finish only asks for the activity to close, so the chat sign-in
							// steps below still run in this callback.
							finish();
							if (myApp.getLandParam() == null) {
								finish();
							}
							myApp.setLandParam(json);
							if (MyApplication.loginType==1) {
								// By this point the preferences have been committed, so a missing
								// "mid" throws after the session data has been saved.
								String mid = jsonObject.getString("mid");
								AppStatic.username = AppTools
										.getChatAccountForJob(mid);
								AppStatic.password = AppTools
										.getChatPwdForJob(mid);
								editor.putString("mid", mid).commit();
								// Any existing chat session is logged out first, so chatLogin
								// signs in the new account.
								if (DemoHelper.getInstance().isLoggedIn()) {
									EMChatManager.getInstance().logout();
								}
								chatLogin();
							} 
							else {
								
								String cid = jsonObject.getString("cid");
								// A cid of "0" marks the business as not authorised: isAuth is
								// false and no chat login is made.
								if (cid != null && !cid.equals("0")) {
									AppStatic.username = AppTools
											.getChatAccountForBusiness(cid);
									AppStatic.password = AppTools
											.getChatPwdForBusiness(cid);
									editor.putString(BaseParam.COMCID, cid)
											.commit();
									if (DemoHelper.getInstance().isLoggedIn()) {
										EMChatManager.getInstance().logout();
									}
									editor.putBoolean("isAuth", true)
											.commit();
									chatLogin();
								}

								else {
									editor.putBoolean("isAuth", false)
											.commit();
								}

							}

						}
					} catch (Exception e) {
						// Any failure, whether bad JSON or a missing key, ends here with the
						// network-error toast.
						AppTools.getToast(context,
								getString(R.string.network_err));
					}

				}
			};
			HttpApi.generalRequest(BaseParam.URL_LAND, rl, param, value, true,
					false);
		}
	}

	/**
	 * Signs in asynchronously with the AppStatic credentials that requestLogin set just before.
	 */
	public void chatLogin() {
		Log.i("GAO", String.valueOf(AppStatic.username));

		EMChatManager.getInstance().login(AppStatic.username,
				AppStatic.password, new EMCallBack() {// 回调
					@Override
					public void onSuccess() {

						// On success the current user and listeners are registered before groups
						// and conversations load.
						DemoHelper.getInstance().setCurrentUserName(
								AppStatic.username);
						DemoHelper.getInstance()
								.registerGroupAndContactListener();

						// 登陆成功，加载群组和会话
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();

						// The trimmed nick from MyApplication is pushed to the chat server; a
						// failure is only logged.
						boolean updatenick = EMChatManager.getInstance()
								.updateCurrentUserNick(
										MyApplication.currentUserNick.trim());
						if (!updatenick) {
							Log.e("LoginActivity",
									"update current user nick fail");
						}
						DemoHelper.getInstance().getUserProfileManager()
								.asyncGetCurrentUserInfo();

					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, final String message) {
						// Errors are only logged on the UI thread, and the user sees no message.
						runOnUiThread(new Runnable() {
							public void run() {
								AppTools.debug("环信登录Login", message);
							}
						});
					}
				});
	}

	/**
	 * @ClassName: MyListener
	 * @Description: LoginAct点击事件监听器
	 * 
	 */
	private class MyListener implements View.OnClickListener {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.land_btn_land:
				// Both fields are read fresh on each click, overwriting any values from
				// registration.
				usename = etUserName.getText().toString();
				pwd = etPassword.getText().toString();
				// Only emptiness is checked here; the length rules live in the text watchers.
				if (TextUtils.isEmpty(usename)) {
					AppTools.getToast(context, "账户不能为空！");
				} else if (TextUtils.isEmpty(pwd)) {
					AppTools.getToast(context, "密码不能为空！");
				} else {
					requestLogin();
				}

				break;
			case R.id.land_tv_forgotPassword:
				Intent intent3 = new Intent();
				intent3.setClass(context, ForgotPwdAct.class);
				startActivity(intent3);
				break;
			case R.id.include_rl_left:
				finish();
				break;

			case R.id.include_tv_right:
				Intent intent = new Intent();
				intent.setClass(context, RegisterAct.class);
				// The result comes back in onActivityResult, which logs in automatically.
				startActivityForResult(intent, BaseParam.ACT_FORRESULT_REQUESTCODE_TOREGISTER);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * @ClassName: NameTextWatcher
	 * @Description: 用户名输入框监听器
	 * 
	 */
	private class NameTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// The name is valid at 2 to 15 characters, e.g. "ab" gives true and "a" gives false.
			if (arg0.toString().length() >= 2 && arg0.toString().length() <= 15) {
				nameCheck = true;
			} else {
				nameCheck = false;
			}
			showBtn();
		}
	}

	/**
	 * @Title: showBtn
	 * @Description: 是否可以点击登录按钮
	 */
	private void showBtn() {
		// Both flags must be true: the button then turns white and clickable, and otherwise red
		// and not clickable.
		if (nameCheck && pwdCheck) {
			if (nameCheck) {
				login.setTextColor(getResources().getColor(R.color.app_white));
				login.setClickable(true);
				// Attaches a new listener each time both checks pass.
				login.setOnClickListener(new MyListener());
			}
		} else {
			login.setTextColor(getResources()
					.getColor(R.color.tv_font_red));
			login.setClickable(false);
		}
	}

	/**
	 * @ClassName: PwdTextWatcher
	 * @Description: 密码文本输入框监听器
	 * 
	 */
	private class PwdTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			/**
			 * 密码长度是否有效
			 */
			if (arg0.toString().length() >= 8 && arg0.toString().length() <= 16) {
				// The password is valid at 8 to 16 characters, e.g. 7 characters gives false.
				pwdCheck = true;
			} else {
				pwdCheck = false;
			}
			showBtn();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功后接收到数据并自动登录
		if (requestCode == BaseParam.ACT_FORRESULT_REQUESTCODE_TOREGISTER
				&& resultCode == BaseParam.ACT_FORRESULT_RESULTCODE_FROMREGISTER) {
			// Both extras come from the registration result, and requestLogin sends them as
			// account and passwd.
			usename = data
					.getStringExtra(BaseParam.ACT_INTENT_PARAM_USENAME);
			pwd = data.getStringExtra(BaseParam.ACT_INTENT_PARAM_PWD);
			isRegister = true;
			requestLogin();
		}

	}

}
