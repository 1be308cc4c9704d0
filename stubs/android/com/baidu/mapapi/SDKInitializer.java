// Stand-in for the Baidu map SDK initializer (com.baidu.mapapi.SDKInitializer); nothing to set up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
