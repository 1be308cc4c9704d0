/*
 * Binds a list of BusinessVo records to grid cells, each showing a company name and up to two of
 * that company's jobs as title and salary pairs. getView inflates list_busy_fair_grid_item only
 * when no recycled view is given, caches its five text views in a ListItemView stored as the
 * view's tag, and on every bind overwrites their text from the record at that position. The list
 * passed to the constructor is kept as the same reference, so its current size and contents drive
 * getCount and every bind.
 */
package com.lp.recruiment.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.business.vo.BusinessVo;
import com.lp.recruiment.tools.AppTools;

import java.util.List;

public class BusinessFairGridAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Read by position in getCount, getItem and getView, so it must be non-null when the grid asks
	 * for rows.
	 */
	private List<BusinessVo> listItems;// 数据集合

	public BusinessFairGridAdapter(Context context, List<BusinessVo> data) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = data;

	}

	public int getCount() {
		return listItems.size();// 返回数组的长度
	}

	public Object getItem(int position) {
		return listItems.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the record, when the list
		// changes order.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// A cell is inflated and its views looked up only on this path; recycled cells skip
		// straight to the tag lookup.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_busy_fair_grid_item布局文件的视图
			convertView = listContainer.inflate(
					R.layout.list_busy_fair_grid_item, null);

			// 获取控件对象
			listItemView.tv_company = (TextView) convertView
					.findViewById(R.id.kai_tv_company);//公司名称

			listItemView.r1 = (TextView) convertView.findViewById(R.id.r_1);
			listItemView.r2 = (TextView) convertView.findViewById(R.id.r_2);
			listItemView.r3 = (TextView) convertView.findViewById(R.id.r_3);
			listItemView.r4 = (TextView) convertView.findViewById(R.id.r_4);

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		if (listItems.size() > 0) {
			listItemView.tv_company.setText(listItems.get(position)
					.getCompname());

			// 获取职位列表
			List<BusinessVo> jobList = listItems.get(position)
					.getJobs();
			// Only jobs at index 0 and 1 are written; later jobs are ignored. r1 to r4 are
			// cleared first so a recycled view does not keep text from a previous item.
			listItemView.r1.setText("");
			listItemView.r2.setText("");
			listItemView.r3.setText("");
			listItemView.r4.setText("");
			if (jobList != null && jobList.size() > 0) {
				for (int i = 0; i < jobList.size(); i++) {
					if (i < 2) {
						// Job 0 fills r1 with its title and r2 with its salary, job 1 fills r3 and
						// r4; with a single job, r3 and r4 keep the empty text set just above.
						if (i == 0) {
							listItemView.r1.setText(jobList.get(i).getTitle());
							listItemView.r2.setText(jobList.get(i).getSalary());
						} else if (i == 1) {
							listItemView.r3.setText(jobList.get(i).getTitle());
							listItemView.r4.setText(jobList.get(i).getSalary());
						}
					}
				}
			}
		} else {
			// When the list is empty a toast is shown and the cell is returned without any text
			// being set.
			AppTools.getToast(context, "没有相关数据！");
		}
		return convertView;
	}

	/**
	 * Holder kept as the cell's tag; r1 to r4 map to the r_1 to r_4 views and tv_company to
	 * kai_tv_company.
	 */
	public final class ListItemView { // 自定义控件集合
		public TextView tv_company;
		public TextView r1;
		public TextView r2;
		public TextView r3;
		public TextView r4;
	}
}
