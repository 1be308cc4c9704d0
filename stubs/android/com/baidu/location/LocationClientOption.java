// Stand-in for the Baidu location options (com.baidu.location.LocationClientOption).
package com.baidu.location;

/**
 * Unlike the SDK, this stub ignores the coordinate type, the scan span and the location
 * description, so nothing repeats on a timer.
 */
public class LocationClientOption {
	boolean openGps, needAddress;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setAddrType(String addrType) {
		if ("all".equals(addrType)) {
			needAddress = true;
		}
	}
}
