/*
 * Shows a jobs-fair screen with three parts: an auto-rotating image banner, a grid of categories
 * and a list of fairs, plus a pop-up to switch city. onCreate wires the views, then asks the
 * server for the city list, the fair data and the banner images. Each reply is parsed with Gson
 * and copied into the field lists that the adapters read, followed by notifyDataSetChanged. A
 * Timer posts to the iniTime Handler every five seconds to turn the banner, and
 * MyPageChangeListener keeps currentId and the dot indicators in step with the shown page. Picking
 * a city reloads the fairs with that city's id.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.adapter.BaseCityAdapter;
import com.lp.recruiment.adapter.JobsFairAdapter;
import com.lp.recruiment.adapter.JobsFairGridAdapter;
import com.lp.recruiment.adapter.MyPagerAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.JobsListParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 招聘会
 * 
 */
public class JobsFairAct extends MyActivity {

	/**
	 * Rows come from listItems; its height is set by hand in setListViewHeightBasedOnChildren
	 * because it sits inside the pull-to-refresh scroll view.
	 */
	private ListView mListView;// 举办招聘会
	/**
	 * Rebuilt on every tap of the city button, so each open gets a new window and a new pair of
	 * adapters.
	 */
	private PopupWindow mPopWin;
	private ListView cListView;
	private ListView pListView;
	private BaseAdapter pAdapter;
	private BaseAdapter cAdapter;
	/**
	 * Cells come from mlist, which is filled from the cglist array of the fair response.
	 */
	private GridView mGridView;// 热门招聘
	private JobsFairGridAdapter mAdapter2;

	private PullToRefreshScrollView scrollView;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView tv_city;
	private JobsFairAdapter mAdapter;
	private Context context = this;

	private ViewPager viewPager;

	private LinearLayout viewTag;// 图片下标
	/**
	 * Index of the banner page last reported by onPageSelected; the Handler advances from it.
	 */
	private int currentId = 0;
	/**
	 * Banner page views and their link URLs; both are filled in place, so the pager adapter must
	 * be notified after a change.
	 */
	private List<View> viewList = new ArrayList<View>();
	private List<String> linkUrlList = new ArrayList<String>();
	private MyPagerAdapter adapter;
	/**
	 * One dot per banner page, rebuilt by setViewPagerData; it is null until the first image reply
	 * arrives.
	 */
	private ImageView[] pointers;
	private List<CityVo> provinceList = new ArrayList<CityVo>();
	private List<CityVo> cityList = new ArrayList<CityVo>();
	/**
	 * listItems backs the fair list and mlist backs the category grid.
	 */
	private List<JobsListParam> listItems = new ArrayList<JobsListParam>();
	private List<JobsListParam> mlist = new ArrayList<JobsListParam>();

	/**
	 * Always true in this class, so requestPlist never skips its request.
	 */
	private boolean isShow = true;
	/**
	 * page is assigned nowhere else, so each setXxx call with the page == 1 check clears its list
	 * before adding.
	 */
	private int page = 1;
	private int pagesize = 10;

