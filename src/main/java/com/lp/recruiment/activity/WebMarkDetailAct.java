/*
 * Shows four tabbed lists of the user's job entries in a ViewPager, each with its own adapter,
 * data list and page counters, and lets the user page through them and delete rows. A tab is
 * chosen by tapping its label, by swiping or at startup, and all three go through doSelectPage,
 * which resets that tab's page to 1 and fetches it from My/getMyJobList with a type code: 3 for
 * td, 1 for sc, 2 for dy and 4 for yq. Each reply is parsed with Gson into rows that setData or
 * setDataYq put into the matching list, and a Handler message then refreshes that list's adapter.
 * Pulling down on a list reloads page 1 and pulling up asks for the next page. The four-argument
 * onClick callbacks confirm with a dialog, send a delete carrying the same type code, and drop the
 * row once the server replies with status 1.
 */
package com.lp.recruiment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.OfficeDyAdapter;
import com.lp.recruiment.adapter.OfficePageAdapter;
import com.lp.recruiment.adapter.OfficeScAdapter;
import com.lp.recruiment.adapter.OfficeTdAdapter;
import com.lp.recruiment.adapter.OfficeYqAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.interfaces.ListItemClickHelp;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobAttrVo;
import com.lp.recruiment.vo.OfficeParam;
import com.lp.recruiment.vo.OfficeVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each adapter is built with this activity as its third argument; the four-argument onClick
 * methods open a delete dialog for a row of tdList, scList, tjList or yqList, while onClick(View)
 * handles the four tab labels.
 */
public class WebMarkDetailAct extends MyActivity implements View.OnClickListener,ListItemClickHelp {
	/**
	 * Kept so anonymous listeners and dialog builders can reach the activity as a Context.
	 */
	private Context context = this;

	private PullToRefreshListView tdListView; // 投递PullToRefreshListView
	private PullToRefreshListView scListView; // 收藏为重用推荐列表
	private PullToRefreshListView dyListView; // 被阅推荐列表
	private PullToRefreshListView yqListView; // 邀请

	private List<OfficeParam> tdList; // 用于存放投递传递给岗位模型
	private List<OfficeParam> scList; // 收藏为重用推荐列表
	/**
	 * Rows of the dy tab: the dy adapter, requestDy, setData tab 2 and requestTjDel all work on
	 * this list.
	 */
	private List<OfficeParam> tjList;
	/**
	 * yq rows are OfficeVo rather than OfficeParam, so they are stored through setDataYq instead
	 * of setData.
	 */
	private List<OfficeVo> yqList;
	
	private ViewPager officeViewPager;

	private ArrayList<View> views;
	private LayoutInflater inflater;

	private View tdLine;// 投递底部标签
	private View scLine;
	private View dyLine;
	private View yqLine;

	private LinearLayout tdz;
	private LinearLayout scz;
	private LinearLayout dyz;
	private LinearLayout yqz;

	// 页面适配器
	private OfficePageAdapter officePageAdapter;
	private OfficeTdAdapter officeTdAdapter;
	private OfficeScAdapter officeScAdapter;
	private OfficeDyAdapter officeDyAdapter;
	private OfficeYqAdapter officeYqAdapter;
	
