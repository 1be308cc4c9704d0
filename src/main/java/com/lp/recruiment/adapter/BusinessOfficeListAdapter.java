/*
 * Turns a list of JobEntity records into job rows of the business_office_list_item layout. getView
 * inflates a row only when none is recycled and caches every child view once in a ListItemView
 * tag. It then writes the title, salary, company, address, degree, experience and a formatted add
 * time from the entry at that position.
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
 * Adapter for job rows built from JobEntity; empty fields fall back to "不限" (no limit).
 */
public class BusinessOfficeListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Backing list, used by reference; getCount reports its size and getView reads the element at
	 * the requested position.
	 */
	private List<JobEntity> list;
	private LayoutInflater listContainer;	//视图容器

	public BusinessOfficeListAdapter(Context context, List<JobEntity> list) {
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
			listItemView.tv_welfare_one = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_one);
			listItemView.tv_welfare_two = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_two);
			listItemView.tv_welfare_three = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_three);
			listItemView.tv_welfare_four = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_four);
			listItemView.tv_welfare_five = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_five);
			listItemView.tv_welfare_six = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_six);
			listItemView.tv_welfare_seven = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_seven);
			listItemView.tv_welfare_eight = (TextView) convertView
					.findViewById(R.id.recruiment_tv_welfare_eight);
			listItemView.tv_distance = (TextView) convertView
					.findViewById(R.id.recruiment_tv_distance);
			listItemView.tv_time = (TextView) convertView
					.findViewById(R.id.recruiment_tv_time);
			// Tagging the holder lets a recycled row skip all the findViewById lookups above on
			// later calls.
			convertView.setTag(listItemView);

		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.tv_title.setText(list.get(position).getTitle());
		// Salary has three cases: the literal "面议" is shown as is, any other non-empty value gets
		// a "￥ " prefix (so "5000" shows as "￥ 5000"), and a null or empty value is passed
		// straight to setText. Calling equals on the constant lets a null salary fall through
		// without error.
		if ("面议".equals(list.get(position).getSalary())) {
			listItemView.tv_money.setText(list.get(position).getSalary());
		} else if (list.get(position).getSalary() != null && !list.get(position).getSalary().equals("")){
			listItemView.tv_money.setText("￥ " + list.get(position).getSalary());
		}else{
			listItemView.tv_money.setText(list.get(position).getSalary());
		}
		listItemView.tv_company.setText(list.get(position).getCompTitle());
		// The null test comes first, so equals is never called on a null address; degree and
		// experience below use the same order.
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

		// Three zeros are appended to the add time string before formatting, so "1500000000" is
		// passed on as "1500000000000", the same digits times 1000.
		String stime = AppTools.timestampToDate(
				list.get(position).getAddtime()
						.concat("000"));
		listItemView.tv_time.setText(stime);

		return convertView;
	}

	/**
	 * Holder for the row's child views, filled once when the row is inflated and read back from
	 * the tag on reuse.
	 */
	class ListItemView {
		public TextView tv_title;
		public ImageView stateIv;
		public TextView tv_money;
		public TextView tv_company;
		public TextView tv_area;
		public TextView tv_degree;
		public TextView tv_years;
		public TextView tv_welfare_one;
		public TextView tv_welfare_two;
		public TextView tv_welfare_three;
		public TextView tv_welfare_four;
		public TextView tv_welfare_five;
		public TextView tv_welfare_six;
		public TextView tv_welfare_seven;
		public TextView tv_welfare_eight;
		public TextView tv_distance;
		public TextView tv_time;
	}
}
