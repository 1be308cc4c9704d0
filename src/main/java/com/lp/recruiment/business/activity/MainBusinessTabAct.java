/*
 * Runs the business-side main screen: a TabHost holds four child activities (home, recruitment,
 * messages, personal center), and a custom bottom bar of four icon-and-label buttons switches
 * between them. onCreate builds the tabs first, then finds the bar views and hooks their clicks.
 * The tab-change listener restyles the bar after every switch, so the highlighted bar item follows
 * the selected page. The recruitment and message tabs open only when the application object holds
 * login data; otherwise a reminder dialog leads to the login screen. The back key is taken over,
 * so only a second press within two seconds finishes the activity.
 */
package com.lp.recruiment.business.activity;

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
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.business.activity.center.BusinessCenterAct;
import com.lp.recruiment.custom.MyApplication;
import com.lp.recruiment.popup.GetDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainBusinessTabAct extends TabActivity {
    //页面Activity
    //------------------------------------------------------------------------------------------
    /** 当前Activity上下文 */
    private Context context = this;
    //------------------------------------------------------------------------------------------

    // 页面组件
    // ------------------------------------------------------------------------------------------

    /** Tab组件 */
    private TabHost tabHost;
    /** 四个主导航菜单click */
    private LinearLayout homeLl, assetLl, logLl, accountLl;
    /** 四个主导航菜单img */
    private ImageView homeIv, assetIv, logIv, accountIv;
    /** 四个主导航菜单tv */
    private TextView homeTv, assetTv, logTv, accountTv;

    // ------------------------------------------------------------------------------------------
    // 数据Params
    // ------------------------------------------------------------------------------------------

    /** 当前选中的Tab下标 */
    private int tabHostId = 0;
    /** 后台唯一Object */
    private MyApplication myApp;
    // ------------------------------------------------------------------------------------------

    // 其他数据
    // ------------------------------------------------------------------------------------------

    /**
     * 屏幕
     */
    public static int screenWidth = 300;
    /**
     * Both sizes stay 300 until onCreate overwrites them with the display size; being static, any
     * code reading them through the class sees the same values.
     */
    public static int screenHeight = 300;
    /**
     * 退出标记
     * */
    private static volatile Boolean isExit = false;

    /**
     * Created in prepareView and used to build the login reminder dialog for the guarded tabs.
     */
    public GetDialog dia = null;
    /**
     * Holds the latest reminder dialog so that its own button listener can dismiss it; each
     * refused click replaces it with a new dialog.
     */
    private Dialog remindDialog = null;
    // ------------------------------------------------------------------------------------------

    // create
    // ==========================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_business_tab);
        myApp = (MyApplication) getApplication();
        // Registers this instance with the application object, so code holding MyApplication can
        // reach the main screen.
        myApp.setMainBusiness(this);
        setupIntent();
        // The first addTab already made tab 0 current, so this reselects the same tab and the
        // change listener does not run before prepareView has found the bar views it styles.
        tabHost.setCurrentTab(0);
        prepareView();

        WindowManager wm = (WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The default display's width and height are read once per onCreate, in pixels for the
        // current orientation.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    // setupIntent
    // ==========================================================================================================

    /** 初始化Tab页 */
    private void setupIntent() {
        tabHost = getTabHost();
        // setup() prepares the host's tab widget and content area before any tab is added; each
        // tab's tag and indicator label come from the same string resource.
        tabHost.setup();

        TabHost.TabSpec tab01 = tabHost
                .newTabSpec(getString(R.string.home_page));
        tab01.setIndicator(getString(R.string.home_page)).setContent(
                new Intent(this, HomeAct.class));

        TabHost.TabSpec tab02 = tabHost
                .newTabSpec(getString(R.string.asset_zhaoping));
        tab02.setIndicator(getString(R.string.asset_zhaoping)).setContent(
                new Intent(this, RecruimentAct.class));

        TabHost.TabSpec tab03 = tabHost.newTabSpec(getString(R.string.message));
        tab03.setIndicator(getString(R.string.message)).setContent(
                new Intent(this, BusinessMessageActivity.class));

        TabHost.TabSpec tab04 = tabHost.newTabSpec(getString(R.string.personal_center));
        tab04.setIndicator(getString(R.string.personal_center)).setContent(
                new Intent(this, BusinessCenterAct.class));

        // The order of these calls fixes the indices 0 to 3 that onTabChanged and the bar's click
        // listener switch on; reordering them would pair a page with the wrong highlight.
        tabHost.addTab(tab01);
        tabHost.addTab(tab02);
        tabHost.addTab(tab03);
        tabHost.addTab(tab04);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                // Every icon and label is first reset to its default style, and then only the
                // current index gets the highlighted icon and press color, so just one bar item
                // looks selected.
                homeIv.setBackgroundResource(R.drawable.tabbtn_home_style);
                assetIv.setBackgroundResource(R.drawable.tabbtn_assets_style);
                logIv.setBackgroundResource(R.drawable.tabbtn_log_style);
                accountIv.setBackgroundResource(R.drawable.tabbtn_account_style);

                homeTv.setTextColor(getResources().getColorStateList(
                        R.drawable.tab_tv_style));
                assetTv.setTextColor(getResources().getColorStateList(
                        R.drawable.tab_tv_style));
                logTv.setTextColor(getResources().getColorStateList(
                        R.drawable.tab_tv_style));
                accountTv.setTextColor(getResources().getColorStateList(
                        R.drawable.tab_tv_style));
                // Switches on the numeric index rather than the tabId string, so the text of the
                // tab tags plays no part here.
                switch (tabHost.getCurrentTab()) {
                    case 0:
                        homeIv.setBackgroundResource(R.drawable.tab_home_pressed);
                        homeTv.setTextColor(getResources().getColor(
                                R.color.tab_tv_press));
                        break;
                    case 1:
                        assetIv.setBackgroundResource(R.drawable.job_green);
                        assetTv.setTextColor(getResources().getColor(
                                R.color.tab_tv_press));
                        break;
                    case 2:
                        logIv.setBackgroundResource(R.drawable.message_green);
                        logTv.setTextColor(getResources().getColor(
                                R.color.tab_tv_press));
                        break;
                    case 3:
                        accountIv.setBackgroundResource(R.drawable.me_green);
                        accountTv.setTextColor(getResources().getColor(
                                R.color.tab_tv_press));
                        break;
                }
            }
        });
    }

    // prepareView
    // ==========================================================================================================

    /** 初始化组件 */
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

        // 初始化背景
        homeIv.setBackgroundResource(R.drawable.tab_home_pressed);
        homeTv.setTextColor(getResources().getColor(R.color.tab_tv_press));
        homeLl.setOnClickListener(new MyListener());
        assetLl.setOnClickListener(new MyListener());
        logLl.setOnClickListener(new MyListener());
        accountLl.setOnClickListener(new MyListener());

    }

    // exitBy2Click
    // ==========================================================================================================

    /**
     * 退出
     * */

    private void exitBy2Click() {

        // isExit is static and volatile because the Timer thread clears it while the UI thread
        // reads it.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, getString(R.string.home_exit), Toast.LENGTH_SHORT)
                    .show();
            // A new Timer thread is created on every first press. Its task clears the flag and
            // ends the thread, so a press at 2.1 s starts the cycle again instead of exiting.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            // This is the second back press within the 2000 ms window: isExit is still true, so
            // the activity finishes.
            closeApp();
        }
    }

    /**
     * 关闭软件
     */
    public void closeApp() {
        // Finishing the tab host also destroys the child tab activities it holds.
        finish();
    }

    // 按键点击
    // ==============================================================================================================================

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ifSuper;
        switch (event.getAction()) {
            // Only the key-down of BACK is intercepted and reported as handled, so the activity's
            // default back handling never receives the press; the matching key-up and every other
            // key go to super.
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        exitBy2Click();
                        ifSuper = true;
                        break;
                    default:
                        ifSuper = super.dispatchKeyEvent(event);
                        break;
                }
                break;
            default:
                ifSuper = super.dispatchKeyEvent(event);
                break;
        }
        return ifSuper;
    }

    // Listener
    // ==========================================================================================================
    private class MyListener implements View.OnClickListener {

        /**
         * Maps the clicked bar item to a tab index and then always calls setCurrentTab with it.
         * When a guarded tab is refused, tabHostId keeps its previous value, so the call reselects
         * the current tab and nothing changes. Example: the user is on tab 3 and not logged in;
         * tapping messages shows the dialog, and setCurrentTab(3) leaves the page as it is.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.main_ll_home:
                    tabHostId = 0;
                    break;
                case R.id.main_ll_asset:
                    // A null login parameter means no user is logged in. The dialog's button opens
                    // LoginAct and dismisses the dialog, and the tab stays unchanged.
                    if (myApp.getLandParam() == null) {
                        remindDialog = dia.getRemindDialog(context,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context,LoginAct.class));
                                        remindDialog.dismiss();
                                    }
                                }, getString(R.string.login_zhaoping), true);
                        remindDialog.show();
                    } else {
                        tabHostId = 1;
                    }
                    break;
                case R.id.main_ll_log:
                    // This is the same login check and dialog as for the recruitment tab, here
                    // guarding the message tab.
                    if (myApp.getLandParam() == null) {
                        remindDialog = dia.getRemindDialog(context,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(context,LoginAct.class));
                                        remindDialog.dismiss();
                                    }
                                }, getString(R.string.login_zhaoping), true);
                        remindDialog.show();
                    } else {
                        tabHostId = 2;
                    }
                    break;
                case R.id.main_ll_account:
                    // Home and personal center open without any login check.
                    tabHostId = 3;
                    break;
            }
            tabHost.setCurrentTab(tabHostId);
        }
    }
}