	/**
	 * Set only when a city is picked in the pop-up; it is then sent as the cityid parameter.
	 */
	private String cityid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jobs_fair);
		// initViewPager runs before initView and the list setup because setViewPagerData and
		// setData later use viewPager, adapter, mAdapter and mListView.
		initViewPager();
		initView();
		initListView();
		requestClist();
		// The no-argument version sends no city id.
		requestJobsFair();// 招聘会

		// setDataGri uses mAdapter2, so the grid adapter must exist before the fair reply is
		// handled.
		initGridView();// 热门招聘

		// Banner turning starts at once; the Handler does nothing while viewList is empty.
		runtime();
		requestJobsImg();// 图片轮播列表
	}

	private void initView() {
		scrollView = (PullToRefreshScrollView) findViewById(R.id.home_jobs_fair);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		tv_city = (TextView) findViewById(R.id.include_tv_right);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("招聘会");
		tv_city.setText("切换城市");

		// Both views share one listener class that branches on the view id.
		backBtn.setOnClickListener(new MyListener());
		tv_city.setOnClickListener(new MyListener());
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.home_list_view);
		mAdapter = new JobsFairAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The id is sent as a String under the extra key "id".
						String ids = String.valueOf(listItems.get(position)
								.getId());
						Intent intent = new Intent();
						intent.setClass(context, JobsFairDetailsAct.class);
						intent.putExtra("id", ids);
						startActivity(intent);
					}
				});
	}

	/**
	 * 热门招聘
	 */
	private void initGridView() {
		mGridView = (GridView) findViewById(R.id.grid_list);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mAdapter2 = new JobsFairGridAdapter(context, mlist);
		mGridView.setAdapter(mAdapter2);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// String.valueOf turns a null title into the text "null" rather than throwing.
				String ids = String.valueOf(mlist.get(position).getId());
				String mTitle = String.valueOf(mlist.get(position).getTitle());
				Intent intent = new Intent();
				intent.setClass(context, JobsFairListAct.class);
				intent.putExtra("id", ids);
				intent.putExtra("m_title", mTitle);
				startActivity(intent);
			}
		});
	}

	private void initViewPager() {
		RelativeLayout rl_tab = (RelativeLayout) findViewById(R.id.home_viewpager);
		// The banner height is half the window width; for example a width of 1080 gives 540, a 2:1
		// ratio.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, BaseParam.mWinwidth / 2);
		rl_tab.setLayoutParams(params);
		viewPager = (ViewPager) findViewById(R.id.home_tabPager);
		viewTag = (LinearLayout) findViewById(R.id.home_tabiv);
		adapter = new MyPagerAdapter(context, viewList, linkUrlList);
		viewPager.setAdapter(adapter);

		// This listener reads pointers, so it must not fire before setViewPagerData has built the
		// dots.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	private void initAreaDialog() {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.dialog_area, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_p);
		cListView = (ListView) view.findViewById(R.id.list_erea_c);

		// Only the city column is shown; the province list is wired but hidden.
		pListView.setVisibility(View.GONE);

		pAdapter = new AreaAdapter(context, provinceList);
		pListView.setAdapter(pAdapter);

		cAdapter = new BaseCityAdapter(context, cityList);
		cListView.setAdapter(cAdapter);

		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single choice: every province is reset to 0 and the tapped one is set to 1
				// before the redraw.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);

				}
				provinceList.get(position).setStatus(1);
				pAdapter.notifyDataSetChanged();
			}
		});
		cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same single-choice marking for cities through pstatus, then the label, cityid
				// and the fair list follow the choice and the pop-up closes.
				for (CityVo vo : cityList) {
					vo.setPstatus(0);

				}
				cityList.get(position).setPstatus(1);
				tv_city.setText(cityList.get(position).getTitle());
				cityid = cityList.get(position).getId();
				cAdapter.notifyDataSetChanged();
				requestJobsFair(cityid);
				mPopWin.dismiss();
			}
		});

		// The last argument makes the window focusable, so it takes touches and the back key while
		// shown.
		mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// The window is anchored under the back button, offset 5 px right and 1 px down.
		mPopWin.showAsDropDown(backBtn, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();
		// A tap on the pop-up's root layout, outside both lists, closes it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mPopWin && mPopWin.isShowing())
					mPopWin.dismiss();
			}
		});
	}

	/**
	 * 省份列表
	 */
	private void requestPlist() {
		// With no connection only a toast is shown and no request is sent.
		boolean isNet = AppTools.hasInternet(context);
		if (!isNet) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			// initArray is called before every request in this class, and the param and value
			// lists are then passed to HttpApi.
			initArray();
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
				HttpApi.generalRequest(BaseParam.URL_PLIST,
						new HttpApi.HttpRequestListener<String>() {

							@Override
							public void requestListener(String result) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								Log.i("TAG", result);
								try {
									JSONObject rootJson = new JSONObject(result);
									int status = rootJson.optInt("status");
									// status 1 means data holds an array of provinces; status 0
									// shows a no-data toast; any other value is ignored.
									if (status == 1) {
										Gson gson = new Gson();
										JSONArray provinceshowArray = rootJson
												.getJSONArray("data");
										List<CityVo> privinceShowList = new ArrayList<CityVo>();
										for (int i = 0; i < provinceshowArray
												.length(); i++) {
											JSONObject object = provinceshowArray
													.getJSONObject(i);
											CityVo vo = gson.fromJson(
													object.toString(),
													CityVo.class);
											privinceShowList.add(vo);
										}
										setProvinceData(privinceShowList);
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
	}

	/**
	 * 城市列表
	 */
	private void requestClist() {
		boolean isNet = AppTools.hasInternet(context);
		if (!isNet) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			// Unlike the other requests, no progress dialog is shown for the city list.
			HttpApi.generalRequest(BaseParam.URL_CITY_LIST,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// On status 1 each element of data becomes a CityVo; the results
								// replace cityList through setCityData.
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson
											.getJSONArray("data");
									List<CityVo> cityShowList = new ArrayList<CityVo>();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray
												.getJSONObject(i);
										CityVo vo = gson.fromJson(
												object.toString(), CityVo.class);
										cityShowList.add(vo);
									}
									setCityData(cityShowList);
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

	private void requestJobsFair(String cid) {
		boolean isNet = AppTools.hasInternet(context);
		if (!isNet) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			// cityid is added after initArray so the request carries that one key-value pair.
			param.add("cityid");
			value.add(cid);
			// The dialog is stored in the shared progressDialog field, so a later request that
			// replaces it leaves this callback dismissing whichever dialog is current.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							AppTools.debug("JobsFairAct", result);
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// data is an object with two arrays: cglist feeds the category
								// grid and jflist feeds the fair list.
								if (status == 1) {

									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									Gson gson = new Gson();
									JSONArray jsonArr = jsonObject
											.getJSONArray("cglist");
									List<JobsListParam> forList = new ArrayList<JobsListParam>();
									for (int i = 0; i < jsonArr.length(); i++) {
										JSONObject object = jsonArr
												.getJSONObject(i);
										JobsListParam jsonParam = gson
												.fromJson(
														object.toString(),
														JobsListParam.class);
										forList.add(jsonParam);
									}
									// The grid is updated before jflist is read, so a parse error
									// in jflist leaves a new grid next to the old list.
									setDataGri(forList);

									JSONArray jsonArray = jsonObject
											.getJSONArray("jflist");
									List<JobsListParam> showList = new ArrayList<JobsListParam>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject object = jsonArray
												.getJSONObject(i);
										JobsListParam jParam = gson.fromJson(
												object.toString(),
												JobsListParam.class);
										showList.add(jParam);
									}
									setData(showList);

								} else {
									// For a city with no result the list is emptied, so fairs of
									// the previous city do not remain; the grid is left unchanged.
									setData(new ArrayList<JobsListParam>());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	private void requestJobsFair() {
		boolean isNet = AppTools.hasInternet(context);
		if (!isNet) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							AppTools.debug("JobsFairAct", result);
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Same parsing as the city-filtered version, but a status other
								// than 1 leaves both lists as they are.
								if (status == 1) {

									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									Gson gson = new Gson();
									JSONArray jsonArr = jsonObject
											.getJSONArray("cglist");
									List<JobsListParam> forList = new ArrayList<JobsListParam>();
									for (int i = 0; i < jsonArr.length(); i++) {
										JSONObject object = jsonArr
												.getJSONObject(i);
										JobsListParam jsonParam = gson
												.fromJson(
														object.toString(),
														JobsListParam.class);
										forList.add(jsonParam);
									}
									setDataGri(forList);

									JSONArray jsonArray = jsonObject
											.getJSONArray("jflist");
									List<JobsListParam> showList = new ArrayList<JobsListParam>();
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject object = jsonArray
												.getJSONObject(i);
										JobsListParam jParam = gson.fromJson(
												object.toString(),
												JobsListParam.class);
										showList.add(jParam);
									}
									setData(showList);

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * 招聘会图片轮询
	 */
	private void requestJobsImg() {
		boolean isNet = AppTools.hasInternet(context);
		if (!isNet) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			// requestJobsFair has just shown a dialog in onCreate, so that one is dismissed before
			// the field is pointed at a new one.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_NOTICE_IMGLIST,
					new HttpApi.HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							AppTools.debug("JobsFairAct", result);
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Each item's pic field is joined to BaseParam.URL_IMG to form the
								// full image URL, which is stored both as the page image and as
								// its link.
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray imageArray = rootJson
											.getJSONArray("data");
									List<String> imageList = new ArrayList<String>();
									for (int i = 0; i < imageArray.length(); i++) {
										JSONObject object = imageArray
												.getJSONObject(i);
										JobsListParam jpParam = gson.fromJson(
												object.toString(),
												JobsListParam.class);
										imageList
												.add(BaseParam.URL_IMG
														+ jpParam.getPic());
										linkUrlList.add(BaseParam.URL_IMG
												+ jpParam.getPic());
									}
									setViewPagerData(imageList);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * Sums the measured height of every row plus the dividers and sets it as the list's fixed
	 * height, so the whole list shows inside the outer scroll view.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 * (3 - 1) = 304 px.
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// size.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Replaces the fair list's data and resizes the ListView once the new rows are known.
	 */
	private void setData(List<JobsListParam> foreshowList) {
		if (page == 1) {
			listItems.clear();
		}
		for (JobsListParam vo : foreshowList) {
			listItems.add(vo);
		}
		mAdapter.notifyDataSetChanged();
		// The height is measured in a post so it runs after the adapter change, on the UI thread.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				setListViewHeightBasedOnChildren(mListView);
			}
		});
	}

	/**
	 * Replaces the grid data; unlike setData it leaves the grid height as it is.
	 */
	private void setDataGri(List<JobsListParam> foreshowList) {
		if (page == 1) {
			mlist.clear();
		}
		for (JobsListParam vo : foreshowList) {
			mlist.add(vo);
		}
		mAdapter2.notifyDataSetChanged();
	}

	/**
	 * Only fills provinceList; the pop-up adapter made in initAreaDialog reads it when it is next
	 * opened.
	 */
	private void setProvinceData(List<CityVo> procinceShowList) {
		if (page == 1) {
			provinceList.clear();
		}
		for (CityVo cityVo : procinceShowList) {
			provinceList.add(cityVo);
		}
	}

	/**
	 * cityList is read by BaseCityAdapter each time the pop-up is opened.
	 */
	private void setCityData(List<CityVo> cityshowList) {
		if (page == 1) {
			cityList.clear();
		}
		for (CityVo cityVo : cityshowList) {
			cityList.add(cityVo);
		}
	}

	/**
	 * Rebuilds the banner pages and the dot row from scratch, with the first dot marked as
	 * selected.
	 */
	private void setViewPagerData(List<String> imageList) {
		viewList.clear();
		for (int i = 0; i < imageList.size(); i++) {
			viewList.add(getView(imageList.get(i)));
		}
		adapter.notifyDataSetChanged();

		viewTag.removeAllViews();
		// The array length matches viewList, so onPageSelected can index it by page position.
		pointers = new ImageView[viewList.size()];
		for (int i = 0; i < viewList.size(); i++) {
			ImageView pointer = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 10;
			layoutParams.bottomMargin = 10;
			pointer.setLayoutParams(layoutParams);
			pointer.setScaleType(ImageView.ScaleType.CENTER);
			pointers[i] = pointer;

			if (i == 0) {
				pointers[i].setImageDrawable(getResources().getDrawable(
						R.drawable.tab_iv1));
			} else {
				pointers[i].setImageDrawable(getResources().getDrawable(
						R.drawable.tab_iv0));
			}

			viewTag.addView(pointer);
		}
		// Restores the page last shown, which starts at 0.
		viewPager.setCurrentItem(currentId);
	}

	/**
	 * Builds one full-size ImageView per banner page and hands the URL to ImageLoader to fill it.
	 */
	private View getView(String url) {
		ImageView view = new ImageView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		ImageLoader.getInstances(context).DisplayImage(url, view, true);
		return view;
	}

	/**
	 * 自动轮播
	 */
	private Timer timer = null;

	/**
	 * The TimerTask runs on the Timer's own thread, so it only sends a message; the Handler
	 * changes the page on the main thread. The first turn is after 5 s, then one every 5 s.
	 */
	private void runtime() {
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				iniTime.sendEmptyMessage(0);
			}
		}, 5000, 5000);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer and dropping queued messages keeps the banner from moving after the
		// activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		iniTime.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler iniTime = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Wraps around: with three pages and currentId 2 it goes back to page 0, otherwise to
			// currentId + 1.
			if (viewList.size() > 0) {
				if (currentId == viewList.size() - 1) {
					viewPager.setCurrentItem(0);
				} else {
					viewPager.setCurrentItem(currentId + 1);
				}
			}
		}
	};

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Marks the selected dot with tab_iv1 and all others with tab_iv0.
			for (int i = 0; i < pointers.length; i++) {
				pointers[position].setImageDrawable(getResources().getDrawable(
						R.drawable.tab_iv1));
				if (position != i) {
					pointers[i].setImageDrawable(getResources().getDrawable(
							R.drawable.tab_iv0));
				}
			}

			// Keeping currentId here lets the timer continue from a page the user swiped to.
			currentId = position;

			// The listener set on the shown page does nothing, so taps on banner pages have no
			// effect.
			viewList.get(position).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View paramView) {

						}
					});
		}

	}

	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The back area closes the screen; the right-hand text opens the city pop-up.
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				initAreaDialog();
				break;
			}
		}
	}
}
