/*
 * Shows one job posting and its company on two swipeable pages, and loads each page's content from
 * the network when that page becomes selected. The job page shows a web view of the posting plus
 * collect, deliver, share and chat actions, and a status request sets the icons for those actions.
 * The company page first fetches the company record, then builds an inner pager holding a web
 * introduction and a paged, pull-to-refresh list of the company's jobs. Both pagers follow the
 * same pattern: a tab click only moves the pager, and the page-selected callback re-enters the
 * switch method, which then draws the underline and loads the content. Every request calls
 * initArray, adds its own name/value pairs at matching indexes, and replaces the shared
 * progressDialog before sending.
 */
package com.lp.recruiment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.ui.ChatActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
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
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.BusinessEntity;
import com.lp.recruiment.vo.JobEntity;
import com.lp.recruiment.vo.OfficeParam;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficeDetailActivity extends MyActivity implements OnClickListener {
	/**
	 * Static so that onClick can read it. initUI and onResume set it from the model's company id,
	 * so it holds the account of whichever instance of this screen was created or resumed last.
	 */
	public static String username = ""; // 环信账号

	private Context context = this;
	private Dialog remindDialog = null;
	private Dialog hintDialog = null;
	/**
	 * Only initBusinessDetail reads this flag; when it is true, the company request shows a
	 * progress dialog.
	 */
	private boolean isShow = true;// progressDialog 展示
	/**
	 * Job and company identifiers taken from the "model" intent extra. Every request and URL on
	 * this screen reads from it.
	 */
	private OfficeParam model = null;
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private ViewPager detailPager;
	private LayoutInflater inflater;
	private ArrayList<View> views;
	private JobPagerAdapter jobPagerAdapter;
	private ArrayList<View> businessViews;
	private PagerAdapter businessPageAdapter;
	private  ViewPager businessPager; // 展示企业信息的内部ViewPager
	private SharedPreferences shared;
	private RelativeLayout back;// 返回键
	private ImageView status_iv_collect, status_iv_resume;
	private TextView status_tv_collect, status_tv_resume;

	private LinearLayout ll_send_msg, ll_deliver, ll_collection, ll_share;

	private LinearLayout jobDetail, businessDetail;
	private View jobDetailLine, businessDetailLine;
	private String url, url1;
	private View job_detail, business_detail, business_intro, business_office;
	private View businessIntroLine;
	private View businessOfficeLine;

	private TextView businessIntroText, businessOfficeText;

	private BusinessOfficeListAdapter businessOfficeListAdapter;

	// 职位的集合
	private List<JobEntity> jobList;

	private BusinessOfficeVoAdapter businessOfficeVoAdapter;

	private PullToRefreshListView businessOfficeListView;

	private List<JobEntity> mList = new ArrayList<JobEntity>();

	/**
	 * Backing list of the company job adapter. Pages are appended to it, page 1 clears it, and
	 * item clicks index into it.
	 */
	private List<JobEntity> allList = new ArrayList<JobEntity>();

	private BusinessEntity businessEntity;
	private JobEntity businessEntityVo;
	private String details_comp_url;
	private String detais_url;
	/**
	 * Page number sent as "p" for the company job list, where 1 means a fresh list. When a later
	 * page fails it is stepped back by one, so the next pull-up asks for the same page again.
	 */
	private int page = 1;
	private int pagesize = 10;

	/**
	 * The order of these calls matters. initUI reads model and finds the views that initListener
	 * needs. initData selects the job tab, which sets url before initShare passes it on.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_detail);

		// 初始化界面
		initUI();
		// 设置事件监听
		initListener();
		// 初始化显示数据
		initData();
		// 初始化分享
		initShare();
	}

	// 实例UI
	private void initUI() {
		shared = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		// The launching intent must carry the "model" extra, because the next lines call methods
		// on it straight away.
		model = (OfficeParam) getIntent().getSerializableExtra("model");
		jobDetail  = (LinearLayout) findViewById(R.id.jobDetail);
		username =AppTools.getChatAccountForBusiness(model.getCid());
		AppTools.debug("******", username);
		businessDetail = (LinearLayout) findViewById(R.id.businessDetail);
		jobDetailLine = (View) findViewById(R.id.jobDetailLine);
		businessDetailLine = (View) findViewById(R.id.businessDetailLine);
		back = (RelativeLayout) findViewById(R.id.back);
		detailPager = (ViewPager) findViewById(R.id.detailPager);
		inflater = LayoutInflater.from(this);
	}
	
	// 设置事件监听
	private void initListener() {
		jobDetail.setOnClickListener(this);
		businessDetail.setOnClickListener(this);
		back.setOnClickListener(this);

	}
	
	private void initData() {
		// The outer pager has exactly two pages in this order: index 0 is the job page and index 1
		// is the company page, matching the cases in doSwitchTab.
		views = new ArrayList<View>();
		jobPagerAdapter = new JobPagerAdapter(views);
		job_detail = inflater.inflate(R.layout.job_detail, null);
		views.add(job_detail);
		business_detail = inflater.inflate(R.layout.business_detail, null);
		views.add(business_detail);
		detailPager.setAdapter(jobPagerAdapter);

		ll_send_msg = (LinearLayout) job_detail.findViewById(R.id.send_message);
		ll_deliver = (LinearLayout) job_detail.findViewById(R.id.ic_post_resume);
		ll_collection = (LinearLayout) job_detail.findViewById(R.id.ic_post_collect);
		ll_share = (LinearLayout) job_detail.findViewById(R.id.ic_post_share);
		status_iv_collect = (ImageView) job_detail.findViewById(R.id.status_iv_collect);
		status_iv_resume = (ImageView) job_detail.findViewById(R.id.status_iv_resume);
		status_tv_collect = (TextView) job_detail.findViewById(R.id.status_tv_collect);
		status_tv_resume = (TextView) job_detail.findViewById(R.id.status_tv_resume);

		// The action buttons live inside the inflated job page, and their clicks reach onClick
		// through their ids.
		ll_send_msg.setOnClickListener(this);
		ll_deliver.setOnClickListener(this);
		ll_collection.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		detailPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				doSwitchTab(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		
		// The pager starts on item 0, so this call skips the redirect in doSwitchTab and loads the
		// job page at once.
		doSwitchTab(0);
	}

	private void doSwitchTab(int page) {
		// When the pager is on another page, only move it. setCurrentItem fires onPageSelected,
		// which calls back here with the pager already on the target page, and that second pass
		// does the work. Returning here keeps the page from loading twice. Example: on the job
		// page, tapping the company tab calls doSwitchTab(1); the pager moves to 1,
		// onPageSelected(1) calls doSwitchTab(1) again, and case 1 runs.
		if (detailPager.getCurrentItem() != page) {
			detailPager.setCurrentItem(page);
			return;
		}
		switch (page) {
		case 0:
			jobDetailLine.setVisibility(View.VISIBLE);
			businessDetailLine.setVisibility(View.GONE);
			// Each selection of the job page runs the status request and the web load again.
			initJobDetail(job_detail);
			break;

		case 1:
			jobDetailLine.setVisibility(View.GONE);
			businessDetailLine.setVisibility(View.VISIBLE);
			// Each selection of the company page requests the company data again and rebuilds the
			// inner pager.
			initBusinessDetail(business_detail);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs only from the success path of the company request, because it reads the company name
	 * from businessEntity.
	 */
	private void initBusinessPage() {
		businessPager = (ViewPager) business_detail.findViewById(R.id.businessPager);

		businessViews = new ArrayList<View>();
		business_intro = inflater.inflate(R.layout.business_intro, null);
		businessViews.add(business_intro);
		business_office = inflater.inflate(R.layout.business_office, null);
		businessViews.add(business_office);
		// Inner pager index 0 is the introduction and index 1 is the job list, matching the cases
		// in doTabBusinessPage.
		businessPageAdapter = new BusinessPageAdapter(businessViews);
		businessPager.setAdapter(businessPageAdapter);
		businessIntroLine = (View) business_detail.findViewById(R.id.businessIntroLine);
		businessOfficeLine = (View) business_detail.findViewById(R.id.businessOfficeLine);
		businessIntroText = (TextView) business_detail.findViewById(R.id.businessIntroText);
		businessOfficeText = (TextView) business_detail.findViewById(R.id.businessOfficeText);
		businessIntroText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doTabBusinessPage(0);
			}
		});
		businessOfficeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doTabBusinessPage(1);
			}
		});
		TextView compname = (TextView) business_detail.findViewById(R.id.compname);
		compname.setText(businessEntity.getCompname());

		businessPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				doTabBusinessPage(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		doTabBusinessPage(0);
	}

	private void doTabBusinessPage(int page) {
		// Same redirect as in doSwitchTab: move the pager and let onPageSelected call back here to
		// load the page.
		if (businessPager.getCurrentItem() != page) {
			businessPager.setCurrentItem(page);
			return;
		}
		switch (page) {
		case 0:
			businessIntroLine.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the underline's space, so the tab row does not
			// shift.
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
	 * The job request starts from the first page after the list is set up. The list is set up only when the company
	 * data has at least one job, and otherwise a tip message is shown.
	 */
	private void initBusinessOffice() {
		List<JobEntity> jobs = businessEntity.getJobs();
		if (null != jobs && !jobs.isEmpty()) {
			businessOfficeListView = (PullToRefreshListView) business_office.findViewById(R.id.businessOfficeListView);

			// The adapter holds allList itself, so setData only has to change the list and call
			// notifyDataSetChanged.
			businessOfficeVoAdapter = new BusinessOfficeVoAdapter(this, allList);
			businessOfficeListView.setAdapter(businessOfficeVoAdapter);
			businessOfficeListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					Intent intent = new Intent(context, PositionDetailsItemAct.class);
					// arg2 - 1 turns the row position into an allList index; the first job row
					// arrives as position 1.
					intent.putExtra("_id", allList.get(arg2 - 1).getId());
					intent.putExtra("prov_id", allList.get(arg2 - 1).getProvid());
					intent.putExtra("city_id", allList.get(arg2 - 1).getCityid());
					startActivity(intent);
				}
			});
			businessOfficeListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-down restarts at page 1 and empties the list first, so no stale rows
					// stay on screen while the request runs.
					page = 1;
					allList.clear();
					businessOfficeVoAdapter.notifyDataSetChanged();
					requestAllJobs();
				}
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-up asks for the next page; if that request fails, requestAllJobs steps
					// page back.
					page += 1;
					requestAllJobs();
				}
			});
			businessOfficeListView.setMode(Mode.BOTH);

			// The (false, true) arguments pick only the end-of-list loading layout, so these
			// labels apply to pull-up.
			businessOfficeListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			businessOfficeListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
			businessOfficeListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
			// This method runs again each time the job list tab is selected, so page is reset to
			// avoid sending a number left over from earlier scrolling.
			page = 1;
			requestAllJobs();

		} else {
			TextView tipMsg = (TextView) business_office.findViewById(R.id.tipMsg);
			tipMsg.setVisibility(View.VISIBLE);
		}
	}

	private void initBusinessIntro() {
		WebView web_details = (WebView) business_detail.findViewById(R.id.comp_webView);
		// The introduction is a web page whose URL is the company md5 appended to a base URL.
		url1 = BaseParam.WEB_GET_COMPINFO.concat(model.getComp_md5());
		AppTools.debug("----", url1);
		web_details.loadUrl(url1);
		web_details.getSettings().setUseWideViewPort(true);
		web_details.getSettings().setBuiltInZoomControls(true);
		// Loading the link in the same view and returning true keeps navigation inside this
		// WebView.
		web_details.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initBusinessDetail(View business_detail) {
		if (isShow) {
			progressDialog = dia.getLoginDialog(OfficeDetailActivity.this, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		initArray();
		param.add("cmd5");
		value.add(model.getComp_md5());

		HttpApi.generalRequest("kaisou/getCompInfoByCmd5", new HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				// The dialog is dismissed before parsing, so it closes even when the response is
				// not valid JSON.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppTools.debug("TAG", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					// Only status 1 builds the company pages. Any other status, or a parse error,
					// leaves the company page unbuilt and only prints the error.
					if (rootJson.optInt("status") == 1) {
						Gson gson = new Gson();
						JSONObject dataObj = rootJson.getJSONObject("data");
						businessEntity = gson.fromJson(dataObj.toString(), BusinessEntity.class);
						initBusinessPage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, param, value, true, true);
	}

	private void initJobDetail(View job_detail) {
		// The status request answers asynchronously and then updates the collect and deliver
		// buttons, independent of the web load below.
		requestStutas();
		WebView web_details = (WebView) job_detail.findViewById(R.id.details_web_view);
		// url is kept in a field because initShare passes it to the share setup after this method
		// has run.
		url = BaseParam.WEB_GET_DETAILS + model.getJobid();
		AppTools.debug("--URL--", url);
		web_details.loadUrl(url);
		web_details.getSettings().setUseWideViewPort(true);
		web_details.getSettings().setBuiltInZoomControls(true);
		web_details.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * 初始化企业下的所有职位数据
	 */
	private void requestAllJobs() {
		// Only initBusinessOffice's list branch calls this method, so businessOfficeListView is
		// already set on this path.
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context,getString(R.string.network_err));
			if (businessOfficeListView.isRefreshing()) {
				businessOfficeListView.onRefreshComplete();
			}
			// Undo the increment from a pull-up so that a retry asks for the same page. For
			// example, a failed page 2 puts page back to 1, and page 1 is never lowered.
			if (page > 1) {
				page -= 1;
			}
		} else {
			// Sends compid, p and pagesize; with page 3 the request carries p=3 and pagesize=10.
			initArray();
			param.add("compid");
			value.add(model.getCid());
			param.add("p");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();

			HttpApi.generalRequest(BaseParam.URL_BUSINESS_ALLJOB, new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}

					// 企业无职位时列表未初始化
					if (businessOfficeListView != null && businessOfficeListView.isRefreshing()) {
						businessOfficeListView.onRefreshComplete();
					}

					AppTools.debug("--", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						// status is compared as the string "1"; any other value counts as a failed
						// page and rolls page back.
						if (rootJson.getString("status").equals("1")) {
							Gson gson = new Gson();
							JSONObject dataObject = rootJson.getJSONObject("data");
							JSONArray jsonArray = dataObject.getJSONArray("list");
							// Each element of data.list becomes one JobEntity. businessEntityVo
							// only holds the element being converted at that moment.
							List<JobEntity> foreshowList = new ArrayList<JobEntity>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								businessEntityVo = gson.fromJson(jsonObject.toString(), JobEntity.class);
								foreshowList.add(businessEntityVo);
							}
							setData(foreshowList);
						} else if (page > 1) {
							page -= 1;
						}
					} catch (Exception e) {
						// A malformed response is handled like a failed status, so the page number
						// stays retryable.
						if (page > 1) {
							page -= 1;
						}
						e.printStackTrace();
					}
				}
			}, param, value, true, true);
		}
	}

	// 对分享内容进行设置
	private void initShare() {
		// Passes url, which initJobDetail set during initData, as the job page address for
		// sharing.
		AppStatic.initShare(context, "示例招聘平台", url);
	}

	// 请求网络判断JOB的收藏和投递的状态
	private void requestStutas() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context,getString(R.string.network_err));
		} else {
			initArray();
			param.add("param");
			// The job is named by province, city and job ids joined with dots; province 3, city 12
			// and job 456 give "3.12.456". The mid value falls back to an empty string when it is
			// not stored.
			value.add(model.getProvid().concat(".").concat(model.getCityid()).concat(".").concat(model.getJobid()));
			param.add("mid");
			value.add(shared.getString("mid",""));
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_DETAILSINFO_STATUS, new HttpRequestListener<String>() {
				@SuppressWarnings("unused")
				@Override
				public void requestListener(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppTools.debug("状态的判断：", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						JSONObject objson = rootJson.getJSONObject("data");
						String delstatus = objson.getString("delstatus");
						// delstatus "1" shows the delivered icon and label and disables the
						// deliver button; "0" shows the default icon and label. Any other value
						// leaves the views as they are.
						if (objson.getString("delstatus").equals("1")) {
							status_iv_resume.setBackgroundResource(R.drawable.ic_post_resume);
							status_tv_resume.setText("已投递");
							ll_deliver.setEnabled(false);
						} else if (objson.getString("delstatus").equals("0")) {
							status_iv_resume.setBackgroundResource(R.drawable.ic_post_resume1);
							status_tv_resume.setText("投简历");
						}
						// colstatus follows the same rule for the collect button.
						if (objson.getString("colstatus").equals("1")) {
							status_iv_collect.setBackgroundResource(R.drawable.ic_post_collect);
							status_tv_collect.setText("已收藏");
							ll_collection.setEnabled(false);
						} else if (objson.getString("colstatus").equals("0")) {
							status_tv_collect.setText("收藏");
							status_iv_collect.setBackgroundResource(R.drawable.ic_post_collect1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, true);
		}
	}

	// 请求网络进行简历的投递
	 private void requestDeliver() {
	 if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context,getString(R.string.network_err));
	 } else {
	
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("jobid");
			value.add(model.getId());
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_MYDELIVER, new HttpRequestListener<String>() {
	
					@Override
					public void requestListener(String result) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						AppTools.debug("投递", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							if (rootJson.getString("status").equals("1")) {
								// On success the status is requested again, so the icon, label and
								// disabled state show the delivery.
								requestStutas();
								AppTools.getToast(context,rootJson.getString("msg"));
							} else {
								AppTools.getToast(context,rootJson.getString("msg"));
							}
						} catch (Exception e) {
							// Any failure while reading the response is shown as the network error
							// message.
							AppTools.getToast(context,getString(R.string.network_err));
						}
					}
				}, param, value, true, true);
			}
	 }
		 
	// 对加载的数据进行分页加载处理
	private void setData(List<JobEntity> foreshowList) {
		// Page 1 replaces the list and later pages append to it; this also covers the first load
		// after the tab opens.
		if (page == 1) {
			allList.clear();
		}
		for (JobEntity _m : foreshowList) {
			allList.add(_m);
		}
		businessOfficeVoAdapter.notifyDataSetChanged();
	}

	 /**
	  * Sends the token, company id and job id to collect the job; on success it refreshes the
	  * status, as requestDeliver does.
	  */
	 private void requestCollectoin() {
	 if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context,getString(R.string.network_err));
	 } else {
	
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("cid");
			value.add(model.getCid());
			param.add("jobid");
			value.add(model.getId());
			progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_MYFAURITE, new HttpRequestListener<String>() {
	
					@Override
					public void requestListener(String result) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						AppTools.debug("收藏", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							if (rootJson.getString("status").equals("1")) {
								requestStutas();
								AppTools.getToast(context,"收藏成功！");
							} else {
								AppTools.getToast(context,rootJson.getString("msg"));
							}
						} catch (Exception e) {
							AppTools.getToast(context,getString(R.string.network_err));
						}
					}
				}, param, value, true, true);
			}
	 }

	protected void onResume() {
		super.onResume();
		// username is static, so another instance of this screen can overwrite it; setting it
		// again here restores this screen's company account.
		username = AppTools.getChatAccountForBusiness(model.getCid());
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_post_share:
			// Opens the share panel that initShare configured.
			mController.openShare((Activity) context, false);
			break;
		case R.id.ic_post_collect:
			// A null result from getLandParam means no login. The reminder dialog's button opens
			// LoginAct and then closes the dialog.
			if (myApp.getLandParam() == null) {
				remindDialog = dia.getRemindDialog(context, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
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
		case R.id.ic_post_resume:
			if (myApp.getLandParam() == null) {
				remindDialog = dia.getRemindDialog(context, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(context, LoginAct.class);
						startActivity(intent);
						remindDialog.dismiss();
					}
				}, "您需要登录才能投递简历哦！", true);

				remindDialog.show();
			} else {
				// Delivery asks for confirmation first; requestDeliver runs only from the hint
				// dialog's button.
				hintDialog = dia.getHintDialog(context, new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						requestDeliver();
						hintDialog.dismiss();
					}
				}, "提示", "立即投递我的简历！", true);

				hintDialog.show();
			}
			break;
		case R.id.send_message:
			// Chat without a login goes straight to the login screen, without the reminder dialog
			// that collect and deliver show.
			if (myApp.getLandParam() == null) {
				startActivity(new Intent(context, LoginAct.class));
			} else {
				System.out.println("发消息："+OfficeDetailActivity.username);
				Intent intent = new Intent();
				intent.setClass(context, ChatActivity.class);
				// The chat partner is the account derived from the company id when this screen
				// was last shown.
				intent.putExtra("userId", OfficeDetailActivity.username);
				startActivity(intent);
			}
			break;
		case R.id.back:
			finish();
			break;
		// Tab headers go through doSwitchTab, which moves the pager and lets onPageSelected load
		// the page.
		case R.id.jobDetail:
			doSwitchTab(0);
			break;
		case R.id.businessDetail:
			doSwitchTab(1);
			break;
		default:
			break;
		}
	}

}
