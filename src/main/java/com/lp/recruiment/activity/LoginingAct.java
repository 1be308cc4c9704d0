/*
 * Shows a splash layout with translucent status and navigation bars, then after 3 seconds picks
 * the next screen. If url is set, it loads that image into the view and waits another 3 seconds
 * before opening the main screen for the stored loginType: MainTabAct for 1 or when none is saved,
 * and MainBusinessTabAct otherwise. If url is null, it opens ChoiceIdentityAct when the
 * application holds no LandParam, and otherwise the same main screen. The back key is blocked, and
 * JPush is told when the screen resumes and pauses.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.business.activity.MainBusinessTabAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class LoginingAct extends MyActivity {
	private Context context = this;
	private boolean isShow = true;
	private ImageView welcome_iv_bg;
	private String url;
	/**
	 * The same preferences file that LoginAct writes loginType into.
	 */
	private SharedPreferences settings;

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logining);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		welcome_iv_bg = (ImageView) findViewById(R.id.index_ad);
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		// The Handler is made on the main thread, so this runnable runs on the UI thread after
		// 3000 ms.
		new Handler().postDelayed(new Runnable() {

			public void run() {
				if (url != null) {
					ImageLoader
							.getInstances(context)
							.DisplayImage(url, welcome_iv_bg, true);
					new Handler().postDelayed(new Runnable() {

						public void run() {
							Intent mainIntent;
							// The default of 1 means a device with no saved login opens
							// MainTabAct.
							if (settings.getInt("loginType", 1)==1) {
								mainIntent = new Intent(LoginingAct.this,
										MainTabAct.class);
								

							} else {
								mainIntent = new Intent(LoginingAct.this,
										MainBusinessTabAct.class);
								
							}
							startActivity(mainIntent);
							// 关闭欢迎页面
							LoginingAct.this.finish();

						}

					}, 3000);

				} else {
					// LoginAct stores the LandParam on a successful login; null means no session
					// is held in memory.
					if (myApp.getLandParam() == null) {
						Intent mainIntent = new Intent(LoginingAct.this, ChoiceIdentityAct.class);
						LoginingAct.this.startActivity(mainIntent);
						// 关闭欢迎页面
						LoginingAct.this.finish();
					}else{

						Intent mainIntent;
						if (settings.getInt("loginType", 1)==1) {
							mainIntent = new Intent(LoginingAct.this,
									MainTabAct.class);
							

						} else {
							mainIntent = new Intent(LoginingAct.this,
									MainBusinessTabAct.class);
							
						}
						startActivity(mainIntent);
						// 关闭欢迎页面
						LoginingAct.this.finish();
					}

				}

			}

		}, 3000);
	}

	/**
	 * Posts id 2 and page 1 to the invest index URL; when "error" is 0 the "content" object is
	 * read, and parse failures are only printed.
	 */
	private void request(final boolean isShow) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();

		} else {
			param.add("id");
			value.add(String.valueOf(2));
			param.add("p");
			value.add(String.valueOf(1));
			HttpApi.HttpRequestListener<String> rl = new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					try {
						JSONObject rootJson = new JSONObject(result);
						int error = rootJson.optInt("error");

						if (error == 0) {
							JSONObject content = rootJson
									.getJSONObject("content");
							Gson gson = new Gson();

						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

			};
			HttpApi.generalRequest(BaseParam.URL_INVEST_INDEX, rl, param, value,
					true, true);
		}

	}

	// 屏蔽返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning without calling super skips the default back handling, so back cannot leave
		// the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// JPush is told that the screen resumed; onPause makes the matching call.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		JPushInterface.onPause(this);
	};

	/**
	 * 
	 * @ClassName: MyThread
	 * @Description: 线程(使程序在这个页面有3秒钟的显示时间)
	 * 
	 */
	public class MyThread implements Runnable {
		/**
		 * Sleeps 3000 ms on whatever thread runs it, then opens MainTabAct and closes the splash.
		 */
		@Override
		public void run() {
			try {
				Thread.sleep(3000);
				Intent intent = new Intent(LoginingAct.this, MainTabAct.class);
				startActivity(intent);
				finish();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}

}
