/*
 * Shows one job posting and its hiring company on two swipeable tabs. onCreate reads the launch
 * intent, builds a two-page ViewPager (a job page with a WebView and action buttons, and a company
 * page), then selects the first tab. Every tab change goes through doSwitchTab, which loads
 * content for the page it lands on. The company tab fetches company info by cmd5 and, only when
 * that succeeds, builds a nested pager with an intro WebView and a paged, pull-to-refresh list of
 * the company's jobs. The job-page buttons send apply and favorite requests, refresh their status,
 * open chat or open sharing; each request fills the inherited param and value lists just before
 * its call and shows the shared progressDialog.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.ui.ChatActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.BusinessOfficeListAdapter;
import com.lp.recruiment.adapter.BusinessOfficeVoAdapter;
import com.lp.recruiment.adapter.BusinessPageAdapter;
import com.lp.recruiment.adapter.JobPagerAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.BusinessEntity;
import com.lp.recruiment.vo.JobEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职位及公司的详细信息页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class PositionDetailsAct extends MyActivity implements View.OnClickListener {
	/**
	 * Static and public, so one value is shared by every instance and stays set after the screen
	 * closes. It is derived from cid here and again when the chat button is tapped.
	 */
	public static String username = "";
	private Context context = PositionDetailsAct.this;
	/**
	 * url is detais_url with id appended and is the job page address. The company page address is
	 * details_comp_url with cmd5 appended. cid names the company for chat, favorites and the job
	 * list.
	 */
	private String url, details_comp_url, detais_url, id, cid, cmd5;
	private RelativeLayout back;
	private String url1;
	/**
	 * 职位信息、公司详情选项
	 */
	private LinearLayout jobDetail, businessDetail;
	/**
	 * Underline indicators for the two top tabs; doSwitchTab shows exactly one of them for the
	 * selected page.
	 */
	private View jobDetailLine, businessDetailLine;
	/** 地区参数 */
	private String provId, cityId;
	/** 招聘信息pageView */
	private ViewPager detailPager;
	/**
	 * job_detail and business_detail are pages 0 and 1 of detailPager. business_intro and
	 * business_office are pages 0 and 1 of businessPager, which sits inside business_detail.
	 */
	private View business_detail, job_detail, business_intro, business_office;
	private LayoutInflater inflater;
	private ArrayList<View> views;
	private JobPagerAdapter jobPagerAdapter;
	private SharedPreferences shared;
	private LinearLayout ll_deliver, ll_collection, ll_send_msg, ll_share;

	/**
	 * Kept as fields so the click handlers built inside each dialog can dismiss the dialog that
	 * holds them.
	 */
	private Dialog remindDialog = null, hintDialog = null;

	private boolean isShow = true;
	private ViewPager businessPager;
	private ArrayList<View> businessViews;
	private PagerAdapter businessPageAdapter;
	private View businessIntroLine, businessOfficeLine;
	private PullToRefreshListView businessOfficeListView;
	private BusinessOfficeListAdapter businessOfficeListAdapter;
	/**
	 * Set only by a successful company-info response; initBusinessPage and initBusinessOffice read
	 * it, so they can only run after that response.
	 */
	private BusinessEntity businessEntity;
	/**
	 * Holds the most recently parsed job while a job-list response is read; each list item
	 * overwrites it.
	 */
	private JobEntity businessEntityVo;
	private BusinessOfficeVoAdapter businessOfficeVoAdapter;
	private ImageView status_post_resume_img, sta_main_iv_asset;
	private TextView status_post_resume_tv, sta_main_tv_asset;
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private List<JobEntity> mList = new ArrayList<JobEntity>();
	/** 公司岗位集合 */
	private List<JobEntity> allList = new ArrayList<JobEntity>();
	private List<JobEntity> jobList;
	/**
	 * page is the 1-based page number sent as "p", with pagesize rows asked for per page. setData
	 * clears allList only when page is 1, so every later page is appended.
	 */
	private int page = 1;
	private int pagesize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_detail);
		initUI();
		initListener();
		initData();
		initShare();
	}

	private void initUI() {
		initGetIntent();
		// The "settings" preferences supply the mid and token values that the status, apply and
		// favorite requests send.
		shared = getSharedPreferences("settings", MODE_PRIVATE);
		jobDetail = (LinearLayout) findViewById(R.id.jobDetail);
		businessDetail = (LinearLayout) findViewById(R.id.businessDetail);
		jobDetailLine = findViewById(R.id.jobDetailLine);
		businessDetailLine = findViewById(R.id.businessDetailLine);
		back = (RelativeLayout) findViewById(R.id.back);
		detailPager = (ViewPager) findViewById(R.id.detailPager);
		inflater = LayoutInflater.from(this);

	}

	/**
	 * The "url" extra is required, because concat on a null detais_url throws a
	 * NullPointerException. requestStutas also needs prov_id, city_id and id to be non-null, since
	 * it concatenates them.
	 */
	private void initGetIntent() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		cmd5 = intent.getStringExtra("cmd5");
		detais_url = intent.getStringExtra("url");
		details_comp_url = intent.getStringExtra("comp_url");
		provId = intent.getStringExtra("prov_id");
		cityId = intent.getStringExtra("city_id");
		cid = intent.getStringExtra("cid");
		url = detais_url.concat(id);
		intent.getStringExtra("title");
		// The chat account is derived from the company id, so the chat button talks to this
		// company.
		username = AppTools.getChatAccountForBusiness(cid);
		AppTools.debug("username", username);
	}

	private void initListener() {
		jobDetail.setOnClickListener(this);
		businessDetail.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	private void initShare() {
		AppStatic.initShare(context, "样例求职平台", url);
	}

	/**
	 * The order views are added in sets the page indexes: job_detail is 0 and business_detail is
	 * 1, which matches the cases in doSwitchTab.
	 */
	private void initData() {
		views = new ArrayList<View>();
		jobPagerAdapter = new JobPagerAdapter(views);
		job_detail = inflater.inflate(R.layout.act_position_details, null);
		views.add(job_detail);

		ll_send_msg = (LinearLayout) job_detail.findViewById(R.id.main_ll_send_msg);
		ll_deliver = (LinearLayout) job_detail.findViewById(R.id.main_ll_deliver);
		ll_collection = (LinearLayout) job_detail
				.findViewById(R.id.main_ll_collection);
		ll_share = (LinearLayout) job_detail.findViewById(R.id.main_ll_share);
		status_post_resume_img = (ImageView) job_detail
				.findViewById(R.id.status_post_resume_img);
		status_post_resume_tv = (TextView) job_detail
				.findViewById(R.id.status_post_resume_tv);
		sta_main_iv_asset = (ImageView) job_detail
				.findViewById(R.id.sta_main_iv_asset);
		sta_main_tv_asset = (TextView) job_detail
				.findViewById(R.id.sta_main_tv_asset);

		business_detail = inflater.inflate(R.layout.business_detail, null);
		views.add(business_detail);
		detailPager.setAdapter(jobPagerAdapter);
		ll_send_msg.setOnClickListener(this);
		ll_deliver.setOnClickListener(this);
		ll_collection.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		// Swiping and tab taps meet here: each selected page comes back through doSwitchTab with
		// its own index.
		detailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				doSwitchTab(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The pager starts on item 0, so this call skips setCurrentItem and loads the job page
		// directly.
		doSwitchTab(0);
	}

	/**
	 * Example: tapping the company tab while on page 0 calls setCurrentItem(1). The listener then
	 * calls doSwitchTab(1), which now matches the current item and runs initBusinessDetail. Each
	 * visit to page 1 fetches the company info again and rebuilds the nested pager.
	 */
	private void doSwitchTab(int page) {
		if (detailPager.getCurrentItem() != page) {
			// Changing the item calls onPageSelected, which loads the page.
			detailPager.setCurrentItem(page);
			return;
		}
		switch (page) {
		case 0:
			jobDetailLine.setVisibility(View.VISIBLE);
			businessDetailLine.setVisibility(View.GONE);
			initJobDetail(job_detail);
			break;
		case 1:
			jobDetailLine.setVisibility(View.GONE);
			businessDetailLine.setVisibility(View.VISIBLE);
			initBusinessDetail(business_detail);
			break;
		default:
			break;
		}

	}

	/**
	 * Runs from the company-info success callback. It inflates new intro and office pages every
	 * time, so an earlier nested pager's views are replaced, and it needs businessEntity to be set
	 * for the company name.
	 */
	private void initBusinessPage() {
		businessPager = (ViewPager) business_detail
				.findViewById(R.id.businessPager);
		businessViews = new ArrayList<View>();
		business_intro = inflater.inflate(R.layout.business_intro, null);
		businessViews.add(business_intro);
		business_office = inflater.inflate(R.layout.business_office, null);
		businessViews.add(business_office);
		businessPageAdapter = new BusinessPageAdapter(businessViews);
		businessPager.setAdapter(businessPageAdapter);

		businessIntroLine = business_detail.findViewById(R.id.businessIntroLine);
		businessOfficeLine = business_detail
				.findViewById(R.id.businessOfficeLine);
		TextView businessIntroText = (TextView) business_detail
				.findViewById(R.id.businessIntroText);
		TextView businessOfficeText = (TextView) business_detail
				.findViewById(R.id.businessOfficeText);
		businessIntroText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doTabBusinessPage(0);
			}
		});
		businessOfficeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doTabBusinessPage(1);
			}
		});
		TextView compname = (TextView) business_detail
				.findViewById(R.id.compname);
		compname.setText(businessEntity.getCompname());
		businessPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				doTabBusinessPage(position);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// A fresh businessPager is on item 0, so this loads the intro page directly without a page
		// change.
		doTabBusinessPage(0);
	}

	/**
	 * Works the same way as doSwitchTab, but hides the inactive underline with INVISIBLE instead
	 * of GONE, so the indicator row keeps its space.
	 */
	private void doTabBusinessPage(int page) {
		if (businessPager.getCurrentItem() != page) {
			// Changing the item calls onPageSelected, which loads the page.
			businessPager.setCurrentItem(page);
			return;
		}
		switch (page) {
		case 0:
			businessIntroLine.setVisibility(View.VISIBLE);
			businessOfficeLine.setVisibility(View.INVISIBLE);
			initBusinessIntro();
			break;
		case 1:
			businessIntroLine.setVisibility(View.INVISIBLE);
			businessOfficeLine.setVisibility(View.VISIBLE);
			initBusinessOffice();
			break;
		default:
			break;
		}

	}

	/**
	 * The list and its listeners are set up only when the company entity carries a non-empty jobs
	 * list; otherwise the tipMsg text is shown. The rows themselves come from allList, which
	 * requestAllJobs and setData fill, not from getJobs.
	 */
	private void initBusinessOffice() {
		// Runs on every switch to the office tab, so each visit issues another request from the
		// first page and replaces the rows in allList.
		page = 1;
		requestAllJobs();
		final List<JobEntity> jobs = businessEntity.getJobs();
		if (jobs != null && !jobs.isEmpty()) {
			businessOfficeListView = (PullToRefreshListView) business_office
					.findViewById(R.id.businessOfficeListView);

			// The adapter wraps allList itself, so setData and the pull-down clear change what it
			// shows once notifyDataSetChanged is called.
			businessOfficeVoAdapter = new BusinessOfficeVoAdapter(this, allList);

			businessOfficeListView.setAdapter(businessOfficeVoAdapter);
			businessOfficeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// 列表头部占用了第0项
					String sId = allList.get(position - 1).getId();
					Intent intent = new Intent();
					intent.setClass(context, PositionDetailsItemAct.class);
					// The detail screen gets the job's id under the key "_id", together with the
					// single-job details URL, the company id and that job's own region ids.
					intent.putExtra("_id", sId);
					intent.putExtra("url", BaseParam.WEB_GET_DETAILS);
					intent.putExtra("cid", cid);
					intent.putExtra("prov_id", allList.get(position - 1)
							.getProvid());
					intent.putExtra("city_id", allList.get(position - 1)
							.getCityid());

					startActivity(intent);

				}
			});
			businessOfficeListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The list is emptied and redrawn at once so old rows disappear before
							// the first page comes back.
							page = 1;
							allList.clear();
							businessOfficeVoAdapter.notifyDataSetChanged();
							requestAllJobs();

						}

						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The page number is advanced before the request; a failed request
							// steps it back so the next pull asks for that page again.
							page++;
							requestAllJobs();

						}
					});
			// BOTH allows pulling down to reload and pulling up for the next page. The (false,
			// true) proxy below labels only the end, pull-up, loading layout.
			businessOfficeListView.setMode(PullToRefreshBase.Mode.BOTH);
			businessOfficeListView.getLoadingLayoutProxy(false, true)
					.setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			businessOfficeListView.getLoadingLayoutProxy(false, true)
					.setRefreshingLabel(
							getString(R.string.xlistview_header_hint_loading));
			businessOfficeListView.getLoadingLayoutProxy(false, true)
					.setReleaseLabel(
							getString(R.string.xlistview_footer_hint_ready));
		} else {
			TextView tipMsg = (TextView) business_office
					.findViewById(R.id.tipMsg);
			tipMsg.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Loads the company page at details_comp_url plus cmd5 with JavaScript enabled and a
	 * single-column layout. The WebViewClient loads followed links in this same view and returns
	 * true to mark them handled, so they do not leave the app.
	 */
	private void initBusinessIntro() {
		WebView comp_webView = (WebView) business_detail
				.findViewById(R.id.comp_webView);
		WebSettings webSettings = comp_webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		url1 = details_comp_url.concat(cmd5);
		AppTools.debug("^^^^^^^^", url1);
		comp_webView.loadUrl(url1);
		comp_webView.getSettings().setUseWideViewPort(true);
		comp_webView.getSettings().setBuiltInZoomControls(true);
		comp_webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});
	}

	/**
	 * Refreshes the apply and favorite status first, then loads the job page at url in the
	 * embedded WebView. Links in it open in the same view, as on the company page.
	 */
	private void initJobDetail(View job_detail) {
		requestStutas();
		WebView web_details = (WebView) job_detail
				.findViewById(R.id.details_web_view);
		AppTools.debug("^^^^^^^^", url);
		WebSettings webSettings = web_details.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		web_details.loadUrl(url);
		web_details.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * 获取职位投递状态
	 */
	private void requestStutas() {
		// Without a network only a toast is shown, and the buttons keep their current look.
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			param.add("param");
			// The region and job are sent as one dotted value. Example: provId "1", cityId "2" and
			// id "30" give "1.2.30".
			value.add(provId.concat(".").concat(cityId).concat(".").concat(id));
			param.add("mid");
			value.add(shared.getString("mid", ""));
			// An earlier dialog is dismissed before a new one replaces the field, so one left open
			// by an overlapping call does not stay on screen.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_DETAILSINFO_STATUS,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							AppTools.debug("状态的判断：", result);
							try {
								JSONObject objson = new JSONObject(result)
										.getJSONObject("data");
								objson.getString("delstatus");
								// A delstatus of "1" marks the job as applied and disables the
								// apply button, and "0" restores the default look. Any other value
								// leaves the view unchanged. The "0" branch does not re-enable the
								// button, so once disabled it stays that way for this screen.
								if (objson.getString("delstatus").equals("1")) {
									status_post_resume_img
											.setBackgroundResource(R.drawable.ic_post_resume);
									status_post_resume_tv.setText("已投递");
									ll_deliver.setEnabled(false);
								} else if (objson.getString("delstatus").equals(
										"0")) {
									status_post_resume_img
											.setBackgroundResource(R.drawable.ic_post_resume1);
									status_post_resume_tv.setText("投简历");
								}
								// colstatus works like delstatus, but for the favorite button.
								if (objson.getString("colstatus").equals("1")) {
									sta_main_iv_asset
											.setBackgroundResource(R.drawable.ic_post_collect);
									sta_main_tv_asset.setText("已收藏");
									ll_collection.setEnabled(false);
								} else if (objson.getString("colstatus").equals(
										"0")) {
									sta_main_tv_asset.setText("收藏");
									sta_main_iv_asset
											.setBackgroundResource(R.drawable.ic_post_collect1);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, param, value, true, true);
		}

	}

	/**
	 * 查询公司信息
	 * 
	 * @param business_detail
	 */
	private void initBusinessDetail(View business_detail) {
		// Sends only cmd5. A status of 1 parses data into businessEntity and builds the company
		// pager; any other status or a parse error leaves the company tab without content.
		initArray();
		param.add("cmd5");
		value.add(cmd5);
		HttpApi.generalRequest("kaisou/getCompInfoByCmd5",
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						Log.i("TAG", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status"); 
							if(status==1){
								Gson gson = new Gson();
								JSONObject dataObj = rootJson.getJSONObject("data");
								businessEntity = gson.fromJson(dataObj.toString(),
										BusinessEntity.class);
								initBusinessPage();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, param, value, true, true);
	}

	/**
	 * 投递简历
	 */
	private void requestDeliver() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			// Sends the stored token and this job's id.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("jobid");
			value.add(id);
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_MYDELIVER,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							AppTools.debug("投递", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								if (rootJson.getString("status").equals("1")) {
									// After a successful apply, the status is fetched again so the
									// apply button switches to its applied state. The server's msg
									// is shown whether the apply worked or not.
									requestStutas();
									AppTools.getToast(context,
											rootJson.getString("msg"));
								} else {
									AppTools.getToast(context,
											rootJson.getString("msg"));
								}
							} catch (Exception e) {
								// An unreadable response is reported to the user as a network
								// error.
								AppTools.getToast(context,
										getString(R.string.network_err));
							}

						}
					}, param, value, true, true);
		}

	}

	/**
	 * 收藏
	 */
	private void requestCollectoin() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			// Like requestDeliver, but also sends the company id, and on success it shows a fixed
			// message instead of the server's msg.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("cid");
			value.add(cid);
			param.add("jobid");
			value.add(id);
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_MYFAURITE,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							AppTools.debug("收藏", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								if (rootJson.getString("status").equals("1")) {
									requestStutas();
									AppTools.getToast(context, "收藏成功！");
								} else {
									AppTools.getToast(context,
											rootJson.getString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}

	}

	private void requestAllJobs() {
		// The offline branch ends any pull spinner and steps page back, never below 1. Example: a
		// pull-up from page 2 set page to 3; this sets it back to 2 so the next pull asks for page
		// 3 again.
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
			if (businessOfficeListView != null
					&& businessOfficeListView.isRefreshing()) {
				businessOfficeListView.onRefreshComplete();
			}
			if (page > 1) {
				page--;
			}
		} else {
			initArray();
			param.add("compid");
			value.add(cid);
			param.add("p");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();

			HttpApi.generalRequest(BaseParam.URL_BUSINESS_ALLJOB,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// 公司无岗位时列表未初始化
							if (businessOfficeListView != null
									&& businessOfficeListView.isRefreshing()) {
								businessOfficeListView.onRefreshComplete();
							}
							AppTools.debug("--", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								// With status "1", each element of data.list is parsed into a
								// JobEntity and the batch goes to setData. Any other status, or an
								// exception, steps page back the same way the offline branch does.
								if (rootJson.getString("status").equals("1")) {
									Gson gson = new Gson();
									JSONObject dataObj = rootJson
											.getJSONObject("data");
									JSONArray jsonArray = dataObj
											.getJSONArray("list");
									List<JobEntity> foreshowList = new ArrayList<JobEntity>();
									for (int i = 0; i < jsonArray.length(); i++) {
										businessEntityVo = gson.fromJson(
												jsonArray.getJSONObject(i)
														.toString(),
												JobEntity.class);
										foreshowList.add(businessEntityVo);
									}
									setData(foreshowList);
								} else if (page > 1) {
									page--;
								}

							} catch (Exception e) {
								if (page > 1) {
									page--;
								}
								e.printStackTrace();
							}
						}
					}, param, value, true, true);
		}
	}

	@Override
	protected void onResume() {
		requestStutas();
		super.onResume();
	}

	/**
	 * Page 1 replaces the list and later pages append to it. businessOfficeVoAdapter must already
	 * exist here, because it is always notified.
	 */
	private void setData(List<JobEntity> foreshowList) {
		if (page == 1) {
			allList.clear();
		}

		for (JobEntity tjInfo : foreshowList) {
			allList.add(tjInfo);
		}
		businessOfficeVoAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		// A null from myApp.getLandParam() is treated as not logged in. Chat then opens the login
		// screen directly, while apply and favorite first show a reminder dialog that leads there.
		switch (v.getId()) {
		case R.id.main_ll_send_msg:
			if (myApp.getLandParam() == null) {
				startActivity(new Intent(context, LoginAct.class));
			} else {
				Intent intent = new Intent();
				intent.setClass(context, ChatActivity.class);
				username = AppTools.getChatAccountForBusiness(cid);
				intent.putExtra("userId", username);
				AppTools.debug("--------", "userId");
				startActivity(intent);
			}
			break;
		case R.id.main_ll_deliver:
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
						}, "您需要登录才能投递简历哦！", true);
				remindDialog.show();
			} else {

				// Applying asks for confirmation first, and requestDeliver runs only from the
				// dialog's confirm button; adding a favorite is sent at once.
				hintDialog = dia.getHintDialog(this, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestDeliver();
						hintDialog.dismiss();
					}
				}, "提示", "立即投递我的简历?", true);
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
			} else {

				requestCollectoin();
			}
			break;
		case R.id.main_ll_share:
			// context is this activity, so the cast to Activity holds.
			mController.openShare((Activity) context, false);
			break;

		case R.id.back:
			finish();
			break;
		// Tab taps go through doSwitchTab, just like swipes, so both paths load the page the same
		// way.
		case R.id.jobDetail:
			doSwitchTab(0);
			break;
		case R.id.businessDetail:
			doSwitchTab(1);
			break;

		}
	}
}
