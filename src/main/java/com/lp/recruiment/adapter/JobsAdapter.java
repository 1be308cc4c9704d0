/*
 * Binds each work-experience entry to a jobs_item row showing its date range, company, job title
 * and description. The company column comes from the company hook, which subclasses such as
 * ExpAdapter override to show another field.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.vo.MyResumeParam;

import java.util.List;

/**
 * 工作经验列表适配器
 */
public class JobsAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	/**
	 * Kept by reference, so the caller's edits appear after notifyDataSetChanged.
	 */
	private List<MyResumeParam> listItems;

	public JobsAdapter(Context context, List<MyResumeParam> listItems) {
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
		// Recycled rows are refilled; only a missing row is inflated.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.jobs_item, null);
		}
		// Start and end are joined as "start ~ end"; a null value prints as "null".
		MyResumeParam vo = listItems.get(position);
		((TextView) convertView.findViewById(R.id.time)).setText(vo.getStarttime() + " ~ " + vo.getEndtime());
		((TextView) convertView.findViewById(R.id.company)).setText(company(vo));
		((TextView) convertView.findViewById(R.id.job)).setText(vo.getJob());
		((TextView) convertView.findViewById(R.id.jobdesc)).setText(vo.getJobdesc());
		return convertView;
	}

	/** 公司一栏显示的内容 */
	protected String company(MyResumeParam vo) {
		return vo.getCompany();
	}
}
