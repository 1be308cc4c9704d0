/*
 * Builds job rows in the business_office_list_item layout from JobEntity records, recycling rows
 * through a ListItemView tag that holds the title, salary, company, area, degree, experience,
 * distance and time views. Each getView call rewrites all the displayed text from the entry at
 * that position, so a reused row carries nothing over from its previous entry.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.vo.JobEntity;

import java.util.List;

/**
 * Same row layout and rules as the job list adapter, but fed with JobEntity and without the
 * welfare views.
 */
public class BusinessOfficeVoAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list; getCount returns its size, so every index below that size must hold an entry.
	 */
	private List<JobEntity> list;
	private LayoutInflater listContainer;	//视图容器

	public BusinessOfficeVoAdapter(Context context,List<JobEntity> list) {
		super();
		this.context = context;
		this.list = list;
		listContainer = LayoutInflater.from(context);	//创建视图容器设置上下文
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		// A null convertView means no row is available for reuse, so the layout is inflated and
		// its views are looked up once; otherwise the cached holder is taken from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();

			convertView =listContainer.inflate(R.layout.business_office_list_item,
					null);
			listItemView.tv_title = (TextView) convertView
					.findViewById(R.id.recruiment_tv_title);
			listItemView.stateIv = (ImageView) convertView
					.findViewById(R.id.recruiment_iv_certified);
			listItemView.tv_money = (TextView) convertView
					.findViewById(R.id.recruiment_tv_money);
			listItemView.tv_company = (TextView) convertView
					.findViewById(R.id.recruiment_tv_company);
			listItemView.tv_area = (TextView) convertView
					.findViewById(R.id.recruiment_tv_area);
			listItemView.tv_degree = (TextView) convertView
					.findViewById(R.id.recruiment_tv_degree);
			listItemView.tv_years = (TextView) convertView
					.findViewById(R.id.recruiment_tv_years);
			listItemView.tv_distance = (TextView) convertView
					.findViewById(R.id.recruiment_tv_distance);
			listItemView.tv_time = (TextView) convertView
					.findViewById(R.id.recruiment_tv_time);
			convertView.setTag(listItemView);

		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.tv_title.setText(list.get(position).getTitle());
		// Salary: "面议" is shown unchanged, a non-empty value gets a "￥ " prefix (so "8000" becomes
		// "￥ 8000"), and null or "" is set as is.
		if ("面议".equals(list.get(position).getSalary())) {
			listItemView.tv_money.setText(list.get(position).getSalary());
		} else if (list.get(position).getSalary() != null && !list.get(position).getSalary().equals("")){
			listItemView.tv_money.setText("￥ " + list.get(position).getSalary());
		}else{
			listItemView.tv_money.setText(list.get(position).getSalary());
		}
		listItemView.tv_company.setText(list.get(position).getCompTitle());
		// A null or empty address, degree or experience falls back to "不限"; checking for null
		// before calling equals avoids calling a method on null.
		if (list.get(position).getAdress() != null && !list.get(position).getAdress().equals("")) {
			listItemView.tv_area.setText(list.get(position).getAdress());
		} else {
			listItemView.tv_area.setText("不限");
		}

		if (list.get(position).getDegree() != null && !list.get(position).getDegree().equals("")) {
			listItemView.tv_degree.setText(list.get(position).getDegree());
		} else {
			listItemView.tv_degree.setText("不限");
		}

		if (list.get(position).getExp() != null && !list.get(position).getExp().equals("")) {
			listItemView.tv_years.setText(list.get(position).getExp());
		} else {
			listItemView.tv_years.setText("不限");
		}

		// Three zeros are appended to the add time string before AppTools formats it, so
		// "1600000000" becomes "1600000000000".
		String stime = AppTools.timestampToDate(
				list.get(position).getAddtime()
						.concat("000"));
		listItemView.tv_time.setText(stime);
		
		return convertView;
	}

	class ListItemView {
		public TextView tv_title;
		public ImageView stateIv;
		public TextView tv_money;
		public TextView tv_company;
		public TextView tv_area;
		public TextView tv_degree;
		public TextView tv_years;
		public TextView tv_distance;
		public TextView tv_time;
	}
}
