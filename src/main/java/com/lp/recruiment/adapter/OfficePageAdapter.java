/*
 * Same paging as BusinessPageAdapter, with the view list typed as ArrayList.
 */
package com.lp.recruiment.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 页面切换适配器
 */
public class OfficePageAdapter extends BusinessPageAdapter {

	public OfficePageAdapter(ArrayList<View> views) {
		super(views);
	}
}
