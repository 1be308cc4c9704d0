/*
 * Shows a Baidu map screen that lists nearby postings as red pins and lets the user pick a search
 * radius or switch province and city. Startup reads the target province, city and coordinates from
 * the Intent, starts a one-second location client that centres the map on the first fix, and
 * fetches the province list. Every finished map move stores the new centre in lat/lon and asks the
 * server for up to 150 postings within 5000 m, whose reply replaces mList and is drawn by
 * addMapOverlay. Picking a city geocodes its name and drops a marker there. lat, lon, provinceId
 * and cityId are shared state: all pickers write them and requestMapList reads them.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.adapter.SettingAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图定位界面
 */
@SuppressLint("CutPasteId")
@TargetApi(19)
public class LocationMapAct extends MyActivity implements
OnGetGeoCoderResultListener{

	private String TAG = "LocationMapAct";
	/**
	 * Bound to this activity, used for toasts, dialogs, adapters and the network check.
	 */
	private Context context = LocationMapAct.this;
	private TextView title;//标题
	private RelativeLayout backBtn; //返回按钮
	private ImageView backIv;  // 返回上一页图片
	/**
	 * msg and right_tv are looked up from the same view id, so both refer to one header label.
	 */
	private TextView msg; //信息
	private TextView right_tv; //右边文字：切换
	private TextView range; //范围
	private PopupWindow popup; //地图信息窗体
	private MapView mMapView; // 地图控件
	private PopupWindow mPopWin; // 窗体
	private RelativeLayout rl_bar; //标题栏
	private BaiduMap mBaiduMap; // 百度地图
	private ListView pListView, cListView;//省份下拉框，城市下拉框
	private BaseAdapter pAdapter,cAdapter; //省份、城市适配器
	private List<CityVo> provinceList = new ArrayList<CityVo>(); // 省份集合
	private List<CityVo> cityList = new ArrayList<CityVo>(); // 城市集合
	
	/**
	 * Overwritten for each posting while pins are added, so it ends up holding the last one drawn.
	 */
	private LatLng latLng = null; // 地理坐标基本数据结构
	/**
	 * Set to the last pin added and reset to null whenever the map starts moving, since that
	 * clears all overlays.
	 */
	private Marker marker; // 圆点标记
	private GeoCoder mSearch; // 地理编码信息类
	/**
	 * Current search centre: first taken from the Intent, then replaced by each map move or
	 * province pick, and sent as lng/lat in requestMapList.
	 */
	private Double lon,lat; //经度，纬度
	/**
	 * Sent as provid and cityid with every map query; changed only by the province and city
	 * pickers.
	 */
	private String provinceId, cityId; //省份id，城市id
	private String mCity; //城市
	private String mAddress; // 地址
	/**
	 * Stays 1 in this class, so setProvinceData and setCityData always replace their lists instead
	 * of appending.
	 */
	private int  page = 1; //页码
	// 定位相关
	private LocationClient mLocClient; //百度定位客户端
	public MyLocationListenner myListener = new MyLocationListenner(); //定位
	/**
	 * Lets onReceiveLocation recentre the map only once, so later one-second fixes update the blue
	 * dot without moving the camera.
	 */
	private boolean isFirstLoc = true; // 是否首次定位
	/**
	 * Postings from the latest map query; emptied at the start of each reply before the status is
	 * checked.
	 */
	private List<Info> mList = new ArrayList<Info>(); // 聘客信息集合

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SDK init must come before setContentView because the layout inflates a MapView;
		// initializeView needs the inflated layout, and initView must run after it.
		super.onCreate(savedInstanceState);
		//初始化地图
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.act_location_map);	
		initializeView(); //初始化视图控件数据
		requestPlist(); //请求省份信息
		initView(); //初始化地图数据
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		Intent intent = getIntent();
		provinceId=intent.getStringExtra("pid");
		cityId=intent.getStringExtra("cid");
		// The caller must pass "lon" and "lat" as numeric strings; a missing extra makes
		// Double.valueOf throw NullPointerException and bad text throws NumberFormatException,
		// ending onCreate.
		lon = Double.valueOf(intent.getStringExtra("lon"));
		lat = Double.valueOf(intent.getStringExtra("lat"));
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 开启地图的定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms; each one reaches MyLocationListenner.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start(); // 开启定位

		// 初始化地理解码
		mSearch = GeoCoder.newInstance();
		// Geocode replies come back to this activity's onGetGeoCodeResult and
		// onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);

		/*
		 * 地图状态改变 位置改变 缩放等
		 */
		mBaiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				//map状态完成  
				lat = arg0.target.latitude;
				lon = arg0.target.longitude;
				requestMapList(String.valueOf(5000)); // 地图请求列表
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {
				//map状态改变 清除当前地图点标志
				mBaiduMap.clear();
				marker=null;
			}
		});

	}

	/**
	 * 初始化视图控件
	 */
	private void initializeView() {
		rl_bar = (RelativeLayout) findViewById(R.id.include_rl_bar);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		msg = (TextView) findViewById(R.id.include_tv_right);
		title = (TextView) findViewById(R.id.include_tv_title);
		right_tv = (TextView) findViewById(R.id.include_tv_right);
		range = (TextView) findViewById(R.id.range);
		title.setText("地图定位");
		title.setTextColor(Color.WHITE);
		msg.setTextColor(Color.WHITE);
		msg.setText("切换城市");
		title.setTextColor(Color.WHITE);
		backIv.setBackgroundResource(R.drawable.back2x);
		backBtn.setOnClickListener(new MyOnClickListener());
		msg.setOnClickListener(new MyOnClickListener());
		range.setOnClickListener(new MyOnClickListener());
	}

	/**
	 * 距离范围选择弹窗
	 */
	@SuppressWarnings("deprecation")
	private void ShowMapPop() {
		View view = LocationMapAct.this.getLayoutInflater().inflate(
				R.layout.pop_window_map, null);
		// tan gets the Back key listener below so the range list can be closed with Back.
		LinearLayout tan = (LinearLayout) view.findViewById(R.id.tan);
		ListView settingList = (ListView) view.findViewById(R.id.settingList);
		SettingAdapter adapter = new SettingAdapter(LocationMapAct.this, AppStatic.getSettingList());
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(popup!=null&&popup.isShowing()){
					popup.dismiss();
				}
				// Row 0 sends radius "5000" and row 1 sends "0", which the row comment marks as
				// the whole city; any other row only closes the popup.
				switch (arg2) {
				case 0://5000米
					requestMapList(String.valueOf(5000)); // 地图请求列表
					break;
				case 1://本市
					requestMapList(String.valueOf(0)); // 地图请求列表
					break;
				default:
					break;
				}
			}
		});
		popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popup.setFocusable(true);
		 //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);  
         //设置弹出窗体的背景 透明
        popup.setBackgroundDrawable(dw);  
        popup.update();
		// The window was just built and is not showing yet, so this shows it under the range
		// label.
		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			} else {
				popup.showAsDropDown(range, 0, 0);
			}
		}
		//设置监听
		tan.setOnKeyListener(new View.OnKeyListener() {  
        	  
		    @Override  
		    public boolean onKey(View v, int keyCode, KeyEvent event) {  
		  
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {  
		            switch (keyCode) {  
		            case KeyEvent.KEYCODE_BACK:  
		            	if(popup!=null&&popup.isShowing()) popup.dismiss();
		                break;  
		            }  
		  
		        }  
		        // Returning false lets the Back key event continue to other handlers after the
		        // popup is dismissed.
		        return false;  
		    }  
		});
	}
	
	/**
	 * 请求地址列表
	 * @param distance 搜索半径
	 */
	private void requestMapList(String distance) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			// param and value are parallel lists: each name is added to param just before its
			// value goes to value, so entry i in one matches entry i in the other.
			initArray();
			param.add("pagesize");
			value.add(String.valueOf(150));
			param.add("radius");
			value.add(distance);
			param.add("provid");
			// provinceId and cityId may still be the Intent values or null if the caller sent
			// none.
			value.add(provinceId);
			param.add("cityid");
			value.add(cityId);
			param.add("lng");
			value.add(String.valueOf(lon));
			param.add("lat");
			value.add(String.valueOf(lat));
			// 弹出进度条对话框
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
			HttpApi.generalRequest(BaseParam.URL_INFO_MAP_LIST, new HttpApi.HttpRequestListener<String>() {

				@Override
				public void requestListener(String str) {

					AppTools.debug("RegisterCode", str);
					// The dialog is closed before parsing, so it goes away even when the body is
					// not valid JSON.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					JSONObject jb;
					try {
						jb = new JSONObject(str);
						mList.removeAll(mList); //刷新 清空集合
						// Any status text other than "1" shows the server's msg; mList has already
						// been emptied, so no old postings are kept.
						if (jb.getString("status").equals("1")) {
						    Gson gson = new Gson();
						    JSONArray jsonArr = jb.getJSONArray("data");
						    for (int i = 0; i < jsonArr.length(); i++) {
						        JSONObject jsonObject = jsonArr.getJSONObject(i);
						        Info vo = gson.fromJson(jsonObject.toString(), Info.class);
						        mList.add(vo);
						    }
						    // Called only after every element parsed; a JSONException midway skips
						    // drawing and mList stays partly filled.
						    addMapOverlay();
						} else {
							AppTools.getToast(context, jb.getString("msg"));						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}, param, value, true, true);
		}
	}

	/**
	 * 地图界面设置item添加Marker覆盖物
	 */
	private void addMapOverlay() {
		// The worker reads its own copy, since the next reply clears mList on the UI thread.
		final List<Info> items = new ArrayList<Info>(mList);
		// 另开一个线程添加覆盖物
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Loops over the copy, so clearing mList while this runs cannot change what is
				// drawn.
				for (Info vo : items) {
					// add markers on map
					latLng = new LatLng(vo.getLatitude(),vo.getLongitude());
					// 图标
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.pin_red);
					// 参数设置
					OverlayOptions overlayOptions = new MarkerOptions()
							.position(latLng)
							.icon(bitmap)
							.animateType(MarkerOptions.MarkerAnimateType.grow)
							.zIndex(0).period(10);
					// 添加覆盖物
					marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
				}
			}
		});
		thread.start();
	}

	/**
	 * 城市对话框
	 */
	private void initAreaDialog() {
		// 声明每一个item视图
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_area, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_p);
		cListView = (ListView) view.findViewById(R.id.list_erea_c);

		// New adapters are built each time over the same provinceList and cityList, so data
		// fetched earlier shows right away.
		pAdapter = new AreaAdapter(context, provinceList);
		pListView.setAdapter(pAdapter);
		cAdapter = new AreaAdapter(context, cityList);
		cListView.setAdapter(cAdapter);
		pListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing every status before setting the chosen one to 1 keeps exactly one
				// province marked.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);
				}

				// The province's own coordinates become the search centre for later map queries;
				// getLat and getLng must be numeric strings or Double.valueOf throws.
				lat = Double.valueOf(provinceList.get(position).getLat());
				lon = Double.valueOf(provinceList.get(position).getLng());
				provinceList.get(position).setStatus(1);
				// mCity is later used as the city part of the geocode request when a city row is
				// picked.
				mCity = provinceList.get(position).getTitle();
				provinceId = provinceList.get(position).getId();
				// The city column is filled when this reply arrives through setCityData.
				requestClist(provinceId);
				pAdapter.notifyDataSetChanged();

			}
		});

		cListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (CityVo vo : cityList) {
					vo.setStatus(0);
				}
				cityList.get(position).setStatus(1);
				//顶部地址数据
				right_tv.setText(cityList.get(position).getTitle());
				// Example: after province "A" and city "B", the geocode asks for address "B"
				// inside city "A", and the reply is handled by onGetGeoCodeResult.
				mAddress = cityList.get(position).getTitle();
				// cityId changes here, but no map query is sent until the next map move or range
				// pick.
				cityId = cityList.get(position).getId();
				cAdapter.notifyDataSetChanged();
				//地理坐标
				mSearch.geocode(new GeoCodeOption().city(mCity).address(mAddress));
				
                // Closing the picker right after starting the geocode shows the map again for the
                // marker.
                mPopWin.dismiss();

			}
		});

		mPopWin = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		mPopWin.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.investpop_bg));
		mPopWin.setAnimationStyle(R.style.popupWindowAnimation);
		// The offset 5, 1 places the full-screen picker just below the title bar.
		mPopWin.showAsDropDown(rl_bar, 5, 1);
		mPopWin.setFocusable(true);
		mPopWin.setOutsideTouchable(true);
		mPopWin.update();

		// A tap on the picker root outside either list closes it.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopWin != null && mPopWin.isShowing()) {
					mPopWin.dismiss();
				}
			}
		});

	}

	/**
	 * 请求省份
	 */
	private void requestPlist() {
		// Resets the parameter lists so the province request goes out with no parameters.
		initArray();
		HttpApi.generalRequest(BaseParam.URL_PLIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String str) {
				Log.i("TAG", str);
				JSONObject jb;
				try {
					jb = new JSONObject(str);
					// optInt returns 0 when status is missing or not a number, so such replies
					// take the "no data" branch.
					int status = jb.optInt("status");
					if ( status == 1) {
						Gson gson = new Gson();// 数据转换成javabean
						JSONArray cityshowArray = jb.getJSONArray("data");//请求数据
						List<CityVo> procinceShowList = new ArrayList<CityVo>();
						for (int i = 0; i < cityshowArray.length(); i++) {
							JSONObject object = cityshowArray.getJSONObject(i);
							CityVo vo = gson.fromJson(object.toString(),
									CityVo.class);
							procinceShowList.add(vo);
						}
						setProvinceData(procinceShowList);
					} else if (status == 0) {
						AppTools.getToast(context, "没有相关数据！");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, param, value, true, true);
	}
	
	
	/**
	 * 请求城市
	 * 
	 * @param id
	 */
	private void requestClist(String id){
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context,
					getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			// The selected province id is the only parameter.
			param.add("pid");
			value.add(id);
			
			HttpApi.generalRequest(BaseParam.URL_CLIST, new HttpApi.HttpRequestListener<String>() {
								@Override
								public void requestListener(String str) {
									Log.i("TAG", str);
									JSONObject jb;
									try {
										jb = new JSONObject(str);
										int status = jb.optInt("status");
										if (status == 1) {
											Gson gson = new Gson();// 数据转换成javabean
											JSONArray foreshowArray = jb
													.getJSONArray("data");
											List<CityVo> cityShowList = new ArrayList<CityVo>();
											for (int i = 0; i < foreshowArray
													.length(); i++) {
												JSONObject object = foreshowArray
														.getJSONObject(i);
												CityVo vo = gson.fromJson(object.toString(),CityVo.class);
												cityShowList.add(vo);
											}
											setCityData(cityShowList);
										} else if (status == 0) {
											AppTools.getToast(context, "没有相关数据！");
										}
									} catch (Exception e) {
										AppTools.debug("TAG", str);
									}

								}
							}, param, value, true, true);
		}
	}
	

	/**
	 * 设置省份数据
	 * 
	 * @param procinceShowList
	 */
	private void setProvinceData(List<CityVo> procinceShowList){
		// With page at 1 the old provinces are dropped, so a repeated reply does not duplicate
		// rows.
		if (page == 1) {
			provinceList.clear();
		}
		for (CityVo cityVo : procinceShowList) {
			provinceList.add(cityVo);
		}
		// Refreshes the province column so the new rows appear.
		pAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 设置城市数据
	 * 
	 * @param cityshowList
	 */
	private void setCityData(List<CityVo> cityshowList){
		// Same replace-then-refresh rule as setProvinceData, here for the city column.
		if (page == 1) {
			cityList.clear();
		}
		for (CityVo cityVo : cityshowList) {
			cityList.add(cityVo);
		}
		cAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(true);
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mMapView.onDestroy();
		// The location listener checks this field, so a fix arriving after destroy is dropped
		// instead of touching a dead map.
		mMapView = null;
		// Releases the geocoder created in initView.
		mSearch.destroy();//关闭对地址的拆解管理
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())//圆周半径
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);
			// Only the first valid fix moves the camera; later fixes only move the location dot.
			if (isFirstLoc) {
				isFirstLoc = false;
				// 定位到当前地址
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				//位置更新
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				// Animates the pan to the device position rather than jumping.
				mBaiduMap.animateMapStatus(u);
			}
		}
	}

	//百度地图地址编码回调监听
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code shows a "no result" toast and leaves the map as it is.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// 地址编码异常 没有找到结果
			Toast.makeText(LocationMapAct.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// Clearing first leaves only the city marker; posting pins come back on the next map
		// query.
		mBaiduMap.clear();
		//创建点标记标识位置
		mBaiduMap.addOverlay(new MarkerOptions()
			.position(result.getLocation())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red))
			.animateType(MarkerOptions.MarkerAnimateType.drop)
			.zIndex(0).period(10));
		//位置更新
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		//获取地址对应的地理坐标
		String strInfo = String.format("纬度：%f 经度：%f", result.getLocation().latitude,result.getLocation().longitude);
		// The toast shows the address the geocoder matched.
		Toast.makeText(LocationMapAct.this, result.getAddress(), Toast.LENGTH_LONG).show();
	}

	//百度地图地址逆编码回调监听
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Same guard as the forward geocode callback; reverse geocode is requested nowhere in this
		// class.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
			//逆编码异常 未能找到结果
			Toast.makeText(LocationMapAct.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Draws the same marker and recentres just as onGetGeoCodeResult does.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions()
			.position(result.getLocation())
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red))
			.animateType(MarkerOptions.MarkerAnimateType.drop)
			.zIndex(0).period(10));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		Toast.makeText(LocationMapAct.this, result.getAddress(), Toast.LENGTH_LONG).show();
	}
	
	private class MyOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Dispatches by view id; msg uses include_tv_right, so tapping it opens the city
			// picker.
			switch (v.getId()) {
			case R.id.range://距离范围
				// Builds a new range popup on each tap.
				ShowMapPop();
				break;
			case R.id.include_rl_left: //返回键
				finish();
				break;
			case R.id.include_tv_right://切换城市
				// Builds a new city picker on each tap over the lists loaded so far.
				initAreaDialog();
				break;
			}
		}

	}
}
