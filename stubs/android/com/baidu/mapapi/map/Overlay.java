// Stand-in for the Baidu map overlay base class (com.baidu.mapapi.map.Overlay).
package com.baidu.mapapi.map;

public abstract class Overlay {
	int zIndex;

	public int getZIndex() {
		return zIndex;
	}
}
