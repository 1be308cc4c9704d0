/*
 * Shows each string of the caller's list as one text row in the list_item_repayment layout; the
 * row text is the string itself.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lp.recruiment.R;

import java.util.List;

/**
 * 地图范围选择列表适配器（5000米 / 本市）
 */
public class SettingAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	/**
	 * Kept by reference; position indexes it directly in getItem and getView.
	 */
	private List<String> listItems;

	public SettingAdapter(Context context, List<String> listItems) {
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing row is inflated; recycled rows just get new text.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.list_item_repayment, null);
		}
		((TextView) convertView.findViewById(R.id.tv_repayment)).setText(listItems.get(position));
		return convertView;
	}
}
