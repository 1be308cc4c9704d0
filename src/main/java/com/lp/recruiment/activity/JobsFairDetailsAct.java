/*
 * Shows one job fair, picked by the "id" intent extra, as a header of basic facts above a two-page
 * ViewPager: an intro page and a grid of companies. onCreate wires the views and sends the header
 * request, then builds the pager, whose first tab selection requests the intro text. The company
 * list is requested only when the second tab is shown. All three requests fill the inherited
 * param/value lists and share one progressDialog field. Each callback reads a status/data JSON
 * envelope and acts only when status is 1.
 */
package com.lp.recruiment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lp.recruiment.R;
import com.lp.recruiment.business.activity.center.MapLocateActivity;
import com.lp.recruiment.adapter.BusinessPageAdapter;
import com.lp.recruiment.business.adapter.BusinessFairGridAdapter;
import com.lp.recruiment.business.vo.BusinessVo;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobsFairDetailsAct extends MyActivity {
	private Context context = this;
	private ViewPager businessPager;
	private ArrayList<View> businessViews;
	private PagerAdapter businessPageAdapter;
	private View business_intro;
	private View business_photo;
	private View businessIntroLine, businessPhotoLine;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView tv_map;
	private LayoutInflater inflater;

	private PullToRefreshGridView gridView;

	private BusinessFairGridAdapter mGridAdapter;
	private boolean isShow = true;
	/**
	 * Never changed in this class, so requestBusiness always asks for page 1 and setDataGri always
	 * replaces the grid contents.
	 */
	private int page = 1;
	private int pagesize = 10;
	private List<BusinessVo> busyList = new ArrayList<BusinessVo>();
	private String ids;// 招聘会id
	private TextView tv_title, app_tv_time, app_tv_address, app_tv_size,
			app_tv_snuit, app_tv_tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jobs_fair_details);
		// Read once here and sent as the fair key by all three requests.
		ids = getIntent().getStringExtra("id");
		// initView must come first because it sets inflater, which initBusinessPage uses.
		// initBusinessPage in turn inflates business_photo, which initGridView searches, so
		// reordering these calls leaves null fields.
		initView();
		// This shows the progress dialog before initBusinessPage triggers the intro request, so
		// that request finds the dialog showing and reuses it.
		requestJobs();
		initBusinessPage();
		initGridView();
	}

	// 招聘会基本(公司)初始化
	private void initGridView() {
		// Looked up inside the inflated company page held in business_photo rather than through
		// the activity layout.
		gridView = (PullToRefreshGridView) business_photo
				.findViewById(R.id.company_gridview);

		// setDataGri changes busyList in place and then notifies this adapter.
		mGridAdapter = new BusinessFairGridAdapter(context, busyList);
		gridView.setAdapter(mGridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});

	}

	private void initView() {
		businessIntroLine = (View) findViewById(R.id.jobsIntroLine_fair);
		businessPhotoLine = (View) findViewById(R.id.jobsOfficeLine_fair);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		tv_map = (TextView) findViewById(R.id.include_tv_right);
		tv_title = (TextView) findViewById(R.id.app_tv_title);
		app_tv_time = (TextView) findViewById(R.id.app_tv_time);
		app_tv_address = (TextView) findViewById(R.id.app_tv_address);
		app_tv_size = (TextView) findViewById(R.id.app_tv_size);
		app_tv_snuit = (TextView) findViewById(R.id.app_tv_snuit);
		app_tv_tel = (TextView) findViewById(R.id.app_tv_tel);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("招聘会详情");
		tv_map.setText("查看地图");
		backBtn.setOnClickListener(new MyListener());
		tv_map.setOnClickListener(new MyListener());

		// Kept in a field for initBusinessPage, which inflates both pager pages with it.
		inflater = LayoutInflater.from(this);

	}

	private void initBusinessPage() {
		businessPager = (ViewPager) findViewById(R.id.jobsPager_fair);
		businessViews = new ArrayList<View>();
		// Insertion order fixes the page indexes: 0 is this intro page and 1 is the company page,
		// matching the cases in doTabBusinessPage.
		business_intro = inflater
				.inflate(R.layout.include_jobs_details, null);
		businessViews.add(business_intro);
		business_photo = inflater.inflate(R.layout.include_company_details,
				null);
		businessViews.add(business_photo);
		
		businessPageAdapter = new BusinessPageAdapter(businessViews);
		businessPager.setAdapter(businessPageAdapter);
		
		TextView businessIntroText = (TextView) findViewById(R.id.jobsIntroText_fair);
		TextView businessPhotoText = (TextView) findViewById(R.id.jobsOfficeText_fair);

		businessIntroText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doTabBusinessPage(0);
			}
		});
		businessPhotoText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doTabBusinessPage(1);
			}
		});

		// A swipe reaches doTabBusinessPage with the already-current position, so it skips
		// setCurrentItem and goes straight to the tab's request.
		businessPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageSelected(int position) { 
				doTabBusinessPage(position);
			}
		});

		// The pager starts on item 0, so this call goes straight to case 0, showing the intro
		// underline and requesting the intro content.
		doTabBusinessPage(0);
	}

	/**
	 * Called from the tab clicks and again from onPageSelected, because setCurrentItem fires that
	 * listener when the page changes. That inner call loads the page and the outer call stops
	 * there. Every visit to a tab sends a fresh request.
	 */
	private void doTabBusinessPage(int page) {
		if (businessPager.getCurrentItem() != page) {
			businessPager.setCurrentItem(page);
			return;
		}
		// The page parameter shadows the page field that requestBusiness sends, so this switch is
		// on the tab index, not the paging number.
		switch (page) {
		case 0:
			businessIntroLine.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the hidden underline's space, so the tab row does
			// not shift when switching.
			businessPhotoLine.setVisibility(View.INVISIBLE);
			requestBusinessOffice(business_intro);
			break;
		case 1:
			businessIntroLine.setVisibility(View.INVISIBLE);
			businessPhotoLine.setVisibility(View.VISIBLE);
			requestBusiness(business_photo);
			break;
		}

	}

	// 招聘会详情内容请求
	private void requestBusinessOffice(View business_intro) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Found inside the intro page passed in, and final so the callback below can fill them.
		final TextView unit = (TextView) business_intro
				.findViewById(R.id.app_jobs_unit);
		final TextView person = (TextView) business_intro
				.findViewById(R.id.app_jobs_person);
		final TextView water = (TextView) business_intro
				.findViewById(R.id.app_jobs_water);
		initArray();
		param.add("id");
		value.add(ids);
		// progressDialog is one shared field; when a dialog is already showing it is reused, and
		// the first callback to return dismisses it.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}

		HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_INFO, new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				AppTools.debug("JobsFairAct", result);
				// Dismisses whichever dialog the shared field points to at the time, even if
				// another request created it.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if (status == 1) {
						// getJSONObject throws if "data" is missing; the catch below logs it and
						// the views keep their previous text.
						JSONObject json = rootJson.getJSONObject("data");
						// Html.fromHtml renders any markup in the content as styled text instead
						// of showing the raw tags.
						unit.setText(Html.fromHtml(json.optString("content")));
						person.setText(Html.fromHtml(json.optString("content")));
						water.setText(Html.fromHtml(json.optString("content")));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	// 招聘会基本数据(公司)请求
	private void requestBusiness(View business_photo) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		// The company list is keyed by "zphid" rather than "id" and sends a page number but no
		// page size.
		param.add("zphid");
		value.add(ids);
		param.add("page");
		value.add(String.valueOf(page));
		// Unlike requestBusinessOffice, this always creates a new dialog, so every visit to the
		// company tab shows one.
		progressDialog = dia.getLoginDialog(context,
				getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_COMPANY_LIST, new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				AppTools.debug("JobsFairAct", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if (status == 1) {
						JSONObject json = rootJson.getJSONObject("data");
						Gson gson = new Gson();
						JSONArray jsonArray = json.getJSONArray("list");
						List<BusinessVo> forList = new ArrayList<BusinessVo>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each list element's JSON text is parsed by Gson into a BusinessVo;
							// one malformed element aborts the loop through the catch, and the
							// grid stays unchanged.
							BusinessVo vo = gson.fromJson(jsonArray
									.getString(i).toString(), BusinessVo.class);
							forList.add(vo);
						}
						// For example, a second visit to the company tab returning 8 companies
						// leaves 8 in the grid, not 16, because page is 1 and setDataGri clears
						// first.
						setDataGri(forList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	// 招聘会基本数据请求
	private void requestJobs() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}

		initArray();
		param.add("id");
		value.add(ids);
		progressDialog = dia.getLoginDialog(context,
				getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_INFO, new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				AppTools.debug("JobsFairAct", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if (status == 1) {
						JSONObject json = rootJson.getJSONObject("data");
						// optString yields an empty string for a missing key, so an absent field
						// blanks its view instead of throwing.
						tv_title.setText(json.optString("title"));
						app_tv_time.setText(json.optString("holdtime"));
						app_tv_address.setText(json.optString("holdplace"));
						app_tv_size.setText(json.optString("holdsize"));
						app_tv_snuit.setText(json.optString("holdcomp"));
						app_tv_tel.setText(json.optString("tel"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	// 招聘会基本数据(公司)
	private void setDataGri(List<BusinessVo> foreshowList) {
		// With page at 1 the list is emptied before the new items are added.
		if (page == 1)
			busyList.clear();
		for (BusinessVo vo : foreshowList) {
			busyList.add(vo);
		}
		mGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Handles both the back button and the map text, dispatching on the clicked view's id.
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right://查看地图
				
				// Opens the map screen without extras, so nothing about this fair is passed to it.
				Intent intent = new Intent(context, MapLocateActivity.class);
				startActivity(intent);
				break;

			}
		}

	}

}
