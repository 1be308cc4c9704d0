/*
 * Binds JobTplEntity entries to list_city_item rows that show each entry's title, and marks an
 * entry with status 1 as selected by showing a right-side icon and switching the row to the app_bg
 * color. A ListItemView holding the three looked-up views is built once per inflated row and kept
 * as its tag, so recycled rows only rebind. The adapter keeps the caller's list reference, so a
 * status set on an entry shows the next time its row is bound.
 */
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
import com.lp.recruiment.vo.JobTplEntity;

import java.util.List;

/**
 * 行业分类列表适配器
 * 
 */
public class HangyeAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Must be non-null; getCount and getView read it directly by position.
	 */
	private List<JobTplEntity> listItems;// 数据集合

	public HangyeAdapter(Context context, List<JobTplEntity> data) {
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
		// Position is returned as the id, so ids are slots, not stable entry keys.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_city_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_city_item, null);

			// 获取控件对象
			listItemView.tv_name = (TextView) convertView
					.findViewById(R.id.city_name_tv);
			listItemView.iv_right = (ImageView) convertView
					.findViewById(R.id.right_iv_icon);
			listItemView.item_ll_bg = (LinearLayout) convertView
					.findViewById(R.id.item_ll_bg);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		if (listItems.size() > 0) {
			listItemView.tv_name.setText(listItems.get(position).getTitle());
		}

		// Both branches set visibility and background, so a recycled row never keeps the highlight
		// of the entry it showed before; any status other than 1, such as 0, renders as unselected
		// on app_white.
		if (listItems.get(position).getStatus() == 1) {
			listItemView.iv_right.setVisibility(View.VISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
		} else {
			listItemView.iv_right.setVisibility(View.GONE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
		}
		return convertView;
	}

	/**
	 * Holder cached in the row's tag, filled from city_name_tv, right_iv_icon and item_ll_bg at
	 * inflate time.
	 */
	public final class ListItemView { // 自定义控件集合
		public TextView tv_name;
		public ImageView iv_right;
		public LinearLayout item_ll_bg;
	}
}