	private SharedPreferences shared; 
	/**
	 * Page to ask for next on each tab. Pull-down sets it to 1, pull-up adds 1, and each
	 * successful reply overwrites it with the server's data.page; for example, after page 1 loads,
	 * a pull-up sends page 2, and a reply reporting page 2 keeps it at 2.
	 */
	private int tdPage = 1;
	private int scPage = 1;
	private int dyPage = 1;
	private int yqPage = 1;
	/**
	 * Filled from data.totalPage of each successful reply for the matching tab.
	 */
	private int tdTotalPage = 1;
	private int scTotalPage = 1;
	private int dyTotalPage = 1;
	private int yqTotalPage = 1;
	private Map<String, List<JobAttrVo>> baseData = new HashMap<String, List<JobAttrVo>>();
	/**
	 * Never changed from true in this class, so every list request shows the progress dialog.
	 */
	private boolean isShow = true;
	/**
	 * Index of the tab now selected.
	 */
	private int currPage = 0; 
	/**
	 * Holds the current delete confirmation so its own confirm listener can dismiss it.
	 */
	private Dialog delDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_search);
		// initUI must run first, because initListener and initData use the views it finds.
		initUI();
		initListener();
		initData();
	}

	private void initUI() {
		inflater = LayoutInflater.from(this);
		officeViewPager = (ViewPager)findViewById(R.id.officePager);
		tdz = (LinearLayout)findViewById(R.id.tdz);
		scz = (LinearLayout)findViewById(R.id.scz);
		dyz = (LinearLayout)findViewById(R.id.dyz);
		yqz = (LinearLayout)findViewById(R.id.yq_ll);
		tdLine = findViewById(R.id.tdLine);
		scLine = findViewById(R.id.scLine);
		dyLine = findViewById(R.id.dyLine);
		yqLine = findViewById(R.id.yqLine);
	}
	private void initListener(){
		tdz.setOnClickListener(this);
		scz.setOnClickListener(this);
		dyz.setOnClickListener(this);
		yqz.setOnClickListener(this);
		officeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// A swipe arrives here with the pager already on position, so doSelectPage goes
			// straight to loading that tab.
			public void onPageSelected(int position) {
				doSelectPage(position);

			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Builds the pages in the order td, sc, dy, yq, so a pager position is also the tab number
	 * used by doSelectPage, switchLabel and setData.
	 */
	private void initData() {
		// Source of the login token sent with every request; an absent token is sent as an empty
		// string.
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		views = new ArrayList<View>();
			View office_td_page = inflater.inflate(R.layout.office_td_page,
					null);
			tdListView = (PullToRefreshListView) office_td_page
					.findViewById(R.id.tdListView);
			tdList = new ArrayList<OfficeParam>();
			officeTdAdapter = new OfficeTdAdapter(context, tdList,WebMarkDetailAct.this);
			tdListView.setAdapter(officeTdAdapter);
			views.add(office_td_page);

			View office_sc_page = inflater.inflate(R.layout.office_sc_page,
					null);
			scListView = (PullToRefreshListView) office_sc_page
					.findViewById(R.id.scListView);
			scList = new ArrayList<OfficeParam>();
			officeScAdapter = new OfficeScAdapter(context, scList,WebMarkDetailAct.this);
			scListView.setAdapter(officeScAdapter);
			views.add(office_sc_page);

			View office_dy_page = inflater.inflate(R.layout.office_dy_page,
					null);
			dyListView = (PullToRefreshListView) office_dy_page
					.findViewById(R.id.dyListView);
			tjList = new ArrayList<OfficeParam>();
			officeDyAdapter = new OfficeDyAdapter(context, tjList,WebMarkDetailAct.this);
			dyListView.setAdapter(officeDyAdapter);
			views.add(office_dy_page);
			
			View office_yq_page = inflater.inflate(R.layout.office_yq_page,null);
			yqListView = (PullToRefreshListView) office_yq_page.findViewById(R.id.yqListView);
			yqList = new ArrayList<OfficeVo>();
			officeYqAdapter = new OfficeYqAdapter(context, yqList,WebMarkDetailAct.this);
			yqListView.setAdapter(officeYqAdapter);
			views.add(office_yq_page);
			
			// The pager shows the four pages in the order they were added to views.
			officePageAdapter = new OfficePageAdapter(views);
			officeViewPager.setAdapter(officePageAdapter);
			// The pager starts on item 0 after setAdapter, so this call skips the setCurrentItem
			// branch and loads the td tab at once.
			doSelectPage(0);
			// Pull-down restarts at page 1 and pull-up asks for the page after the last one
			// loaded; setData clears tdList only when the page is 1, so a pull-up appends.
			tdListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
				public void onPullDownToRefresh(
						PullToRefreshBase refreshView) {
					tdPage = 1;
					requestTd(isShow);
				}

				public void onPullUpToRefresh(
						PullToRefreshBase refreshView) {
					tdPage += 1;
					requestTd(isShow);
				}
				
			});
			// BOTH enables pulling from either end; getLoadingLayoutProxy(false, true) selects
			// only the end layout, so the three labels apply to the pull-up footer.
			tdListView.setMode(PullToRefreshBase.Mode.BOTH);
			tdListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			tdListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading)); 
			tdListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready)); 
			tdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent(WebMarkDetailAct.this, OfficeDetailActivity.class);
					Bundle bundle = new Bundle();
					// The click position is one more than the row's index in tdList, so the first
					// row, reported as position 1, opens tdList.get(0).
					bundle.putSerializable("model", tdList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}); 

			// Same paging scheme as the td list, driven by scPage and requestSC.
			scListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
				public void onPullDownToRefresh(
						PullToRefreshBase refreshView) {
					scPage = 1;
					requestSC(isShow);
				}

				public void onPullUpToRefresh(
						PullToRefreshBase refreshView) {
					scPage += 1;
					requestSC(isShow);
				}
				
			});
			scListView.setMode(PullToRefreshBase.Mode.BOTH);
			scListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			scListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading)); 
			scListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready)); 
			scListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent(WebMarkDetailAct.this, OfficeDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", scList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			});
			
			// The dy list pages through dyPage and requestDy but fills tjList.
			dyListView.setMode(PullToRefreshBase.Mode.BOTH);
			dyListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			dyListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading)); 
			dyListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready)); 
			dyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
				public void onPullDownToRefresh(
						PullToRefreshBase refreshView) {
					dyPage = 1;
					requestDy(isShow);
				}

				public void onPullUpToRefresh(
						PullToRefreshBase refreshView) {
					dyPage += 1;
					requestDy(isShow);
				}
				
			});
			dyListView.setMode(PullToRefreshBase.Mode.BOTH);
			dyListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			dyListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading)); 
			dyListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready)); 
			dyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Intent intent = new Intent(WebMarkDetailAct.this, OfficeDetailActivity.class);
					Bundle bundle = new Bundle();
					// Same one-row offset as the td list, applied to tjList.
					bundle.putSerializable("model", tjList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			});
			// Same paging scheme, driven by yqPage and requestYq.
			yqListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
				public void onPullDownToRefresh(
						PullToRefreshBase refreshView) {
					yqPage = 1;
					requestYq(isShow);
				}
				
				public void onPullUpToRefresh(
						PullToRefreshBase refreshView) {
					yqPage += 1;
					requestYq(isShow);
				}
				
			});
			yqListView.setMode(PullToRefreshBase.Mode.BOTH);
			yqListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
			yqListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading)); 
			yqListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready)); 
			yqListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// yq rows open OfficeYqDetailsActivity instead of OfficeDetailActivity,
					// passing the OfficeVo under the same key model.
					Intent intent = new Intent(WebMarkDetailAct.this, OfficeYqDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("model", yqList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			});
	}
	/**
	 * Turns a message code into an adapter refresh: codes 1 to 4 stand for tabs 0 to 3 (td, sc,
	 * dy, yq), the tab number plus one as sent by setData and setDataYq. Any other code does
	 * nothing.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				officeTdAdapter.notifyDataSetChanged();
				break;
			case 2:
				officeScAdapter.notifyDataSetChanged();
				break;

			case 3:
				officeDyAdapter.notifyDataSetChanged();
				break;
			case 4:
				officeYqAdapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	/**
	 * This is the single entry point for changing tabs, whether by tap, swipe or first load. It
	 * moves the pager, swaps the underline, records currPage and then requests that tab's data.
	 * Each call reloads the tab from its first page.
	 */
	private void doSelectPage(int page) {
		// Calling setCurrentItem from here fires onPageSelected, which calls doSelectPage a
		// second time for the same page, so that call does the rest of the work.
		if (officeViewPager.getCurrentItem() != page) {
			officeViewPager.setCurrentItem(page);// 视图跳转到
			return;
		}

		switchLabel(page);

		currPage = page;

		// A page outside 0 to 3 still moves the underline and currPage but loads nothing.
		switch (page) {
		case 0:
			loadOnePageData();
			break;
		case 1:
			loadTwoPageData();
			break;
		case 2:
			loadThreePageData();
			break;
		case 3:
			loadFourePageData();
			break;
		}
	}
	/**
	 * Each loader resets its tab's page to 1, so the reply replaces that tab's list instead of
	 * adding to it.
	 */
	private void loadOnePageData() {
		tdPage = 1;
		requestTd(isShow);
	}
	private void loadTwoPageData() {
			scPage = 1;
			requestSC(isShow);
	}
	private void loadThreePageData() {
		dyPage = 1;
		requestDy(isShow);
	}
	private void loadFourePageData(){
		yqPage = 1;
		requestYq(isShow);
	}
	/**
	 * A tap on the tab already shown passes the pager check in doSelectPage and reloads that tab
	 * from page 1.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tdz:
			doSelectPage(0);
			break;
		case R.id.scz:
			doSelectPage(1);
			break;
		case R.id.dyz:
			doSelectPage(2);
			break;
		case R.id.yq_ll:
			doSelectPage(3);
			break;
		}
	}

	/**
	 * After a call with 0 to 3, exactly one of the four underlines is visible; any other value
	 * leaves them unchanged.
	 */
	private void switchLabel(int page) {
		// 切换底部标签的显示
		switch (page) {
		case 0:
			tdLine.setVisibility(View.VISIBLE);
			scLine.setVisibility(View.GONE);
			dyLine.setVisibility(View.GONE);
			yqLine.setVisibility(View.GONE);
			break;
		case 1:
			tdLine.setVisibility(View.GONE);
			scLine.setVisibility(View.VISIBLE);
			dyLine.setVisibility(View.GONE);
			yqLine.setVisibility(View.GONE);
			break;
		case 2:
			tdLine.setVisibility(View.GONE);
			scLine.setVisibility(View.GONE);
			yqLine.setVisibility(View.GONE);
			dyLine.setVisibility(View.VISIBLE);
			break;
		case 3:
			tdLine.setVisibility(View.GONE);
			scLine.setVisibility(View.GONE);
			yqLine.setVisibility(View.VISIBLE);
			dyLine.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * Fetches one page of ten sc rows with type 1 for scPage. The listener closes the dialog and
	 * the pull animation, then on status 1 reads data.page and data.totalPage and turns each entry
	 * of data.list into an OfficeParam. Status 0 shows a no-data toast, and a parse error is
	 * printed and leaves scList unchanged.
	 */
	private void requestSC(boolean isShow) {
		initArray();
		// Names go into param and values into value at the same positions, so each name is paired
		// with its value by index.
		param.add("page");
		value.add(String.valueOf(scPage));
		param.add("pagesize");
		value.add(String.valueOf(10));
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("1");
		if (isShow) {
			progressDialog = dia.getLoginDialog(
					WebMarkDetailAct.this, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		// All four tabs use this endpoint; only the type value tells them apart.
		HttpApi.generalRequest("My/getMyJobList",
				new HttpApi.HttpRequestListener<String>() {
					@SuppressWarnings("unchecked")
					public void requestListener(String result) {
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						if (scListView.isRefreshing()) {
							scListView.onRefreshComplete();
						}
						Log.i("TAG",result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								Gson gson = new Gson();
								JSONObject dataObj = rootJson
										.getJSONObject("data");
								JSONArray officeList = dataObj
										.getJSONArray("list");
								// The server's page replaces scPage before setData reads it, so
								// whether scList is cleared depends on the page the server
								// reports.
								scPage = dataObj.getInt("page");
								scTotalPage = dataObj.getInt("totalPage");
								List<OfficeParam> foreshowList = new ArrayList<OfficeParam>();
								for (int i = 0; i < officeList.length(); i++) {
									OfficeParam vo = gson.fromJson(officeList.get(i)
											.toString(), OfficeParam.class);
									foreshowList.add(vo);
								}
								// setData files the rows under the tab that made the request.
								setData(1, foreshowList);
							} else if (status == 0) {
								// Only status 0 gets a toast; any other status other than 1 does
								// nothing.
								AppTools.getToast(context,"没有相关数据！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}
	/**
	 * Same as requestSC but with type 2 and dyPage, filling tjList through setData tab 2; a status
	 * other than 1 is ignored without a toast.
	 */
	private void requestDy(boolean isShow) {
		initArray();
		param.add("page");
		value.add(String.valueOf(dyPage));
		param.add("pagesize");
		value.add(String.valueOf(10));
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("2");
		if (isShow) {
			progressDialog = dia.getLoginDialog(
					WebMarkDetailAct.this, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest("My/getMyJobList",
				new HttpApi.HttpRequestListener<String>() {
					@SuppressWarnings("unchecked")
					public void requestListener(String result) {
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						if (dyListView.isRefreshing()) {
							dyListView.onRefreshComplete();
						}
						Log.i("TAG",result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								Gson gson = new Gson();
								JSONObject dataObj = rootJson
										.getJSONObject("data");
								JSONArray officeList = dataObj
										.getJSONArray("list");
								dyPage = dataObj.getInt("page");
								dyTotalPage = dataObj.getInt("totalPage");
								List<OfficeParam> foreshowList = new ArrayList<OfficeParam>();
								for (int i = 0; i < officeList.length(); i++) {
									OfficeParam vo = gson.fromJson(officeList.get(i)
									.toString(), OfficeParam.class);
									foreshowList.add(vo);
								}
								setData(2, foreshowList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * Same as requestSC but with type 3 and tdPage, filling tdList through setData tab 0.
	 */
	private void requestTd(boolean isShow) {
		initArray();
		param.add("page");
		value.add(String.valueOf(tdPage));
		param.add("pagesize");
		value.add(String.valueOf(10));
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("3");
		if (isShow) {
			progressDialog = dia.getLoginDialog(
					WebMarkDetailAct.this, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest("My/getMyJobList",
				new HttpApi.HttpRequestListener<String>() {
					@SuppressWarnings("unchecked")
					public void requestListener(String result) {
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						if (tdListView.isRefreshing()) {
							tdListView.onRefreshComplete();
						}
						Log.i("TAG",result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								Gson gson = new Gson();
								JSONObject dataObj = rootJson
										.getJSONObject("data");
								JSONArray officeList = dataObj
										.getJSONArray("list");
								tdPage = dataObj.getInt("page");
								tdTotalPage = dataObj.getInt("totalPage");
								List<OfficeParam> foreshowList = new ArrayList<OfficeParam>();
								for (int i = 0; i < officeList.length(); i++) {
									OfficeParam vo = gson.fromJson(officeList.get(i)
									.toString(), OfficeParam.class);
									foreshowList.add(vo);
								}
								setData(0, foreshowList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}
	
	/**
	 * Same pattern with type 4 and yqPage, but entries are parsed as OfficeVo and stored through
	 * setDataYq tab 3.
	 */
	private void requestYq(boolean isShow){
		initArray();
		param.add("page");
		value.add(String.valueOf(yqPage));
		param.add("pagesize");
		value.add(String.valueOf(10));
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("4");
		if (isShow) {
			progressDialog = dia.getLoginDialog(
					WebMarkDetailAct.this, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest("My/getMyJobList",
				new HttpApi.HttpRequestListener<String>() {
					@SuppressWarnings("unchecked")
					public void requestListener(String result) {
						Log.i("TAG",result);
						if(progressDialog.isShowing()){
							progressDialog.dismiss();
						}
						if (yqListView.isRefreshing()) {
							yqListView.onRefreshComplete();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								Gson gson = new Gson();
								JSONObject dataObj = rootJson
										.getJSONObject("data");
								JSONArray officeList = dataObj
										.getJSONArray("list");
								yqPage = dataObj.getInt("page");
								yqTotalPage = dataObj.getInt("totalPage");
								List<OfficeVo> foreshowList = new ArrayList<OfficeVo>();
								for (int i = 0; i < officeList.length(); i++) {
									OfficeVo vo = gson.fromJson(officeList.get(i)
									.toString(), OfficeVo.class);
									foreshowList.add(vo);
								}
								setDataYq(3, foreshowList);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}
	/**
	 * Asks the server to remove one job from the td list, with type "3" and the job id. The reply
	 * shows the server's "msg"; on success the row is removed locally.
	 */
	private void requestTdDel(final String id){
		// With no network nothing is sent, and the row stays in the list.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = dia.getLoginDialog(context, "数据加载中...");
			progressDialog.show();
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("type");
			value.add("3");
			param.add("jobid");
			value.add(id);
			// Every tab deletes through this endpoint; the type value picks the list and must
			// match the type used to fetch that list (3 for td).
			HttpApi.generalRequest(BaseParam.URL_DELUADDR_DELETE_JOBS, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("tag", result);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						int status = jsonObject.optInt("status");
						if (status == 1) {
							AppTools.getToast(context, jsonObject.optString("msg"));
							// The row is found by jobid rather than by position, so if the list
							// changed in the meantime the right row is still removed, or none if
							// the id is no longer there.
							removeRow(tdList, officeTdAdapter, id);
						} else if (status == 0) {
							AppTools.getToast(context,jsonObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A reply that is not valid JSON shows the generic HTTP error toast, and
						// the row stays.
						AppTools.getToast(context, getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
		}
	}
	/**
	 * Same as requestTdDel but with type 1, removing the row from scList.
	 */
	private void requestScDel(final String id){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = dia.getLoginDialog(context, "数据加载中...");
			progressDialog.show();
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("type");
			value.add("1");
			param.add("jobid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_DELUADDR_DELETE_JOBS, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("tag", result);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						int status = jsonObject.optInt("status");
						if (status == 1) {
							AppTools.getToast(context, jsonObject.optString("msg"));
							removeRow(scList, officeScAdapter, id);
						} else if (status == 0) {
							AppTools.getToast(context,jsonObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context, getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
		}
	}
	/**
	 * Same as requestTdDel but with type 2, removing the row from tjList.
	 */
	private void requestTjDel(final String id){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = dia.getLoginDialog(context, "数据加载中...");
			progressDialog.show();
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("type");
			value.add("2");
			param.add("jobid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_DELUADDR_DELETE_JOBS, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("tag", result);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						int status = jsonObject.optInt("status");
						if (status == 1) {
							AppTools.getToast(context, jsonObject.optString("msg"));
							removeRow(tjList, officeDyAdapter, id);
						} else if (status == 0) {
							AppTools.getToast(context,jsonObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context, getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
		}
	}
	/**
	 * Same as requestTdDel but with type 4, removing the row from yqList.
	 */
	private void requestYqDel(final String id){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = dia.getLoginDialog(context, "数据加载中...");
			progressDialog.show();
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("type");
			value.add("4");
			param.add("jobid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_DELUADDR_DELETE_JOBS, new HttpApi.HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("tag", result);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						int status = jsonObject.optInt("status");
						if (status == 1) {
							AppTools.getToast(context, jsonObject.optString("msg"));
							removeRow(yqList, officeYqAdapter, id);
						} else if (status == 0) {
							AppTools.getToast(context,jsonObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context, getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
		}
	}
	/**
	 * Appends one page of rows to the list of the tab that made the request. Page 1 clears the
	 * list first, so pulling down replaces it and pulling up adds to it. Tab 3 is not handled here
	 * because yq rows use setDataYq.
	 */
	private void setData(int tab, List<OfficeParam> list) {
		// Example: with tdPage at 1, a reply of ten rows leaves tdList with ten; a later reply for
		// page 2 keeps those and appends ten more, for twenty.
		switch (tab) {
		case 0:
			if (tdPage == 1) {
				tdList.clear();
			}
			// Adding one row at a time has the same effect as the addAll used for the other tabs.
			for (OfficeParam officeParam : list) {
				tdList.add(officeParam);
			}
			// The adapter is refreshed through mHandler with code 1 rather than directly here.
			mHandler.sendEmptyMessage(1);
			break;
		case 1:
			if (scPage == 1) {
				scList.clear();
			}
			scList.addAll(list);
			mHandler.sendEmptyMessage(2);
			break;
		case 2:
			if (dyPage == 1) {
				tjList.clear();
			}
			tjList.addAll(list);
			mHandler.sendEmptyMessage(3);
			break;
		}
	}
	/**
	 * Adds rows only for tab 3, the yq tab.
	 */
	private void setDataYq(int tab, List<OfficeVo> list){
		// Any tab value other than 3 is ignored.
		switch (tab) {
		case 3:
			if (yqPage == 1) {
				yqList.clear();
			}
			yqList.addAll(list);
			mHandler.sendEmptyMessage(4);
			break;
		}
	}
	/**
	 * Takes the row of the given job out of a list once the server has confirmed its delete.
	 */
	private static void removeRow(List<? extends OfficeParam> list, BaseAdapter adapter, String jobid) {
		// Only the first row whose getJobid equals jobid is removed, and the adapter is refreshed
		// only then; when no row matches, nothing changes.
		for (int i = 0; i < list.size(); i++) {
			// String.valueOf turns a null jobid into the text null, so a null id matches only a
			// row whose jobid is that same text.
			if (String.valueOf(jobid).equals(list.get(i).getJobid())) {
				list.remove(i);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	/**
	 * Delete callback for a td row. Here position indexes tdList directly, with no header offset.
	 * On confirmation the delete is sent; the row is removed locally once the server confirms it.
	 */
	public void onClick(View item, View widget, final int position, int which) {
		delDialog = dia.getHintDialog(context, new View.OnClickListener() {
			public void onClick(View v) {
				// The job id is read when the user confirms, from whichever row is at position in
				// tdList at that moment.
				String id = tdList.get(position).getJobid();
				requestTdDel(id);
				delDialog.dismiss();
			}
		}, "提示", getString(R.string.other_dialog_delete), true);
		delDialog.show();
	}

	/**
	 * Delete callback for sc rows, as in the td case.
	 */
	public void onClickSc(View item, View widget, final int position, int which) {
		delDialog = dia.getHintDialog(context, new View.OnClickListener() {
			public void onClick(View v) {
				requestScDel(scList.get(position).getJobid());
				delDialog.dismiss();
			}
		}, "提示", getString(R.string.other_dialog_delete), true);
		delDialog.show();
	}

	/**
	 * Delete callback for dy rows: confirming reads the jobid at position in tjList and sends
	 * requestTjDel.
	 */
	public void onClickTj(View item, View widget, final int position, int which) {
		delDialog = dia.getHintDialog(context, new View.OnClickListener() {
			public void onClick(View v) {
				delDialog.dismiss();
				requestTjDel(tjList.get(position).getJobid());
				delDialog.dismiss();
			}
		}, "提示", getString(R.string.other_dialog_delete), true);
		delDialog.show();
	}
	/**
	 * Delete callback for yq rows: confirming reads the jobid at position in yqList and sends
	 * requestYqDel.
	 */
	public void onClickYq(View item, View widget, final int position, int which) {
		delDialog = dia.getHintDialog(context, new View.OnClickListener() {
			public void onClick(View v) {
				delDialog.dismiss();
				requestYqDel(yqList.get(position).getJobid());
				delDialog.dismiss();
			}
		}, "提示", getString(R.string.other_dialog_delete), true);
		delDialog.show();
	}
	
}
