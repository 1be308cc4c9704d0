/*
 * Shows one job posting, passed in the intent as an OfficeVo under "model", as two swipeable
 * pages. The first page is the job detail: a web page plus buttons to send a message, post a
 * résumé, save the job and share it. The second page is the company detail: it is fetched from the
 * server each time it is selected, and then an inner pager is built with a company intro web page
 * and a paged job list. Tab clicks and swipes both go through doSwitchTab or doTabBusinessPage.
 * Every request reuses the inherited param/value lists and progressDialog. The job list shares the
 * page counter and allList.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.BusinessEntity;
import com.lp.recruiment.vo.JobEntity;
import com.lp.recruiment.vo.OfficeVo;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handles every top-level button, told apart by view id; the inner tabs use their own
 * anonymous listeners.
 */
public class OfficeYqDetailsActivity extends MyActivity implements OnClickListener {

	private Context context = this;
	private LinearLayout ll_collection, ll_send_msg, ll_share, ll_deliver;
	private Dialog remindDialog = null, hintDialog = null;
	private ImageView status_iv_collect, status_iv_resume;
	private TextView status_tv_collect, status_tv_resume;
	private List<JobEntity> allList = new ArrayList<JobEntity>();
	private PullToRefreshListView businessOfficeListView;
	private BusinessOfficeVoAdapter businessOfficeVoAdapter;
	private String url;
	private String url1;
	private boolean isShow = true;
	private OfficeVo model = null;
	/**
	 * Share controller opened from the share button; it is configured in initShare with the job
	 * page URL.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private List<JobEntity> mList = new ArrayList<JobEntity>();
	private int page = 1;
	private int pagesize = 10;
	private JobEntity businessEntityVo;
	private List<JobEntity> jobList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_detail);

		initUI();
		initListener();
		initData();
		initShare();
	}

	/**
	 * Static and public, so it holds the company chat account last resolved on any instance; it is
	 * set here and again before starting the chat.
	 */
	public static String username = "";

	/**
	 * The intent must carry a "model" extra, since model.getCid() is read at once.
	 */
	private void initUI() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		model = (OfficeVo) getIntent().getSerializableExtra("model");
		username = AppTools.getChatAccountForBusiness(model.getCid());
		AppTools.debug("----", username);
		jobDetail = (LinearLayout) findViewById(R.id.jobDetail);
		businessDetail = (LinearLayout) findViewById(R.id.businessDetail);

		jobDetailLine = findViewById(R.id.jobDetailLine);
		businessDetailLine = findViewById(R.id.businessDetailLine);
		back = (RelativeLayout) findViewById(R.id.back);

		detailPager = (ViewPager) findViewById(R.id.detailPager);

