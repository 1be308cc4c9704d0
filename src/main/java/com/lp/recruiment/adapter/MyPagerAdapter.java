/*
 * Carousel pages served by BusinessPageAdapter; only the view list is passed on.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 轮播图适配器
 */
public class MyPagerAdapter extends BusinessPageAdapter {

	public MyPagerAdapter(Context context, List<View> viewList, List<String> linkUrlList) {
		super(viewList);
	}
}
