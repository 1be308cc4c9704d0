/*
 * Feeds a grid with one job_tpl_children_item cell per entry, each showing only the entry's title.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.vo.JobsListParam;

import java.util.List;

/**
 * 热门招聘（招聘会分类）网格适配器
 */
public class JobsFairGridAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	/**
	 * Held by reference, so the grid reflects the caller's changes after notifyDataSetChanged.
	 */
	private List<JobsListParam> listItems;

	public JobsFairGridAdapter(Context context, List<JobsListParam> listItems) {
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
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when one is given and inflates only when none is available.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.job_tpl_children_item, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(listItems.get(position).getTitle());
		return convertView;
	}
}
