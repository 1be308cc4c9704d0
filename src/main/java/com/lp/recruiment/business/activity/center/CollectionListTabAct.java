/*
 * Hosts four tab pages, each backed by its own activity, under a header with a back button and a
 * row of four text labels that act as the tab switcher. onCreate looks up the views before
 * building the tabs, because the tab-change listener recolours the label fields and needs them
 * already set. A label click stores an index in tabHostId and selects that tab. The tab change
 * then gives the matching label app_colors and the other three tv_font_blacks.
 */
package com.lp.recruiment.business.activity.center;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.custom.MyApplication;

// 人才库
public class CollectionListTabAct extends TabActivity {
	public MyApplication myApp;

	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView tv_right, tv_title;
	private TabHost tabHost;
	private TextView collection_yq, collection_sd, collection_sc, collection_tj;

	private MyActivity myAct;
	/**
	 * Index of the tab to select, 0 to 3, kept between clicks; a clicked view that matches no case
	 * in MyListener leaves it unchanged, so setCurrentTab just reselects the same tab.
	 */
	private int tabHostId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_tab_collection);
		prepareView();
		setupIntent();
		// The change listener is registered only after the tabs are added, so it does not run for
		// the first tab's initial selection; the first label is highlighted here by hand instead.
		collection_yq.setTextColor(getResources().getColor(R.color.app_colors));
	}

	/**
	 * 设置选项卡
	 */
	private void setupIntent() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The tabs are added to the TabActivity's own host, which replaces the view looked up on
		// the line above.
		tabHost = getTabHost();// 获得TabActivity这个类的Tabhost，其实本身该类也实现了tabhost

		tabHost.setup();
		TabHost.TabSpec tab01 = tabHost.newTabSpec(getString(R.string.financing)).setIndicator(getString(R.string.financing))
				.setContent(new Intent(this, TalentPoolAct.class));

		TabHost.TabSpec tab02 = tabHost.newTabSpec(getString(R.string.financing_succe)).setIndicator(getString(R.string.financing_succe))
				.setContent(new Intent(this, TalentPoolSdAct.class));

		TabHost.TabSpec tab03 = tabHost.newTabSpec(getString(R.string.financing_sc)).setIndicator(getString(R.string.financing_sc))
				.setContent(new Intent(this, TalentPoolScAct.class));

		TabHost.TabSpec tab04 = tabHost.newTabSpec(getString(R.string.financing_tj)).setIndicator(getString(R.string.financing_tj))
				.setContent(new Intent(this, TalentPoolSystemTjAct.class));

		// The order of adding fixes the indexes the rest of the class relies on: 0 is
		// TalentPoolAct, 1 TalentPoolSdAct, 2 TalentPoolScAct and 3 TalentPoolSystemTjAct.
		tabHost.addTab(tab01);
		tabHost.addTab(tab02);
		tabHost.addTab(tab03);
		tabHost.addTab(tab04);

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				collection_yq.setTextColor(getResources().getColor(R.color.tv_font_blacks));
				collection_sd.setTextColor(getResources().getColor(R.color.tv_font_blacks));
				// Colouring follows the current tab index rather than the tabId string; every case
				// sets all four labels, which also covers the two labels not reset above.
				switch (tabHost.getCurrentTab()) {
				case 0:
					collection_yq.setTextColor(getResources().getColor(R.color.app_colors));
					collection_sd.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_sc.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_tj.setTextColor(getResources().getColor(R.color.tv_font_blacks));

					break;
				case 1:
					collection_yq.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_sd.setTextColor(getResources().getColor(R.color.app_colors));
					collection_sc.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_tj.setTextColor(getResources().getColor(R.color.tv_font_blacks));

					break;
				case 2:
					collection_yq.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_sd.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_sc.setTextColor(getResources().getColor(R.color.app_colors));
					collection_tj.setTextColor(getResources().getColor(R.color.tv_font_blacks));

					break;
				case 3:
					collection_yq.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_sd.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_sc.setTextColor(getResources().getColor(R.color.tv_font_blacks));
					collection_tj.setTextColor(getResources().getColor(R.color.app_colors));
					break;
				default:
					break;
				}

			}
		});
	}

	private void prepareView() {

		backIv = (ImageView) findViewById(R.id.include_iv_left);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		tv_right = (TextView) findViewById(R.id.include_tv_right);
		tv_title = (TextView) findViewById(R.id.include_tv_title);

		collection_yq = (TextView) findViewById(R.id.pool_tv_invited);
		collection_sd = (TextView) findViewById(R.id.pool_tv_cb);
		collection_sc = (TextView) findViewById(R.id.pool_tv_sc);
		collection_tj = (TextView) findViewById(R.id.pool_tv_tj);
		/** 初始化页面内容 */
		backIv.setBackgroundResource(R.drawable.back2x);
		tv_right.setVisibility(View.GONE);
		tv_right.setTextColor(Color.WHITE);
		tv_title.setText("人才库");

		tv_title.setTextColor(Color.WHITE);
		// Each view gets its own MyListener instance, but all of them write the same tabHostId
		// field of the activity.
		collection_yq.setOnClickListener(new MyListener());
		tv_right.setOnClickListener(new MyListener());
		collection_sd.setOnClickListener(new MyListener());
		collection_sc.setOnClickListener(new MyListener());
		collection_tj.setOnClickListener(new MyListener());
		backBtn.setOnClickListener(new MyListener());
	}

	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			// Example: tapping pool_tv_sc sets tabHostId to 2, setCurrentTab(2) shows
			// TalentPoolScAct, and the change listener then turns collection_sc to app_colors and
			// the rest to tv_font_blacks.
			switch (v.getId()) {
			case R.id.pool_tv_invited:
				tabHostId = 0;
				break;
			case R.id.pool_tv_cb:
				tabHostId = 1;
				break;
			case R.id.pool_tv_sc:
				tabHostId = 2;
				break;
			case R.id.pool_tv_tj:
				tabHostId = 3;
				break;
			case R.id.include_rl_left:
				finish();
				break;
			}

			// Runs after every case, including the back button, where finish has already been
			// called.
			tabHost.setCurrentTab(tabHostId);
		}

	}

}
