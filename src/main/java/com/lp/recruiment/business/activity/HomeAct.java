/*
 * Shows a paged, pull-to-refresh list of entries for the company home screen, filtered by a city
 * id. The city id comes either from the device location, whose city name is looked up on the
 * server in requestCityName, or from a province-then-city popup fed by requestPlist and
 * requestClist. Every list load goes through request, which sends page, pagesize and cityid and
 * hands the parsed rows to setData. setData replaces the list on page 1 and appends on later
 * pages. The page field is shared by pull-down, pull-up, city picks and onResume, which reset it
 * or roll it back.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.business.adapter.HomeAdapter;
import com.lp.recruiment.business.vo.HomeBusiParam;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.LocationTool;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: HomeAct
 * @Description: 企业主页
 */
public class HomeAct extends MyActivity {
	/**
	 * Alias for the activity, used inside anonymous listeners where this would mean the listener.
	 */
	private Context context = this;
	private int pro_code = 0, city_code = 0;
	private String pro = "", city = "";

	private LinearLayout ll_msg;
	private RelativeLayout rl_location;
	private PopupWindow mPopWin;
	private ListView pListView, cListView;

	private TextView choose_city_tv;
	private EditText et_search;

	private PullToRefreshListView scrollView;
	private BaseAdapter pAdapter, cAdapter;
	private HomeAdapter listAdapter;
	private List<HomeBusiParam> list = new ArrayList<HomeBusiParam>();
	private List<CityVo> provinceList = new ArrayList<CityVo>();
	private List<CityVo> cityList = new ArrayList<CityVo>();
	/**
	 * cityid stays null until a location lookup or a city pick sets it, and request and the search
	 * screen receive it as it is; only a city pick sets lng and lat.
	 */
	private String cityid, lng, lat;
	/**
	 * Nothing in this class changes isShow, so every load through request shows the progress
	 * dialog.
	 */
	private boolean isShow = true;
	/**
	 * page is 1-based, and each request asks for pagesize rows.
	 */
	private int page = 1, pagesize = 10;
	private LocationTool locationTool;

