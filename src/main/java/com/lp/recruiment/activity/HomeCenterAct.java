/*
 * Shows a pull-to-refresh list of job postings filtered by province, city and coordinates. On
 * creation it starts a location lookup; its handler resolves the detected city name into ids and
 * coordinates and then loads the first page. A popup of provinces and cities lets the user replace
 * that choice. The fields procinceId, cityId, lng, lat and page hold the current query and are
 * read by every list request. Page rises on pull-up, resets to 1 on pull-down or a new city, and
 * steps back when a request fails. A separately loaded ts attribute list turns each job's benefit
 * codes into titles before rows are shown.
 */
package com.lp.recruiment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.adapter.HomeCenterAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.tools.LocationTool;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.JobEntity;
import com.lp.recruiment.vo.JobAttrVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeCenterAct extends MyActivity {
	private Context context = this;
	private PullToRefreshListView scrollView;
	
	private EditText et_search;
	/**
	 * Backing list shared with listAdapter; setData clears it for page 1 and appends to it
	 * otherwise.
	 */
	private List<JobEntity>list = new ArrayList<JobEntity>();
	/**
	 * Filled by requestPlist by appending, never cleared, and shared with every province adapter
	 * the popup creates.
	 */
	private List<CityVo>provinceList = new ArrayList<CityVo>();
	/**
	 * Emptied and refilled by each successful requestClist response.
	 */
	private List<CityVo>cityList = new ArrayList<CityVo>();
	/**
	 * Only read, never reassigned, so every list request made from this screen shows the progress
	 * dialog.
	 */
	private boolean isShow = true;
	/**
	 * One-based page number sent with each list request; pagesize rows are asked for per page.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Keyed by attribute type; only "ts" is stored, by requestTsData, and convertTsName reads it.
	 */
	Map<String, List<JobAttrVo>> baseData = new HashMap<String,List<JobAttrVo>>();
	/**
	 * Current province id, set either by a province tap in the popup or by the city-name lookup.
	 */
	private String procinceId;
	private String cityId;
	/**
	 * Coordinates stay null until a city is chosen in the popup or resolved by requestCityName.
	 */
	private String lng;
	private String lat;
	
	private LinearLayout ll_msg;
	private RelativeLayout rl_location;
	
	private HomeCenterAdapter listAdapter;
	private ListView pListView;
	private BaseAdapter pAdapter;
	private ListView cListView;
	private BaseAdapter cAdapter;
	private PopupWindow mPopWin;
	private TextView choose_city_tv;
	private String pid;
	private LocationTool locationTool;
	/**
	 * The location result arrives later through locationHandler; no job list is requested here,
	 * and the first page loads only after that city lookup succeeds or the user picks a city or
	 * pulls to refresh.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		locationTool = new LocationTool(getApplication(), context, locationHandler);
		locationTool.getLocation(true);
		initRequest();
	};
	/**
	 * initListView attaches the adapter and item clicks before initView attaches the refresh
	 * listener to the same list view.
	 */
	private void initRequest() {
		initializeView();
		initListView();
	    initView();
	    initViewUI();
	    requestPlist();
	    requestTsData("ts");
	}
	/**
	 * 加载ts分类数据，供福利待遇转换使用
	 */
	private void requestTsData(final String attr) {
		// The ts list is requested once; until its response arrives baseData has no "ts" entry,
		// and convertTsName blanks the benefit of every job set in that time.
		initArray();
		
		param.add("type");
		value.add(attr);
		
		HttpApi.generalRequest("Zp/getClassotherList", new HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				Log.i("TAG",result);
				JSONObject rootJson;
				try{
					rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if(status == 1){
						Gson gson = new Gson();
						// Expects data.ts.item to be an array; any other shape throws into the
						// catch and leaves "ts" unset.
						JSONArray tsArr = rootJson.getJSONObject("data").getJSONObject("ts").getJSONArray("item");
						List<JobAttrVo> tsList = new ArrayList<JobAttrVo>();
						for (int i = 0; i < tsArr.length(); i++) {
							tsList.add(gson.fromJson(tsArr.get(i).toString(), JobAttrVo.class));
						}
						baseData.put("ts", tsList);
					}else if(status == 0){
						AppTools.getToast(context, "没有相关数据！");
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}, param, value, true, true);
	}

	private void initializeView() {
		choose_city_tv = (TextView) findViewById(R.id.choose_city_tv);
		et_search = (EditText) findViewById(R.id.et_search);
		// Passes the current province, city and coordinates, which are null until a city is known.
		et_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//跳转到搜索界面
				Intent intent = new Intent(context, PositionSearchAct.class);
				intent.putExtra("pid", procinceId);
				intent.putExtra("cid", cityId);
				intent.putExtra("lng", lng);
				intent.putExtra("lat", lat);
				startActivity(intent);
			}
		});
	}
	
	private void initViewUI() {
		ll_msg = (LinearLayout) findViewById(R.id.home_ll_msg);
		rl_location = (RelativeLayout) findViewById(R.id.include_rl_location);
		
		ll_msg.setOnClickListener(new MyOnClickListener());
		rl_location.setOnClickListener(new MyOnClickListener());
	}
	private void initListView() {
		// 获得scrollview实例
		scrollView = (PullToRefreshListView) findViewById(R.id.home_list);
		listAdapter = new HomeCenterAdapter(context, list);
		scrollView.setAdapter(listAdapter);
		// 列表项点击事件，查看职位详情
		scrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is one ahead of the list index, so position 1 reads
				// list.get(0).
				String ids = String.valueOf(list.get(position - 1).getId()); 
				String prov_id = list.get(position-1).getProvid();//省份id
				String city_id =list.get(position-1).getCityid();
				// 根据id获取详细信息
				Intent intent = new Intent(HomeCenterAct.this, PositionDetailsAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", ids);
				bundle.putSerializable("cmd5", list.get(position-1).getComp_md5());
				bundle.putSerializable("cid", list.get(position-1).getComp_id());
				bundle.putSerializable("url", BaseParam.WEB_GET_DETAILS);
				bundle.putSerializable("comp_url", BaseParam.WEB_GET_COMPINFO);
				bundle.putSerializable("prov_id", prov_id);
				bundle.putSerializable("city_id", city_id);
				intent.putExtras(bundle);
				HomeCenterAct.this.startActivity(intent);
			}
		});
	}
	/**
	 * Shared by ll_msg and rl_location, but only rl_location has a branch; clicks on ll_msg reach
	 * default and do nothing.
	 */
	private class MyOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_location:
				//地区筛选
				initAreaDialog();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 显示地区选择弹窗
	 */
	private void initAreaDialog() {
		// Each call inflates a new view and new adapters but reuses provinceList and cityList, so
		// the status flags from an earlier selection still show when the popup reopens.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_area, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_p);
		cListView = (ListView) view.findViewById(R.id.list_erea_c);
		pAdapter = new AreaAdapter(context, provinceList);
		pListView.setAdapter(pAdapter);
		cAdapter = new AreaAdapter(context, cityList);
		cListView.setAdapter(cAdapter);
		// 为省份的item设置点击兼听器
		pListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps a single selection: every province is reset to 0 before the tapped one is
				// set to 1, then its cities are fetched, replacing cityList asynchronously.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);
				}
				provinceList.get(position).setStatus(1);
				procinceId = provinceList.get(position).getId();
				requestClist(procinceId);
				pAdapter.notifyDataSetChanged();
			}
		});
		// 为cityList的item设置点击兼听器
		cListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (CityVo vo : cityList) {
					vo.setStatus(0);
				}
				// The tapped city supplies the displayed name, the city id and the coordinates
				// used by the next list request.
				cityList.get(position).setStatus(1);
				choose_city_tv.setText(cityList.get(position).getTitle());
				cityId = cityList.get(position).getId();
				lng = cityList.get(position).getLng();
				lat = cityList.get(position).getLat();
				
				cAdapter.notifyDataSetChanged();
				// Resetting page to 1 makes setData drop the rows of the previous city instead of
				// appending to them.
				page = 1;
				requestChoice(isShow);
				mPopWin.dismiss();
			}
		});
		// 创建一个PopuWidow对象
		mPopWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// 设置背景图片
		mPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.investpop_bg));
		// 设置动画
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// 设置View(区域)显示的位置
		mPopWin.showAsDropDown(rl_location, 5, 1);
		// 设置PopupWindow可获得焦点
		mPopWin.setFocusable(true);
		// 设置PopupWindow外部可触摸
		mPopWin.setOutsideTouchable(true);
		// 刷新状态
		mPopWin.update();
		// 为PopupWindow设置点击兼听器
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the popup's root view, outside the two lists, closes it.
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
			}
		});
	}
	// 对PullToResfreshScrollView进行初始化控制
	private void initView() {
		scrollView = (PullToRefreshListView) findViewById(R.id.home_list);
		// 上下拉兼听器
		scrollView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down always reloads from the first page, which setData treats as a full
				// replacement.
				page = 1;// 下拉的情况下page是1
				requestChoice(isShow);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Incremented before the request; every failure path in requestChoice decrements
				// it again, so after a failed pull-up page still names the last page loaded.
				page += 1;
				requestChoice(isShow);
			}
		});
		// 模式设置，包括始去拉刷新，向下拉刷新，两者都可以
		scrollView.setMode(Mode.BOTH);
		// 设置上拉加载的提示文字
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
	}
	// 根据地区加载职位列表
	private void requestChoice(final boolean isShow) {
		// Offline: the refresh spinner is stopped and page is rolled back, e.g. a pull-up that
		// moved page from 2 to 3 leaves it at 2; page 1 is never lowered.
		if (!AppTools.hasInternet(context)) {							// 判断网络是否打开
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (scrollView.isRefreshing()) {
				scrollView.onRefreshComplete();
			}
			if (page > 1) {
				page -= 1;
			}
		} else {
			initArray();
			// param and value are parallel lists: each name is paired with the value added right
			// after it.
			param.add("provid");
			value.add(procinceId);
			param.add("cityid");
			value.add(cityId);
			param.add("lng");
			value.add(lng);
			param.add("lat");
			value.add(lat);
			param.add("jobtype");
			// jobtype is always 0 and sortmode always 3; only location and paging vary between
			// requests.
			value.add(String.valueOf(0));
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			param.add("sortmode");
			value.add(String.valueOf(3));
			if (isShow) {// 是否有进度条加载框显示
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_INVEST_LIST, new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					// The dialog and the refresh spinner are closed before parsing, so they end
					// even if the response cannot be parsed.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (scrollView.isRefreshing()) {
						scrollView.onRefreshComplete();
					}
					Log.i("TAG", result);
					JSONObject rootJson;
					try {
						rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							Gson gson = new Gson();
							// Each element of the data array becomes one JobEntity; the batch is
							// handed to setData, which converts benefits and updates the list.
							JSONArray foreshowArray = rootJson.getJSONArray("data");
							List<JobEntity> foreshowList = new ArrayList<JobEntity>();
							for (int i = 0; i < foreshowArray.length(); i++) {
								JobEntity vo = gson.fromJson(foreshowArray.get(i).toString(),JobEntity.class);
								foreshowList.add(vo);
							}
							setData(foreshowList);
						} else if (status == 0) {
							// Status 0 undoes the page step just as a network failure does, then
							// shows the server's msg.
							if (page > 1) {
								page -= 1;
							}
							AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A parse error also rolls page back, so the next pull-up asks for the
						// same page again.
						if (page > 1) {
							page -= 1;
						}
					}
				}
			}, param, value, true, true);
		}
	}
	//根据城市名称定位当前位置
	private void requestCityName() {
		if (!AppTools.hasInternet(context)) {							// 判断网络是否打开
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("cname");
			value.add(choose_city_tv.getText().toString());
			HttpApi.generalRequest(BaseParam.URL_JY_CITY_NAME, new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					Log.i("TAG",result);
					JSONObject rootJson;
					try {
						rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1) {
							JSONObject jsonObject = rootJson.getJSONObject("data");
							// On success the four query fields are replaced from the response and
							// the job list is loaded with whatever page currently holds, 1 at
							// startup.
							procinceId = jsonObject.getString("pid");
							cityId = jsonObject.getString("id");
							lng = jsonObject.getString("lng");
							lat = jsonObject.getString("lat");
							requestChoice(isShow);
						} else if (status == 0) {
							AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, true);
		}
	}
	/**
	 * 加载省份
	 */
	private void requestPlist() {
		if (!AppTools.hasInternet(context)) {// 网络是否打开
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			HttpApi.generalRequest(BaseParam.URL_PLIST_ALL,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							Log.i("TAG",result);
							JSONObject rootJson;
							try {
								rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONObject jsonObject = rootJson.getJSONObject("data");
									// The data object is read by the string keys "0", "1" up to
									// one less than its size; a missing key throws into the catch
									// and keeps the provinces added so far.
									int key = -1;
									for (int i = 0; i < jsonObject.length(); i++) {
										key++;
										String key1 = String.valueOf(key);
										JSONObject jsonObject2 = jsonObject.getJSONObject(key1);
										CityVo vo = gson.fromJson(jsonObject2.toString(), CityVo.class);
										provinceList.add(vo);
									}
									pAdapter.notifyDataSetChanged();
								} else if (status == 0) {
									AppTools.getToast(context, "没有相关数据！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, true);
		}
	}

	/**
	 * 加载市
	 */
	private void requestClist(String id) {
		if (!AppTools.hasInternet(context)) {// 网络是否打开
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			// Same endpoint as requestPlist; with areaid set, data is an array of the cities in
			// that province.
			param.add("areaid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_PLIST_ALL,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							Log.i("TAG",result);
							JSONObject rootJson;
							try {
								rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson.getJSONArray("data");
									// Cleared only after a successful response, so an error keeps
									// the previous province's cities on screen.
									cityList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray.getJSONObject(i);
										CityVo vo = gson.fromJson(object.toString(),CityVo.class);
										cityList.add(vo);
									}
									cAdapter.notifyDataSetChanged();
								} else if (status == 0) {
									AppTools.getToast(context, "没有相关数据！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, true);
		}
	}
	// 取得list，为list赋值返回给adapter
	private void setData(List<JobEntity> foreshowList) {
		// Page 1 replaces the rows, any later page appends; each job's benefit is rewritten before
		// it is added.
		if (page == 1) {
			list.clear();
		}
		for (JobEntity vo : foreshowList) {
			convertTsName(vo);
			list.add(vo);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	//转换福利费待遇
	private void convertTsName(JobEntity vo){
		// Each comma-separated code is matched against the sval of the ts entries and replaced by
		// that entry's title plus a comma; codes with no match are dropped. For example "a,b"
		// where only "a" has the title T becomes "T,", keeping the trailing comma.
		StringBuilder builder = new StringBuilder();
		if (vo.getBenefit() == null || baseData.get("ts") == null) {
			vo.setBenefit("");
			return;
		}
		String[] strarray = vo.getBenefit().split(",");
		List<JobAttrVo> tsList = baseData.get("ts");
		if(strarray!=null && strarray.length>0){
			for (final String tmp:strarray) {
				for (JobAttrVo jobAttrVo : tsList) {
					if(tmp.equals(jobAttrVo.getSval())){
						builder.append(jobAttrVo.getTitle()+",");
						break;
					}
				}
			}
		}
		vo.setBenefit(builder.toString());
	}
	/**
	 * Message what 1 means a location was found; the city name is shown and then turned into ids
	 * and coordinates by requestCityName.
	 */
	private Handler locationHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==1){
				choose_city_tv.setText(locationTool.cityName);
				requestCityName();
			}
		};
	};
}
