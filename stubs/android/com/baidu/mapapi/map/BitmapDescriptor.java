// Stand-in for the Baidu map icon (com.baidu.mapapi.map.BitmapDescriptor): the drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public int getResId() {
		return resId;
	}
}
