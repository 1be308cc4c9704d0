/*
 * Geocodes the address passed as the address extra with the Baidu GeoCoder and marks the result on
 * the map. onCreate starts the lookup, and onGetGeoCodeResult places a single marker and centres
 * the map on it. The lifecycle methods forward to MapView and release the GeoCoder.
 */
package com.lp.recruiment.business.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;

/**
 * 地图坐标：把企业详细地址编码为坐标并在地图上标出
 */
public class GeoCoderAct extends MyActivity implements OnGetGeoCoderResultListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private GeoCoder mSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_geocoder);
		String address = getIntent().getStringExtra("address");
		((TextView) findViewById(R.id.include_tv_title)).setText("地图坐标");
		((TextView) findViewById(R.id.geo_tv_address)).setText(address);
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.back2x);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mSearch = GeoCoder.newInstance();
		// The listener is set before geocode, so the result is delivered to onGetGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this);
		mSearch.geocode(new GeoCodeOption().address(address));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code shows a toast and leaves the map untouched.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// Clearing first leaves only the newest marker on the map.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_red)));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
	}

	/**
	 * Required by the listener interface; no reverse lookup is requested here.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume and pause events forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The GeoCoder and map are released before super.onDestroy().
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}
}
