/*
 * Application object that sets up multidex, the chat helper, JPush, the crash handler, the screen
 * size and the version name when the app starts. It holds the logged-in user's LandParam and
 * references to the two main tab screens for other code to reach. At start it reads the saved
 * token from the "settings" preferences; if one exists it creates a LandParam holding only that
 * token, and setLandParam(null) later deletes the token so the next start is logged out.
 */
package com.lp.recruiment.custom;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.easemob.imc.DemoHelper;
import com.lp.recruiment.activity.MainTabAct;
import com.lp.recruiment.business.activity.MainBusinessTabAct;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.LandParam;

public class MyApplication extends Application {

	/**
	 * Assigned in onCreate, so getInstance returns null before the application is created.
	 */
	public static MyApplication instance;
	private SharedPreferences preferences;// SharedPreferences对象
	private SharedPreferences.Editor editor;// Editor对象

	public Boolean isLand=false;//默认未登陆
    public Boolean checkPhone=false;//默认未验证通过
    public static int loginType=1;//登录类别
	private LandParam landParam=null;//用户信息
	public static Context applicationContext;// 上下文
	public static MyApplication getInstance() {
		return instance;
	}
    public LandParam getLandParam(){
        return landParam;
    }
    /**
     * Needs editor, which onCreate creates; a call with null before then would fail.
     */
    public void setLandParam(LandParam landParam){
        this.landParam=landParam;
        if (landParam == null)// 退出登录：同时清除保存的token，重启后不再自动登录
            editor.remove("token").commit();
    }

    //保存应聘者主页面对象
    private MainTabAct mianTab=null;
    public MainTabAct getMianTab(){
    	return mianTab;
    }
    public void setMianTab(MainTabAct mianTab){
    	this.mianTab=mianTab;
    }
    //保存招聘者主页面对象
    private MainBusinessTabAct mainBusiness=null;
	public MainBusinessTabAct getMainBusiness() {
		return mainBusiness;
	}
	public void setMainBusiness(MainBusinessTabAct mainBusiness) {
		this.mainBusiness = mainBusiness;
	}
	//推送消息相关
	public static String registerId="";

	public static String currentUserNick = "";
	public final String PREF_USERNAME = "username";
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before onCreate, so classes from secondary dex files can
		// be loaded later.
		MultiDex.install(this);
	}
	@Override
	public void onCreate() {
		super.onCreate();

		applicationContext = this;
		instance = this;

		DemoHelper.getInstance().init(applicationContext);

        //极光推送
        initJPush();


		//异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		//注册CrashHandler
		crashHandler.init(getApplicationContext());

		getWinheight();
		//获取当前版本号
		PackageManager packageManager = getPackageManager();

		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			BaseParam.versionName=packInfo.versionName;
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		//获取本地token，查看是否登录情况
		preferences = this.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		// The editor is made before any setLandParam call below, so that setLandParam can use it.
		editor = preferences.edit();
		String oauthToken = preferences.getString("token", "");
		// A saved token restores a LandParam with only the token set; other user fields stay empty
		// until a refresh such as requestRefresh fills them. isLand is not changed here.
		if(AppTools.checkStringNoNull(oauthToken)){
			LandParam useInfoVo=new LandParam();
			useInfoVo.setToken(oauthToken);
			this.setLandParam(useInfoVo);
		}
	}

	//极光推送初始配置
	private void initJPush() {
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Stored in a static field so other code can send it; it may be empty if JPush has not
		// registered yet.
		registerId = JPushInterface.getRegistrationID(this);
	}

	@SuppressWarnings("deprecation")
	private void getWinheight() {
    	  WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    	 
    	 // Stores the default display size in static BaseParam fields for use across the app.
    	 BaseParam.mWinheight=wm.getDefaultDisplay().getHeight();
    	 BaseParam.mWinwidth=wm.getDefaultDisplay().getWidth();
    	 System.out.println("mWinheight>>"+wm.getDefaultDisplay().getHeight());
     }
}
