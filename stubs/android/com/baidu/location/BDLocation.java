// Stand-in for the Baidu location fix (com.baidu.location.BDLocation).
package com.baidu.location;

/**
 * Only LocationClient in this package fills these fields. The SDK class also has public setters
 * such as setLatitude.
 */
public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	double latitude, longitude;
	float radius;
	String city, province;
	int locType;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	/** 仅当 setIsNeedAddress(true) 时有值 */
	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public int getLocType() {
		return locType;
	}
}