	/**
	 * Receives results from LocationTool; only what == 1 is handled, and any other message is
	 * ignored.
	 */
	private Handler locationHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The located city name is shown and sent as "cname" whole.
				choose_city_tv.setText(locationTool.cityName);
				requestCityName();
			}
		};
	};

	/**
	 * Refreshes the list adapter on the main thread after setData has changed list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_business_home);
		locationTool = new LocationTool(getApplication(), context, locationHandler);
		// Location arrives through locationHandler with what == 1, which sets the city label and then
		// loads the list.
		locationTool.getLocation(true);
		// Views and the list adapter are bound here, before onResume's request, which reads
		// scrollView even when there is no network.
		initializeView();
		initListView();
		initView();
		initViewUI();
		// Provinces are fetched once here, and every popup built later reuses provinceList.
		requestPlist();
	}

	private void initializeView() {
		choose_city_tv = (TextView) findViewById(R.id.choose_city_tv);
		et_search = (EditText) findViewById(R.id.et_search);
		// Tapping the search box opens the search screen with the current cityid, which may still
		// be null.
		et_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BusinessJobsSearchAct.class);
				intent.putExtra("cityid", cityid);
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
		scrollView = (PullToRefreshListView) findViewById(R.id.homeListView);
		listAdapter = new HomeAdapter(context, list);
		scrollView.setAdapter(listAdapter);
		scrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Row positions are one higher than list indexes because the pull-to-refresh list
				// puts its header first, so position 1 maps to list.get(0).
				String ids = String.valueOf(Integer.valueOf(list
						.get(position - 1).getId()));
				Intent intent = new Intent(context, ResumeDetailActivity.class);
				intent.putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID, ids);
				intent.putExtra("title", list.get(position - 1).getUsername());
				intent.putExtra("source", String.valueOf(0));
				startActivity(intent);
			}
		});
	}

	/**
	 * @Description:(地区选择)
	 */
	private void initAreaDialog() {
		// A new popup is built on each tap of the location bar, but its two lists wrap the shared
		// provinceList and cityList, so status marks from earlier picks carry over.
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.dialog_area, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_p);
		cListView = (ListView) view.findViewById(R.id.list_erea_c);

		pAdapter = new AreaAdapter(context, provinceList);
		pListView.setAdapter(pAdapter);
		cAdapter = new AreaAdapter(context, cityList);
		cListView.setAdapter(cAdapter);

		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every status before setting the tapped one to 1 keeps a single province
				// marked; that province's cities are then fetched by its id.
				for (CityVo cityVo : provinceList) {
					cityVo.setStatus(0);
				}
				provinceList.get(position).setStatus(1);
				requestClist(new StringBuilder().append(
						provinceList.get(position).getId()).toString());
				pAdapter.notifyDataSetChanged();
			}
		});

		cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same single-selection rule for cities: clear all statuses, then mark the tapped
				// city.
				for (CityVo cityVo : cityList) {
					cityVo.setStatus(0);
				}
				cityList.get(position).setStatus(1);
				choose_city_tv.setText(cityList.get(position).getTitle());
				// Picking a city sets the id and coordinates and reloads the list from page 1.
				cityid = cityList.get(position).getId();
				lng = cityList.get(position).getLng();
				lat = cityList.get(position).getLat();
				page = 1;
				request(isShow);
				cAdapter.notifyDataSetChanged();
				mPopWin.dismiss();
			}
		});
		// The focusable popup fills the screen and drops below the location bar with an offset of
		// 5 by 1 pixels.
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		mPopWin.showAsDropDown(rl_location, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		// The root view fills the popup, so a tap outside both lists closes it.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (null != mPopWin && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
			}
		});
	}

	private void initView() {
		scrollView = (PullToRefreshListView) findViewById(R.id.homeListView);

		scrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Restarting at page 1 makes setData replace the list rather than append.
						page = 1;
						request(isShow);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page count goes up before the request and is rolled back when a
						// request fails, is skipped for lack of network or returns nothing.
						page++;
						request(isShow);
					}
				});
		// BOTH allows pull-down refresh at the top and pull-up loading at the end; the labels
		// below apply to the end layout.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				getString(R.string.xlistview_header_hint_loading));
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));
	}

	/**
	 * Loads one page for cityid. Without network it shows a toast, stops any refresh animation and
	 * steps page back without going below 1. For example, a pull-up from 2 to 3 falls back to 2,
	 * so the next pull-up asks for page 3 again.
	 */
	private void request(final boolean isShow) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			if (scrollView.isRefreshing()) {
				scrollView.onRefreshComplete();
			}
			if (page > 1) {
				page--;
			}
		} else {
			// param and value are filled in matching order, so each name sits at the same index as
			// its value.
			initArray();
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			param.add("cityid");
			value.add(cityid);
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_BASIC_LIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							// The dialog and the refresh indicator are ended before parsing, so
							// they stop whatever the response holds.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							if (scrollView.isRefreshing()) {
								scrollView.onRefreshComplete();
							}
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Status 1 means the data array holds rows; status 0 shows the
								// server's msg and undoes the page step; any other status changes
								// nothing.
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson
											.getJSONArray("data");
									HomeBusiParam vo;
									List<HomeBusiParam> foreshowList = new ArrayList<HomeBusiParam>();
									// Each element is converted through its JSON text. An empty
									// array still reaches setData, which on page 1 leaves the list
									// empty.
									for (int i = 0; i < foreshowArray.length(); i++) {
										vo = gson.fromJson(foreshowArray.get(i)
												.toString(),
												HomeBusiParam.class);
										foreshowList.add(vo);
									}
									setData(foreshowList);
								} else if (status == 0) {
									if (page > 1) {
										page--;
									}
									AppTools.getToast(
											context,
											rootJson.getString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								// A parse failure, such as a missing data field, also undoes the
								// page step.
								if (page > 1) {
									page--;
								}
							}
						}
					}, param, value, true, true);
		}
	}

	/**
	 * Looks up the id for the city name now on the label. On status 1 it stores data.id as cityid
	 * and then loads the list with it.
	 */
	private void requestCityName() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("cname");
			value.add(choose_city_tv.getText().toString());
			HttpApi.generalRequest(BaseParam.URL_JY_CITY_NAME,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									cityid = jsonObject.getString("id");
									request(isShow);
								} else if (status == 0) {
									AppTools.getToast(
											context,
											rootJson.getString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, true);
		}
	}

	/**
	 * Fetches all provinces and appends them to provinceList without clearing it, which is why
	 * onCreate is its only caller.
	 */
	private void requestPlist() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			HttpApi.generalRequest(BaseParam.URL_PLIST_ALL,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									JSONObject jsonObject2;
									CityVo cityVo;
									// Here data is an object keyed "0", "1" and so on, not an
									// array. key starts at -1 and is raised first, so pass i reads
									// key i; three entries read "0", "1" and "2". A missing key
									// throws and ends the loop, and the provinces added before it
									// stay in the list.
									int key = -1;
									for (int i = 0; i < jsonObject.length(); i++) {
										key++;
										String key1 = String.valueOf(key);
										jsonObject2 = jsonObject
												.getJSONObject(key1);
										cityVo = gson.fromJson(
												jsonObject2.toString(),
												CityVo.class);
										provinceList.add(cityVo);
									}
									pAdapter.notifyDataSetChanged();
								} else if (status == 0) {
									AppTools.getToast(context,
											"没有相关数据！");

								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, true);

		}
	}

	/**
	 * Loads the cities of one province, sending its id as areaid to the same endpoint requestPlist
	 * uses; in this response data is an array.
	 */
	private void requestClist(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("areaid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_PLIST_ALL,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONObject object;
									JSONArray foreshowArray = rootJson
											.getJSONArray("data");
									// cityList is cleared only after status 1 and a readable data
									// array, so a failed lookup leaves the previous province's
									// cities showing.
									cityList.clear();
									CityVo cityVo;
									for (int i = 0; i < foreshowArray.length(); i++) {
										object = foreshowArray
												.getJSONObject(i);
										cityVo = gson.fromJson(
												object.toString(), CityVo.class);
										cityList.add(cityVo);
									}
									cAdapter.notifyDataSetChanged();
								} else if (status == 0) {
									AppTools.getToast(context,
											"没有相关数据！");

								}

							} catch (Exception e) {
								AppTools.debug("TAG", result);
							}
						}
					}, param, value, true, true);

		}
	}

	/**
	 * Page 1 replaces list and later pages append; for example, 10 rows plus a page 2 of 10 rows
	 * gives 20.
	 */
	private void setData(List<HomeBusiParam> foreshowList) {
		if (page == 1) {
			list.clear();
		}
		for (HomeBusiParam vo : foreshowList) {
			list.add(vo);
		}
		mHandler.sendEmptyMessage(1);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Only the location bar's id opens anything; clicks from other views fall through the switch.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_location:
				initAreaDialog();
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list from page 1 on every return to this screen, on top of the load from the
		// location callback.
		page = 1;
		request(isShow);
	}

}
