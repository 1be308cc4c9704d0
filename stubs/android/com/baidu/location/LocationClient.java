// Stand-in for the Baidu location client (com.baidu.location.LocationClient): reports the position of system properties recruitment.lat/recruitment.lng (default: first city of GeoCoder.CITIES) once per start(), on the main thread.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;

/**
 * Unlike the SDK, no positioning is done. locate() builds each fix from defaultPosition, with a
 * fixed radius of 40.
 */
public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	/** 设备位置：系统属性 recruitment.lat / recruitment.lng，缺省为表中第一个城市 */
	public static LatLng defaultPosition() {
		String[] first = GeoCoder.CITIES[0];
		return new LatLng(Double.parseDouble(System.getProperty("recruitment.lat", first[2])),
				Double.parseDouble(System.getProperty("recruitment.lng", first[3])));
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					BDLocation location = locate();
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
						l.onReceiveLocation(location);
					}
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation locate() {
		LatLng p = defaultPosition();
		BDLocation location = new BDLocation();
		location.latitude = p.latitude;
		location.longitude = p.longitude;
		location.radius = 40f;
		// The SDK reports the type of fix it actually got. This stub follows only setOpenGps: 61
		// when it is true and 161 otherwise.
		location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		if (option.needAddress) {
			// 城市、省份取表中最近的城市
			String[] near = null;
			double best = Double.MAX_VALUE;
			for (String[] row : GeoCoder.CITIES) {
				double dLat = Double.parseDouble(row[2]) - p.latitude;
				double dLng = Double.parseDouble(row[3]) - p.longitude;
				double d = dLat * dLat + dLng * dLng;
				if (d < best) {
					best = d;
					near = row;
				}
			}
			location.city = near[0];
			location.province = near[1];
		}
		return location;
	}
}
