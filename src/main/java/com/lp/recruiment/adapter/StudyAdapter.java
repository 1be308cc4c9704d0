/*
 * Binds each education entry to an edu_item row with its date range and two columns produced by
 * the school and degree hooks, which TrainedAdapter overrides for training entries.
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
 * 教育经历列表适配器
 */
public class StudyAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<MyResumeParam> listItems;

	public StudyAdapter(Context context, List<MyResumeParam> listItems) {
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
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.edu_item, null);
		}
		// Dates are joined as "start ~ end"; a null date prints as "null".
		MyResumeParam vo = listItems.get(position);
		((TextView) convertView.findViewById(R.id.time)).setText(vo.getStarttime() + " ~ " + vo.getEndtime());
		((TextView) convertView.findViewById(R.id.school_name)).setText(school(vo));
		((TextView) convertView.findViewById(R.id.degree)).setText(degree(vo));
		return convertView;
	}

	/** 学校一栏显示的内容 */
	protected String school(MyResumeParam vo) {
		return vo.getSchool_name();
	}

	/** 学历一栏显示的内容 */
	protected String degree(MyResumeParam vo) {
		// Degree and major are joined with a dot, e.g. degree "X" and major "Y" show "X.Y"; a null
		// part prints as "null".
		return vo.getDegree() + "." + vo.getMajor();
	}
}
