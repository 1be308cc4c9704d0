// Stand-in for the Baidu geocoder (com.baidu.mapapi.search.geocode.GeoCoder): resolves a city/address name against a small table of city centres.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	/** 城市中心表：城市、省份、纬度、经度（第一行为默认位置） */
	public static final String[][] CITIES = {
			{ "北京市", "北京市", "39.9040", "116.4075" },
			{ "上海市", "上海市", "31.2304", "121.4737" },
			{ "广州市", "广东省", "23.1291", "113.2644" },
			{ "深圳市", "广东省", "22.5431", "114.0579" },
			{ "杭州市", "浙江省", "30.2741", "120.1551" },
			{ "宁波市", "浙江省", "29.8684", "121.5498" },
			{ "南京市", "江苏省", "32.0603", "118.7969" },
			{ "苏州市", "江苏省", "31.2989", "120.5853" },
			{ "无锡市", "江苏省", "31.4912", "120.3119" } };

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** 先按地址、再按城市名找城市，最后按省份找其首个城市；结果在主线程回调 */
	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		String[] row = find(option.address, 0);
		if (row == null) {
			row = find(option.city, 0);
		}
		if (row == null) {
			row = find(option.address, 1);
		}
		if (row == null) {
			row = find(option.city, 1);
		}
		if (row == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.location = new LatLng(Double.parseDouble(row[2]), Double.parseDouble(row[3]));
			result.address = option.address != null ? option.address : row[0];
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	private static String[] find(String name, int column) {
		if (name == null || name.length() < 2) {
			return null;
		}
		for (String[] row : CITIES) {
			// Unlike the geocoding service, any name resolves only to the centre of a table city,
			// and the first matching row wins. The key drops the last character, so "杭州市" becomes
			// "杭州". That key matches "浙江杭州西湖" by containment and "杭州" by prefix.
			String key = row[column].substring(0, row[column].length() - 1);
			if (name.contains(key) || key.startsWith(name)) {
				return row;
			}
		}
		return null;
	}

	public void destroy() {
		listener = null;
	}
}
