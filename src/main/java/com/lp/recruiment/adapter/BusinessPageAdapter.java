/*
 * Serves a caller-owned list of page views to a ViewPager, attaching and detaching the same View
 * objects rather than creating new ones.
 */
package com.lp.recruiment.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面切换适配器：按调用者给出的视图列表翻页，列表引用保留，之后加入的页面也会显示
 */
public class BusinessPageAdapter extends PagerAdapter {
	private List<View> views;

	public BusinessPageAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity is the match test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, so destroyItem must remove it before the same view is
		// added again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 列表重新填充后刷新全部页面
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
