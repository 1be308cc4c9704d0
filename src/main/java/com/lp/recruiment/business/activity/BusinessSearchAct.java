/*
 * Shows a paged list of posts for a search key and city passed in the intent, with salary,
 * experience and degree tabs that narrow it. onCreate reads the key and city, wires the views,
 * loads page 1 and fetches the three option lists that fill the tab popups. Picking an option
 * stores the filter kind and value, resets page to 1 and reloads; later pulls go through
 * requestPage so further pages keep that filter. Every list reply goes into setData, which
 * replaces rows on page 1 and appends on later pages, while the shared page counter is stepped
 * back when a load brings nothing.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.business.adapter.HomeAdapter;
import com.lp.recruiment.business.adapter.SalaryAdapter;
import com.lp.recruiment.business.vo.HomeBusiParam;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.SalaryParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends MyActivity, which supplies the param and value lists, initArray, dia and progressDialog
 * that every request here uses.
 */
public class BusinessSearchAct extends MyActivity{

	/**
	 * Holds the activity itself so the anonymous listeners below can pass a Context, where this
	 * would mean the listener.
	 */
	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv,busy_search_iv_salary,search_iv_experience,busy_search_iv_degree;
	private TextView title,tv_map,tv_salary,tv_ex,tv_degree;
	private LinearLayout busy_search_ll_salary,busy_search_ll_experience,busy_search_ll_degree;
	/**
	 * mTitle is the search key from the "et_title" extra: it is shown as the title and sent as
	 * skey. cityid is sent with every list request.
	 */
	private String mTitle,cityid;
	private ListView salaryListView,degreeListView;
	/**
	 * Reassigned each time a popup is built, so a popup's item click notifies whichever adapter
	 * the newest popup created.
	 */
	private BaseAdapter sAdapter;
	/**
	 * Backing list of listAdapter; setData changes it in place so the adapter sees the new rows.
	 */
	private List<HomeBusiParam> list = new ArrayList<>();
	private HomeAdapter listAdapter;
	private PullToRefreshListView scrollView;
	/**
	 * The three option lists start empty and are filled by the startup requests, so a popup opened
	 * before its reply shows no rows.
	 */
	private List<SalaryParam> salaryTitleList = new ArrayList<>();
	private List<SalaryParam> degreeTitleList = new ArrayList<>();
	private List<SalaryParam> jyTitleList = new ArrayList<>();
	/**
	 * Holds the popup built last; each tab tap builds a new one and replaces it.
	 */
	private PopupWindow mPopWin;
	private boolean isShow = true;
	/**
	 * page is 1-based and shared by every list request; pagesize asks for 10 posts per request.
	 */
	private int page = 1, pagesize = 10;
	// The filter picked last (0 none, 1 salary, 2 experience, 3 degree) and its value, which a
	// pull sends again.
	private int filter;
	private String filterVal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_business_search);
		Intent mIntent = getIntent();
		// getStringExtra gives null when the extra is absent, and that null is then shown as the
		// title and sent as skey.
		mTitle = mIntent.getStringExtra("et_title");
		cityid = mIntent.getStringExtra("cityid");
		initView();
		initListView();
		// The four startup requests run in parallel and share the one loading dialog that dia
		// keeps for this screen, so the first reply closes it.
		request(isShow, mTitle);
		requestSalary();
		requestDegree();
		requestEx();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		tv_map = (TextView) findViewById(R.id.include_tv_right);
		title = (TextView) findViewById(R.id.include_tv_title);
		busy_search_ll_salary = (LinearLayout) findViewById(R.id.busy_search_ll_salary);
		busy_search_ll_experience = (LinearLayout) findViewById(R.id.busy_search_ll_experience);
		busy_search_ll_degree = (LinearLayout) findViewById(R.id.busy_search_ll_degree);
		tv_salary = (TextView) findViewById(R.id.busy_search_tv_salary);
		tv_degree = (TextView) findViewById(R.id.busy_search_tv_degree);
		tv_ex = (TextView) findViewById(R.id.search_tv_experience);
		busy_search_iv_salary = (ImageView) findViewById(R.id.busy_search_iv_salary);
		search_iv_experience = (ImageView) findViewById(R.id.busy_search_iv_experience);
		busy_search_iv_degree = (ImageView) findViewById(R.id.busy_search_iv_degree);
		
		title.setText(mTitle);
		backIv.setBackgroundResource(R.drawable.back2x);
		backBtn.setOnClickListener(new MyListener());
		busy_search_ll_salary.setOnClickListener(new MyListener());
		busy_search_ll_experience.setOnClickListener(new MyListener());
		busy_search_ll_degree.setOnClickListener(new MyListener());
	}
	
	
	private void initListView(){
		// The pull-to-refresh view wraps a ListView; setting the adapter on it shows the rows of
		// list.
		scrollView = (PullToRefreshListView) findViewById(R.id.business_listView);
		listAdapter = new HomeAdapter(context, list);
		scrollView.setAdapter(listAdapter);
		scrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The pull-to-refresh list counts its header row as position 0, so pos is shifted
				// by one: tapping the first post gives pos 1 and reads list index 0. Only the id,
				// as a string, and the username are passed on to the resume screen.
				String ids = String.valueOf(list.get(pos - 1).getId());
				Intent itent = new Intent(context, ResumeDetailActivity.class);
				itent.putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID, ids);
				itent.putExtra("title", list.get(pos-1).getUsername());
				startActivity(itent);
			}
		});

		// 设置PullToRefresh下拉刷新监听
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				// Going back to page 1 makes setData clear the old rows, so a pull-down replaces
				// the list rather than appending to it.
				page = 1;
				requestPage();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// Page is bumped before the request is sent and rolled back when a load-more
				// fails, is rejected for lack of network or finds no post.
				page++;
				requestPage();
			}
		});

		// 设置下拉刷新模式为两边都支持
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		// 底部
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.xlistview_footer_hint_pull));
		// The (false, true) proxy targets only the end layout, so these labels belong to the
		// footer shown while pulling up for the next page.
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));
	}

	/** Loads the current page with the filter picked last, if any. */
	private void requestPage() {
		// Each filter kind maps to the request that sends its field: 1 sends salary, 2 workexp, 3
		// degree, and 0 sends none.
		if (filter == 1) {
			request(isShow, mTitle, filterVal);
		} else if (filter == 2) {
			requestEx(isShow, mTitle, filterVal);
		} else if (filter == 3) {
			requestChoice(isShow, mTitle, filterVal);
		} else {
			request(isShow, mTitle);
		}
	}
	
	/**
	 * Loads a page for the key and city alone; used at startup and by pulls when no filter has
	 * been picked.
	 */
	private void request(boolean isShow, String key) {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			// With no network no reply will ever come, so the pull indicator is stopped here or it
			// would keep spinning.
			if (scrollView.isRefreshing())
				scrollView.onRefreshComplete();
			// Undoes the page++ of a pull-up; page 1 is never lowered, so the counter stays at 1
			// or above.
			if (page > 1)
				page--;
			return;
		} else {
			// Called before any add so param and value start from whatever state initArray sets.
			initArray();
			// param and value are filled in step, so each name lines up with its value by
			// position.
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			param.add("skey");
			value.add(key);
			param.add("cityid");
			value.add(cityid);

			if (isShow) {
				// isShow is passed as true everywhere in this class, so each list request shows a
				// fresh dialog and stores it in progressDialog.
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_BASIC_LIST, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					// progressDialog is read when the reply comes, so it is the dialog stored by
					// the latest request, not always the one this request opened.
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						// optInt returns 0 when status is missing or not a number, so such a reply
						// takes the status 0 branch.
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							// getJSONArray throws if data is missing or not an array; the catch
							// below then steps page back.
							JSONArray foreshowArray = rootJson.getJSONArray("data");
							List<HomeBusiParam> foreshowList = new ArrayList<HomeBusiParam>();
							for (int i = 0; i < foreshowArray.length(); i++) {
								// Each element is written back to a string and parsed by Gson into
								// one post.
								HomeBusiParam vo = gson.fromJson(foreshowArray.get(i).toString(), HomeBusiParam.class);
								foreshowList.add(vo);
							}
							setData(foreshowList);
						} else if(status == 0){
							// An empty page, for example a pull-up from page 3 to 4 with no posts,
							// sets page back to 3 so the next pull-up asks for page 4 again.
							if (page > 1)
								page--;
							AppTools.getToast(context, "没有对应的职位");
						}
					} catch (Exception e) {
						// Any parse failure also steps page back, so a failed load-more is retried
						// at the same page.
						if (page > 1)
							page--;
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}
	
	// 网络请求
	private void request(boolean isShow, String key,String sval) {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			// Same flow as the unfiltered request, plus the salary value picked in the salary
			// popup.
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (scrollView.isRefreshing())
				scrollView.onRefreshComplete();
			if (page > 1)
				page--;
			return;
		} else {
			initArray();
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			param.add("skey");
			value.add(key);
			// salary carries filterVal, the chosen salary option's sval as a string.
			param.add("salary");
			value.add(sval);
			param.add("cityid");
			value.add(cityid);

			if (isShow) {
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_BASIC_LIST, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							JSONArray foreshowArray = rootJson.getJSONArray("data");
							List<HomeBusiParam> foreshowList = new ArrayList<HomeBusiParam>();
							for (int i = 0; i < foreshowArray.length(); i++) {
								HomeBusiParam vo = gson.fromJson(foreshowArray.get(i).toString(), HomeBusiParam.class);
								foreshowList.add(vo);
							}
							setData(foreshowList);
						} else if(status == 0){
							if (page > 1)
								page--;
							// Shows the server's msg; if msg is missing, getString throws and the
							// catch steps page back.
							AppTools.getToast(context, rootJson.getString("msg"));;
						}
					} catch (Exception e) {
						if (page > 1)
							page--;
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}
	
	// 网络请求
	private void requestEx(boolean isShow, String key, String sval) {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (scrollView.isRefreshing())
				scrollView.onRefreshComplete();
			if (page > 1)
				page--;
			return;
		} else {
			initArray();
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			param.add("skey");
			value.add(key);
			// workexp carries the chosen experience option's sval as a string.
			param.add("workexp");
			value.add(sval);
			param.add("cityid");
			value.add(cityid);

			if (isShow) {
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_BASIC_LIST, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							JSONArray foreshowArray = rootJson.getJSONArray("data");
							List<HomeBusiParam> foreshowList = new ArrayList<HomeBusiParam>();
							for (int i = 0; i < foreshowArray.length(); i++) {
								HomeBusiParam vo = gson.fromJson(foreshowArray.get(i).toString(), HomeBusiParam.class);
								foreshowList.add(vo);
							}
							setData(foreshowList);
						} else if(status == 0){
							if (page > 1)
								page--;
							// The server's msg is shown as is; a missing msg lands in the catch
							// like any parse error.
							AppTools.getToast(context, rootJson.getString("msg"));;
						}
					} catch (Exception e) {
						if (page > 1)
							page--;
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}
	
	/**
	 * 学历请求
	 */
	private void requestChoice(boolean isShow, String key, String degree) {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (scrollView.isRefreshing())
				scrollView.onRefreshComplete();
			if (page > 1)
				page--;
			return;
		} else {
			initArray();
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			param.add("skey");
			value.add(key);
			// degree carries the chosen degree option's sval as a string.
			param.add("degree");
			value.add(degree);
			param.add("cityid");
			value.add(cityid);

			if (isShow) {
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_BASIC_LIST, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							JSONArray foreshowArray = rootJson.getJSONArray("data");
							List<HomeBusiParam> foreshowList = new ArrayList<HomeBusiParam>();
							for (int i = 0; i < foreshowArray.length(); i++) {
								HomeBusiParam vo = gson.fromJson(foreshowArray.get(i).toString(), HomeBusiParam.class);
								foreshowList.add(vo);
							}
							setData(foreshowList);
						} else if(status==0){
							if (page > 1)
								page--;
							// Same status handling as the other filtered requests: status 0 steps
							// page back and shows msg.
							AppTools.getToast(context,rootJson.getString("msg"));
						} 
					} catch (Exception e) {
						if (page > 1)
							page--;
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}
	
	
	// 获取薪资
	private void requestSalary() {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			// Option requests never touch page or the pull indicator when offline; they just
			// return, leaving their list as it was.
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		} else {
			// No parameters are added after initArray, so the request carries only what initArray
			// leaves in param and value.
			initArray();
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SALARY, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					// Stopping the pull indicator here too means an option reply can end a pull
					// that is still waiting for its list reply.
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							JSONArray officeList = rootJson.getJSONArray("data");
							// The list is cleared only on status 1, so a failed or rejected reply
							// keeps any earlier options.
							salaryTitleList.clear();
							for (int i = 0; i < officeList.length(); i++) {
								SalaryParam vo = gson.fromJson(officeList.get(i).toString(), SalaryParam.class);
								salaryTitleList.add(vo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}

	// 工作经验
	private void requestEx() {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		} else {
			initArray();
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_JY_LEI, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							// Experience options sit deeper than the others, under data, then jy,
							// then item.
							JSONArray officeList = rootJson.getJSONObject("data").getJSONObject("jy").getJSONArray("item");
							jyTitleList.clear();
							// An extra first entry with only its title set is put ahead of the
							// server's items, so its sval is whatever SalaryParam holds by
							// default.
							SalaryParam jy = new SalaryParam();
							jy.setTitle("不限");
							jyTitleList.add(jy);
							for (int i = 0; i < officeList.length(); i++) {
								SalaryParam vo = gson.fromJson(officeList.get(i).toString(), SalaryParam.class);
								jyTitleList.add(vo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}
	
	private void requestDegree() {
		// 1.判断是否有网络
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		} else {
			initArray();
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_DEGREE, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					if (scrollView.isRefreshing())
						scrollView.onRefreshComplete();
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							// Degree options come straight from the data array, like salary.
							JSONArray officeList = rootJson.getJSONArray("data");
							degreeTitleList.clear();
							for (int i = 0; i < officeList.length(); i++) {
								SalaryParam vo = gson.fromJson(officeList.get(i).toString(), SalaryParam.class);
								degreeTitleList.add(vo);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, true);

		}
	}
	
	private void initSalaryDialog(){
		// Salary and experience popups share the dialog_salary layout and the salaryListView
		// field.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_salary, null);
		salaryListView = (ListView)view.findViewById(R.id.list_lv_salary);
		sAdapter = new SalaryAdapter(context, salaryTitleList);
		salaryListView.setAdapter(sAdapter);
		salaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				// Clearing every status before setting one leaves exactly one option marked with
				// status 1.
				for (SalaryParam vo : salaryTitleList) {
					vo.setStatus(0);
				}
				salaryTitleList.get(i).setStatus(1);
				// Resetting page to 1 and storing the filter before the request makes the reply
				// replace the rows and lets later pulls reuse this filter.
				page = 1;
				filter = 1;
				filterVal = String.valueOf(salaryTitleList.get(i).getSval());
				request(isShow, mTitle, filterVal);
				// Notifying after the status change redraws the marked option; dismissing then
				// fires onDismiss, which restores the tab's look.
				sAdapter.notifyDataSetChanged();
				mPopWin.dismiss();
			}
		});
		// The true argument makes the popup focusable, so it takes touches while it is open.
		mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// Drops down below the salary tab, offset 5 pixels right and 1 pixel down.
		mPopWin.showAsDropDown(busy_search_ll_salary, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Puts back the tab colour and down arrow that MyListener changed when the popup
				// opened.
				tv_salary.setTextColor(getResources().getColor(R.color.tv_font_blacks));
				busy_search_iv_salary.setBackgroundResource(R.drawable.triangle_down2x);
			}
		});
		
		// Taps on the popup's root outside the list close it, which also runs onDismiss.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
			}
		});
	}
	
	private void initExDialog(){
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_salary, null);
		salaryListView = (ListView)view.findViewById(R.id.list_lv_salary);
		// The experience list starts with the extra entry added in requestEx, so index 0 is that
		// entry.
		sAdapter = new SalaryAdapter(context, jyTitleList);
		salaryListView.setAdapter(sAdapter);
		salaryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				for (SalaryParam vo : jyTitleList) {
					vo.setStatus(0);
				}
				jyTitleList.get(i).setStatus(1);
				page = 1;
				filter = 2;
				// Picking the extra first entry sends the default sval of SalaryParam as workexp.
				filterVal = String.valueOf(jyTitleList.get(i).getSval());
				requestEx(isShow, mTitle, filterVal);
				sAdapter.notifyDataSetChanged();
				mPopWin.dismiss();
			}
		});
		mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// Uses the same anchor and offset as the salary popup.
		mPopWin.showAsDropDown(busy_search_ll_salary, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the experience tab's colour and arrow once the popup closes by any
				// route.
				tv_ex.setTextColor(getResources().getColor(R.color.tv_font_blacks));
				search_iv_experience.setBackgroundResource(R.drawable.triangle_down2x);
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
			}
		});
	}
	
	private void initDegreeDialog(){
		// The degree popup uses its own layout and list view, but still stores its adapter in
		// sAdapter.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_degree, null);
		degreeListView = (ListView)view.findViewById(R.id.list_lv_degree);
		sAdapter = new SalaryAdapter(context, degreeTitleList);
		degreeListView.setAdapter(sAdapter);
		degreeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int i, long id) {
				for (SalaryParam vo : degreeTitleList) {
					vo.setStatus(0);
				}
				degreeTitleList.get(i).setStatus(1);
				page = 1;
				filter = 3;
				// Kind 3 makes requestPage reuse requestChoice with this degree value on later
				// pulls.
				filterVal = String.valueOf(degreeTitleList.get(i).getSval());
				requestChoice(isShow, mTitle, filterVal);
				sAdapter.notifyDataSetChanged();
				mPopWin.dismiss();
			}
		});
		mPopWin = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// Uses the same anchor and offset as the salary popup.
		mPopWin.showAsDropDown(busy_search_ll_salary, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		mPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Restores the degree tab's colour and arrow once the popup closes.
				tv_degree.setTextColor(getResources().getColor(R.color.tv_font_blacks));
				busy_search_iv_degree.setBackgroundResource(R.drawable.triangle_down2x);
			}
		});
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
			}
		});
	}
	
	private class MyListener implements View.OnClickListener { 

		@Override
		public void onClick(View v) {
			// One listener class serves the back button and the three tabs, telling them apart by
			// view id.
			switch (v.getId()) {
			case R.id.busy_search_ll_salary:
				if(salaryTitleList!=null){
					// The tab is highlighted and its arrow turned up before the popup is built;
					// the popup's onDismiss turns it back.
					tv_salary.setTextColor(getResources().getColor(R.color.app_colors));
					busy_search_iv_salary.setBackgroundResource(R.drawable.triangle_top2x);
					initSalaryDialog();
				}else{
					AppTools.getToast(context, "获取数据失败！");
				}
				break;
			case R.id.busy_search_ll_experience:
				if(jyTitleList!=null){
					tv_ex.setTextColor(getResources().getColor(R.color.app_colors));
					search_iv_experience.setBackgroundResource(R.drawable.triangle_top2x);
					initExDialog();
				}else{
					AppTools.getToast(context, "获取数据失败！");
				}
				break;
			case R.id.busy_search_ll_degree:
				if(degreeTitleList!=null){
					tv_degree.setTextColor(getResources().getColor(R.color.app_colors));
					busy_search_iv_degree.setBackgroundResource(R.drawable.triangle_top2x);
					initDegreeDialog();
				}else{
					AppTools.getToast(context, "获取数据失败！");
				}
				break;
			case R.id.include_rl_left:
				// Closes this screen and returns to the one that started it.
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	// 设置数据
	private void setData(List<HomeBusiParam> foreshowList) {
		// Only page 1 clears the list; any later page appends. Picking a filter starts again at
		// page 1, so its results replace the old rows.
		if (page == 1) {
			// A failed or empty page never reaches here, so the rows already shown stay in place.
			list.clear();
		}
		for (HomeBusiParam vo : foreshowList) {
			list.add(vo);
		}
		listAdapter.notifyDataSetChanged();
	}

	
}
