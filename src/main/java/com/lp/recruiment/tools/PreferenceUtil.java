/*
 * Static helpers that read and write single values in the app's default SharedPreferences. Every
 * method is synchronized on the class, and writes use commit, so each write reaches storage before
 * the call returns.
 */
package com.lp.recruiment.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtil {
	public static synchronized String getStringByKey(Context context, String key) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		// An absent key yields an empty string, so callers cannot tell it apart from a stored
		// empty value.
		return shared.getString(key, "");
	}

	public static synchronized void putStringToKey(Context context, String key, String value) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		shared.edit().putString(key, value).commit();
	}
	public static synchronized boolean getBooleanByKey(Context context, String key) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		// An absent key reads as false.
		return shared.getBoolean(key, false);
	}

	public static synchronized void putBooleanToKey(Context context, String key, boolean value) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		shared.edit().putBoolean(key, value).commit();
	}
	
	public static synchronized void removeKey(Context context, String key) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
		shared.edit().remove(key).commit();
	}
}
