/*
 * Runs the app's four-tab main screen. A TabHost holds the home, asset, message and
 * personal-center activities, and a custom bottom bar of LinearLayouts switches between them. Each
 * bar click sets tabHostId and calls setCurrentTab, and the tab-change listener then repaints the
 * bar's icons and labels. The asset and message tabs open only when the application's land param
 * is non-null; otherwise a reminder dialog leads to LoginAct and forwards the type0 extra. A Back
 * press must be repeated within two seconds to finish the activity.
 */
package com.lp.recruiment.activity;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.popup.GetDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MainTabAct extends TabActivity {

	/**
	 * 分辨率长
	 */
	public static int screenWidth = 300;

	/**
	 * 分辨率高
	 */
	public static int screenHeight = 300;

	private MyApplication myApp;
	/**
	 * tabhost
	 */
	private TabHost tabHost;

	/**
	 * Captured once from this activity; the dialog callbacks use it to build the login intent.
	 */
	private Context context = MainTabAct.this;
	/**
	 * 当前选中的tab索引
	 */
	private int tabHostId= 0;

	/**
	 * 主页
	 */
	private ImageView homeIv;
	private LinearLayout homeLl;
	private TextView homeTv;
	/**
	 * 资产
	 */
	private ImageView assetIv;
	private LinearLayout assetLl;
	private TextView assetTv;
	/**
	 * 日志
	 */
	private ImageView logIv;
	private LinearLayout logLl;
	private TextView logTv;
	// 账户
	private ImageView accountIv;
	private LinearLayout accountLl;
	private TextView accountTv;

	/**
	 * Built in prepareView, so it is null until onCreate has run; it builds the login reminder
	 * dialogs in MyListener.
	 */
	public GetDialog dia = null;
	/**
	 * Read from the launching intent and only passed on unchanged to LoginAct.
	 */
	private String type0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main_tab);
		Intent intent = getIntent();
		type0 = intent.getStringExtra("type0");
		myApp = (MyApplication) getApplication();
		// Hands this activity to the application object so it holds a reference to the main tab
		// screen.
		myApp.setMianTab(this);
		setupIntent();
		tabHost.setCurrentTab(0);
		prepareView();
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		// Replaces the static 300x300 defaults with the real display size, shared through static
		// fields.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	private void setupIntent() {
		this.tabHost = this.getTabHost();
		TabHost tabHost = this.tabHost;
		tabHost.setup();
		//主页
		TabHost.TabSpec tab01 = tabHost.newTabSpec(this.getString(R.string.home))
				.setIndicator(this.getString(R.string.home))
				.setContent(new Intent(this, HomeCenterAct.class));
		//资产
		TabHost.TabSpec tab02 = tabHost
				.newTabSpec(this.getString(R.string.asset_details))
				.setIndicator(this.getString(R.string.asset_details))
				.setContent(new Intent(this, WebMarkDetailAct.class));
		//消息
		TabHost.TabSpec tab03 = tabHost
				.newTabSpec(this.getString(R.string.message))
				.setIndicator(this.getString(R.string.message))
				.setContent(new Intent(this, MessageActivity.class));
		//个人中心
		TabHost.TabSpec tab04 = tabHost
				.newTabSpec(this.getString(R.string.personal_center))
				.setIndicator(this.getString(R.string.personal_center))
				.setContent(new Intent(this, PersonalCenterAct.class));
		// The order of these addTab calls fixes the indices 0 to 3 that the listener's switch and
		// tabHostId rely on.
		tabHost.addTab(tab01);
		tabHost.addTab(tab02);
		tabHost.addTab(tab03);
		tabHost.addTab(tab04);

		// Every change first resets all four icons and labels to their unpressed styles, so
		// exactly one item is highlighted after each switch.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// 底部导航栏图片联动
				// 各图标恢复为未按下状态
				homeIv.setBackgroundResource(R.drawable.tabbtn_home_style);
				assetIv.setBackgroundResource(R.drawable.tabbtn_assets_style);
				logIv.setBackgroundResource(R.drawable.tabbtn_log_style);
				accountIv.setBackgroundResource(R.drawable.tabbtn_account_style);
				// 各TextView恢复为未按下状态
				homeTv.setTextColor(getResources().getColorStateList(R.drawable.tab_tv_style));
				assetTv.setTextColor(getResources().getColorStateList(R.drawable.tab_tv_style));
				logTv.setTextColor(getResources().getColorStateList(R.drawable.tab_tv_style));
				accountTv.setTextColor(getResources().getColorStateList(R.drawable.tab_tv_style));
				
				// 判断哪个tab被按下了
				switch (tabHost.getCurrentTab()) {
				// 【情况1】：按下了 主页navigation按钮
				case 0:
					// 按下的tab对应的Image控件使用对应的绿色图片
					homeIv.setBackgroundResource(R.drawable.tab_home_pressed);
					homeTv.setTextColor(getResources().getColor(R.color.tab_tv_press));
					break;
				// 【情况2】：按下了 应聘navigation按钮
				case 1:
					// 按下的tab对应的Image控件使用对应的绿色图片
					assetIv.setBackgroundResource(R.drawable.job_green);
					assetTv.setTextColor(getResources().getColor(R.color.tab_tv_press));
					break;
				// 【情况3】：按下了 消息navigation按钮
				case 2:
					// 按下的tab对应的Image控件使用对应的绿色图片
					logIv.setBackgroundResource(R.drawable.message_green);
					logTv.setTextColor(getResources().getColor(R.color.tab_tv_press));
					break;
				// 【情况4】：按下了 我的navigation按钮
				case 3:
					// 按下的tab对应的Image控件使用对应的绿色图片
					accountIv.setBackgroundResource(R.drawable.me_green);
					accountTv.setTextColor(getResources().getColor(R.color.tab_tv_press));
					break;
				// An index outside 0 to 3 leaves all four items in the unpressed style.
				default:
					break;
				}
			}
		});
	}


	private void prepareView() {
		dia = new GetDialog();
		homeLl = (LinearLayout) findViewById(R.id.main_ll_home);
		assetLl = (LinearLayout) findViewById(R.id.main_ll_asset);
		logLl = (LinearLayout) findViewById(R.id.main_ll_log);
		accountLl = (LinearLayout) findViewById(R.id.main_ll_account);

		homeIv = (ImageView) findViewById(R.id.main_iv_home);
		assetIv = (ImageView) findViewById(R.id.main_iv_asset);
		logIv = (ImageView) findViewById(R.id.main_iv_log);
		accountIv = (ImageView) findViewById(R.id.main_iv_account);

		homeTv = (TextView) findViewById(R.id.main_tv_home);
		assetTv = (TextView) findViewById(R.id.main_tv_asset);
		logTv = (TextView) findViewById(R.id.main_tv_log);
		accountTv = (TextView) findViewById(R.id.main_tv_account);
		
		// Home starts selected, so its highlight is applied here directly rather than through the
		// tab-change listener.
		homeIv.setBackgroundResource(R.drawable.tab_home_pressed);
		homeTv.setTextColor(getResources().getColor(R.color.tab_tv_press));
		// Each bar item gets its own listener instance, but they all share tabHostId and
		// remindDialog through the outer class.
		homeLl.setOnClickListener(new MyListener());
		assetLl.setOnClickListener(new MyListener());
		logLl.setOnClickListener(new MyListener());
		accountLl.setOnClickListener(new MyListener());
	}

	/**
	 * 是否处于准备退出状态
	 */
	private static volatile Boolean isExit = false;

	/**
	 * 连按两次返回键退出
	 */
	private void exitBy2Click() {

		// isExit is static, so the armed state is shared by every instance. Example: a press at 0
		// ms arms it and shows the toast; a second press at 1500 ms finishes; a press at 2500 ms
		// only re-arms.
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, this.getString(R.string.home_exit), Toast.LENGTH_SHORT)
					.show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					// Cancels the timer after its single run so its thread does not linger.
					tExit.cancel();
				}
			}, 2000);// 2秒后取消准备退出状态
		} else {
			closeApp();
		}
	}

	public void closeApp() {
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		// Only ACTION_DOWN of the Back key is consumed here, so one press counts once, and every
		// other event goes to the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One intent is created per click and captured by the dialog callback, which sets its
			// target class only when the button is pressed.
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.main_ll_home:
				tabHostId = 0;
				break;
			case R.id.main_ll_asset:
				// When getLandParam returns null, tabHostId keeps its old value. The setCurrentTab
				// call below therefore stays on the current tab while the reminder dialog shows.
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									intent.setClass(context, LoginAct.class);
									intent.putExtra("type0", type0);
									startActivity(intent);
									remindDialog.dismiss();
								}
							}, getString(R.string.login_qiuzhi), true);
					// The dialog's button starts LoginAct with type0 and dismisses the dialog
					// through the remindDialog field.
					remindDialog.show();
				} else {
					tabHostId = 1;
				}
				break;
			case R.id.main_ll_log:
				// Uses the same gate as the asset tab: a null land param shows the login reminder,
				// and index 2 is selected only otherwise.
				if (myApp.getLandParam() == null) {
					remindDialog = dia.getRemindDialog(context,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									intent.setClass(context, LoginAct.class);
									intent.putExtra("type0", type0);
									startActivity(intent);
									remindDialog.dismiss();
								}
							}, getString(R.string.login_qiuzhi), true);
					remindDialog.show();
				} else {
					tabHostId = 2;
				}
				break;
			case R.id.main_ll_account:
				// The personal-center tab is not gated and always switches to index 3.
				tabHostId = 3;
				break;
			default:
				break;
			}
			// Runs after every click, including blocked ones. Example: on home (0), a blocked
			// asset click leaves tabHostId at 0, so the tab does not change.
			tabHost.setCurrentTab(tabHostId);
		}
	}

	/**
	 * Reassigned on each blocked click, so the callback dismisses the dialog most recently shown.
	 */
	private Dialog remindDialog = null;
}
