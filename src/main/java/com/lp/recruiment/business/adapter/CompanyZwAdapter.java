package com.lp.recruiment.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.vo.JobEntity;

import java.util.List;

/**
 * 企业职位选择列表适配器，状态为"1"的一项显示为选中
 */
public class CompanyZwAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<JobEntity> listItems;

	public CompanyZwAdapter(Context context, List<JobEntity> listItems) {
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	public int getCount() {
		return listItems.size();
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.list_salary_item, null);
		}
		JobEntity vo = listItems.get(position);
		((TextView) convertView.findViewById(R.id.salary_name_tv)).setText(vo.getTitle());
		ImageView iv_right = (ImageView) convertView.findViewById(R.id.salary_iv_icon);
		LinearLayout item_ll_bg = (LinearLayout) convertView.findViewById(R.id.salary_item_ll_bg);
		if ("1".equals(vo.getStatus())) {// 被选中
			iv_right.setVisibility(View.VISIBLE);
			item_ll_bg.setBackgroundResource(R.color.app_bg);
		} else {
			iv_right.setVisibility(View.GONE);
			item_ll_bg.setBackgroundResource(R.color.app_white);
		}
		return convertView;
	}
}
