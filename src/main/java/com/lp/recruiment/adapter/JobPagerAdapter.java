/*
 * Same paging as BusinessPageAdapter; only the constructor's list type is narrowed to ArrayList.
 */
package com.lp.recruiment.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 页面切换适配器
 */
public class JobPagerAdapter extends BusinessPageAdapter {

	public JobPagerAdapter(ArrayList<View> views) {
		super(views);
	}
}