		inflater = LayoutInflater.from(this);
	}

	private void initListener() {
		jobDetail.setOnClickListener(this);
		businessDetail.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	/**
	 * Settings store read for "mid" and "token"; a missing key is sent as an empty string.
	 */
	private SharedPreferences shared;

	private void initData() {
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

		ll_send_msg.setOnClickListener(this);
		ll_deliver.setOnClickListener(this);
		ll_collection.setOnClickListener(this);
		ll_share.setOnClickListener(this);

		// Swiping fires onPageSelected with the pager already on the new page, so doSwitchTab
		// loads that tab directly.
		detailPager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int page) {
				doSwitchTab(page);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		// The pager starts on item 0, so this call passes the current-item check and loads the job
		// detail at once.
		doSwitchTab(0);
	}

	/**
	 * When a tab is clicked, setCurrentItem to a different page fires onPageSelected, which calls
	 * back in with the same page. That inner call loads the content and the outer call stops
	 * there. Each selection reloads its tab's content.
	 */
	private void doSwitchTab(int page) {
		if (detailPager.getCurrentItem() != page) {
			detailPager.setCurrentItem(page);
			return;
		}
		switch (page) {
		case 0: // 工作详情
			jobDetailLine.setVisibility(View.VISIBLE);
			businessDetailLine.setVisibility(View.GONE);
			initJobDetail(job_detail);
			break;
		case 1: // 企业详情
			jobDetailLine.setVisibility(View.GONE);
			businessDetailLine.setVisibility(View.VISIBLE);
			initBusinessDetail(business_detail);
			break;
		}
	}

	/**
	 * Runs only after company info has loaded, because it reads businessEntity. It inflates fresh
	 * intro and job-list pages each time, so reopening the company tab resets the inner pager to
	 * the intro.
	 */
	private void initBusinessPage() {
		businessPager = (ViewPager) business_detail.findViewById(R.id.businessPager);
		businessViews = new ArrayList<View>();

		business_intro = inflater.inflate(R.layout.business_intro, null);
		businessViews.add(business_intro);

		business_office = inflater.inflate(R.layout.business_office, null);
		businessViews.add(business_office);

		businessPageAdapter = new BusinessPageAdapter(businessViews);

		businessPager.setAdapter(businessPageAdapter);
		businessIntroLine = business_detail.findViewById(R.id.businessIntroLine);
		businessOfficeLine = business_detail.findViewById(R.id.businessOfficeLine);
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
			public void onPageSelected(int page) {
				doTabBusinessPage(page);
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		doTabBusinessPage(0);
	}

	/**
	 * Works the same way as doSwitchTab, but for the inner intro/jobs pager: a change of page goes
	 * through setCurrentItem, and the callback then loads the content.
	 */
	private void doTabBusinessPage(int page) {
		if (businessPager.getCurrentItem() != page) {
			businessPager.setCurrentItem(page);
			return;
		}
		switch (page) {
		case 0: // 企业介绍
			businessIntroLine.setVisibility(View.VISIBLE);
			businessOfficeLine.setVisibility(View.INVISIBLE);
			initBusinessIntro();
			break;
		case 1: // 企业职位
			businessIntroLine.setVisibility(View.INVISIBLE);
			businessOfficeLine.setVisibility(View.VISIBLE);
			initBusinessOffice();
			break;
		}
	}

	/**
	 * businessEntity.getJobs() only decides whether to show the empty-tip or the list; the rows
	 * themselves come from the paged requestAllJobs call into allList.
	 */
	private void initBusinessOffice() {
		List<JobEntity> jobs = businessEntity.getJobs();

		if (jobs == null || jobs.isEmpty()) {
			TextView tipMsg = (TextView) business_office.findViewById(R.id.tipMsg);
			tipMsg.setVisibility(View.VISIBLE);
		} else {
			businessOfficeListView = (PullToRefreshListView) business_office.findViewById(R.id.businessOfficeListView);
			businessOfficeVoAdapter = new BusinessOfficeVoAdapter(this, allList);
			businessOfficeListView.setAdapter(businessOfficeVoAdapter);
			businessOfficeListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(context, PositionDetailsItemAct.class);
					// One is taken off the clicked position before indexing allList, because the
					// pull-to-refresh list puts its header row first; position 1 maps to
					// allList[0].
					intent.putExtra("_id", allList.get(position - 1).getId());
					intent.putExtra("prov_id", allList.get(position - 1).getProvid());
					intent.putExtra("city_id", allList.get(position - 1).getCityid());
					startActivity(intent);
				}
			});

			businessOfficeListView.setOnRefreshListener(new OnRefreshListener2() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase refreshView) {
					// Pull-down restarts at page 1, so setData clears allList before adding the
					// new rows.
					page = 1;
					requestAllJobs();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase refreshView) {
					// Pull-up moves on one page; requestAllJobs rolls this back if the load fails.
					page = page + 1;
					requestAllJobs();
				}
			});

			// Both pull directions are enabled; the label overrides that follow touch only the end
			// (pull-up) loading layout.
			businessOfficeListView.setMode(Mode.BOTH);
			businessOfficeListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));// 拉动更多
			businessOfficeListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));// 加载更多数据
			businessOfficeListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));// 松开加载更多
			// Each time the jobs tab is shown, the list is reset to its first page.
			page = 1;
			requestAllJobs();
		}
	}

	private BusinessEntity businessEntity;

	private void initBusinessIntro() {
		WebView web_details = (WebView) business_detail.findViewById(R.id.comp_webView);
		// The company page address is the base URL with the company md5 appended.
		url1 = BaseParam.WEB_GET_COMPINFO.concat(model.getComp_md5());
		AppTools.debug("----", url1);
		web_details.loadUrl(url1);

		web_details.getSettings().setUseWideViewPort(true);
		web_details.getSettings().setBuiltInZoomControls(true);

		web_details.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url1) {
				view.loadUrl(url1);
				return true;
			}
		});
	}

	/**
	 * The company info is fetched on every selection of the company tab, so returning to the tab
	 * refetches it and rebuilds the inner pager.
	 */
	private void initBusinessDetail(final View business_detail) {
		if (isShow) {
			progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		initArray();
		param.add("cmd5");
		value.add(model.getComp_md5());
		HttpApi.generalRequest("kaisou/getCompInfoByCmd5", new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				Log.i("TAG", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					// Only status 1 parses the data and builds the inner pager; any other status,
					// or a parse error, leaves the company page unbuilt and dismisses only the
					// dialog.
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
		// The saved and posted status is requested before the web page loads, so the action
		// buttons show the current state for this job.
		requestStutas();
		WebView web_details = (WebView) job_detail.findViewById(R.id.details_web_view);
		// Sets the url field that initShare later reads.
		url = BaseParam.WEB_GET_DETAILS + model.getJobid();
		AppTools.debug("URL:", url);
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
	 * 判断是否已经收藏和已经投递了简历
	 */
	private void requestStutas() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			param.add("param");
			// The job key is built as province, city and job id joined by dots; for example,
			// provid "3", cityid "45" and jobid "1001" give "3.45.1001".
			value.add(model.getProvid().concat(".").concat(model.getCityid()).concat(".").concat(model.getJobid()));
			param.add("mid");
			value.add(shared.getString("mid", ""));
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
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
						// delstatus "1" marks the résumé as posted and disables the post button;
						// "0" shows the post prompt. Any other value leaves the views as they are.
						if (objson.getString("delstatus").equals("1")) {// 已经投递了简历的判断
							status_iv_resume.setBackgroundResource(R.drawable.ic_post_resume);
							status_tv_resume.setText("已投递");
							ll_deliver.setEnabled(false);
						} else if (objson.getString("delstatus").equals("0")) {
							status_iv_resume.setBackgroundResource(R.drawable.ic_post_resume1);
							status_tv_resume.setText("投简历");
						}
						// colstatus follows the same rule for the saved state and the collect
						// button.
						if (objson.getString("colstatus").equals("1")) {// 已经收藏了职位的判断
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

	/**
	 * 初始化分享信息
	 */
	private void initShare() {
		// Uses url, which must already have been set by initJobDetail during initData.
		AppStatic.initShare(context, "示例招聘平台", url);
	}

	/**
	 * 投递简历
	 */
	private void requestDeliver() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("jobid");
			value.add(model.getId());
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_MYDELIVER, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppTools.debug("投递", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						if (rootJson.getString("status").equals("1")) {
							AppTools.getToast(context, rootJson.getString("msg"));
						} else {
							AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e) {
						AppTools.getToast(context, getString(R.string.network_err));
					}
				}
			}, param, value, true, true);
		}
	}

	/**
	 * 收藏职位
	 */
	private void requestCollectoin() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("cid");
			value.add(model.getCid());
			param.add("jobid");
			value.add(model.getId());
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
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
						if (rootJson.getString("status").equals("1")) {
							AppTools.getToast(context, "收藏成功！");
						} else {
							AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e) {
						AppTools.getToast(context, getString(R.string.network_err));
					}
				}
			}, param, value, true, true);
		}
	}

	/**
	 * Loads one page of the company's jobs. Each failure path (no network, status other than "1",
	 * a parse error) takes page back by one when it is above 1, so the next pull-up asks for the
	 * same page again. For example, page 2 becomes 3 on pull-up; if that fails it returns to 2.
	 */
	private void requestAllJobs() {
		if (!AppTools.hasInternet(context)) {
			AppTools.getToast(context, getString(R.string.network_err));
			// With no network no request is sent, so the refresh animation has to be stopped here.
			if (businessOfficeListView.isRefreshing()) {
				businessOfficeListView.onRefreshComplete();
			}
			if (page > 1) {
				page -= 1;
			}
		} else {
			initArray();
			param.add("compid");
			value.add(model.getCid());
			param.add("p");
			// Page number and page size go out as strings, for example p "3" and pagesize "10" for
			// rows 21 to 30.
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_BUSINESS_ALLJOB, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// the list view is only set up when the company has jobs
					if (businessOfficeListView != null && businessOfficeListView.isRefreshing()) {
						businessOfficeListView.onRefreshComplete();
					}
					AppTools.debug("--", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						if (rootJson.getString("status").equals("1")) {
							Gson gson = new Gson();
							JSONObject object = rootJson.getJSONObject("data");
							JSONArray jsonArray = object.getJSONArray("list");
							// The rows are collected first and handed over together, so allList
							// only changes on a fully parsed response.
							List<JobEntity> foreshowList = new ArrayList<JobEntity>();
							for (int i = 0; i < jsonArray.length(); i++) {
								businessEntityVo = gson.fromJson(jsonArray.getJSONObject(i).toString(), JobEntity.class);
								foreshowList.add(businessEntityVo);
							}
							setData(foreshowList);
						} else if (page > 1) {
							page -= 1;
						}
					} catch (Exception e) {
						if (page > 1) {
							page -= 1;
						}
						e.printStackTrace();
					}
				}
			}, param, value, true, true);
		}
	}

	/**
	 * Page 1 replaces the list and later pages append to it. allList is the adapter's backing
	 * list, so notifyDataSetChanged refreshes the rows shown.
	 */
	private void setData(List<JobEntity> foreshowList) {
		if (page == 1) {
			allList.clear();
		}
		for (JobEntity vo : foreshowList) {
			allList.add(vo);
		}
		businessOfficeVoAdapter.notifyDataSetChanged();
	}

	// 控件初始化
	private LayoutInflater inflater;
	private LinearLayout jobDetail, businessDetail;
	private View jobDetailLine, businessDetailLine;
	private RelativeLayout back;
	private View business_detail, job_detail;

	// ViewPager
	private ViewPager detailPager;
	private ArrayList<View> views;
	private JobPagerAdapter jobPagerAdapter;

	// BusinessPager
	private ViewPager businessPager;
	private ArrayList<View> businessViews;
	private PagerAdapter businessPageAdapter;
	private View business_intro, business_office;
	private View businessIntroLine, businessOfficeLine;
	private TextView businessIntroText, businessOfficeText;
	private BusinessOfficeListAdapter businessOfficeListAdapter;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_post_share:
			// Opens the share panel set up by initShare; context is this activity, so the cast
			// holds.
			mController.openShare((Activity) context, false);
			break;
		case R.id.ic_post_collect:
			// A null login parameter means no logged-in user: a reminder dialog offers to open
			// LoginAct instead of saving.
			if (myApp.getLandParam() == null) {
				remindDialog = dia.getRemindDialog(context, new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(OfficeYqDetailsActivity.this.context, LoginAct.class);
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
					public void onClick(View v) {

						Intent intent = new Intent();
						intent.setClass(OfficeYqDetailsActivity.this.context, LoginAct.class);
						startActivity(intent);
						remindDialog.dismiss();
					}
				}, "您需要登录才能投递简历哦！", true);
				remindDialog.show();
			} else {
				// A logged-in user still confirms in a hint dialog before the résumé is posted.
				hintDialog = dia.getHintDialog(context, new OnClickListener() {
					@Override
					public void onClick(View v) {
						requestDeliver();
						hintDialog.dismiss();
					}
				}, "提示", "立即投递我的简历！", true);
				hintDialog.show();
			}

			break;

		case R.id.send_message:
			// Unlike saving or posting, messaging goes straight to LoginAct without a reminder
			// dialog.
			if (myApp.getLandParam() == null) {
				startActivity(new Intent(context, LoginAct.class));
			} else {
				Intent intent = new Intent();
				intent.setClass(context, ChatActivity.class);
				// username is the company chat account found from the company id of this screen.
				username = AppTools.getChatAccountForBusiness(model.getCid());
				intent.putExtra("userId", username);
				startActivity(intent);
			}
			break;

		case R.id.back:
			finish();
			break;

		case R.id.jobDetail:
			doSwitchTab(0);
			break;

		case R.id.businessDetail:
			doSwitchTab(1);
			break;
		}
	}

}
