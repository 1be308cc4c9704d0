// Stand-in for the Baidu map controller (com.baidu.mapapi.map.BaiduMap): keeps overlays, status and location data; status changes report to the listener on the main thread.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;

/**
 * Unlike the SDK, no map is drawn. Overlays are only kept in a list, which getOverlays copies.
 */
public class BaiduMap {

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(LocationClient.defaultPosition());
	private MyLocationData locationData;
	private boolean myLocationEnabled;
	private OnMapStatusChangeListener statusListener;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	/** 可在任意线程调用 */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		synchronized (overlays) {
			overlays.add(overlay);
		}
		return overlay;
	}

	/** 当前覆盖物（标记） */
	public List<Overlay> getOverlays() {
		synchronized (overlays) {
			return new ArrayList<Overlay>(overlays);
		}
	}

	public void clear() {
		synchronized (overlays) {
			overlays.clear();
		}
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		move(update);
	}

	/**
	 * Unlike the SDK, nothing is animated. The call takes the same path as setMapStatus, so the
	 * listener gets one start, change and finish.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		move(update);
	}

	private void move(MapStatusUpdate update) {
		final MapStatus next = new MapStatus(update.target);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener l = statusListener;
				if (l != null) {
					l.onMapStatusChangeStart(status);
				}
				status = next;
				if (l != null) {
					l.onMapStatusChange(next);
					l.onMapStatusChangeFinish(next);
				}
			}
		});
	}
}
