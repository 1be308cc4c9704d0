/*
 * Shows a Baidu map with markers placed at the coordinates held in the static AppStatic.latitude
 * and AppStatic.longitude fields. Everything is set up once in onCreate, and the back button in
 * the header closes the screen.
 */
package com.lp.recruiment.business.activity.center;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppStatic;

public class MapLocateActivity extends MyActivity {
	
	private TextView title;
	private RelativeLayout backBtn;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because the header views and the MapView are all looked up
		// from it.
		setContentView(R.layout.map_locate);
		
		title = (TextView) findViewById(R.id.include_tv_title);
		title.setText("地图地位");
		title.setTextColor(Color.WHITE);
		
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		// Two markers are then placed at the same point with the same location_red icon; the
		// second has zIndex 9 so it draws above the first, and it is the draggable one.
		mBaiduMap = mMapView.getMap();

		// add marker overlay
		LatLng point = new LatLng(AppStatic.latitude, AppStatic.longitude);

		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_red);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

		// 构建可拖动的MarkerOption，用于在地图上添加Marker
		OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(true);
		// 在地图上添加Marker，并显示
		Marker marker = (Marker) mBaiduMap.addOverlay(options);

	}

}
