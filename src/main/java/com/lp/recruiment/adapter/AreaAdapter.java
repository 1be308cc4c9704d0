/*
 * Shows CityVo entries as rows of the list_city_item layout, one row per list element. getView
 * inflates a row only when no recycled view is given and caches its child views in a ListItemView
 * tag, then fills the name and sets the tick icon and background from the entry's status.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.vo.CityVo;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

	
	private LayoutInflater listContainer;	
	/**
	 * Backing list, held by reference; getCount and getView read it directly, so it must have an
	 * element at every position the list view asks for.
	 */
	private List<CityVo> listItems;	
	private Context context;

	public AreaAdapter(Context context, List<CityVo> listItems) {
		this.context = context;
		listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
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
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取list_city_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_city_item, null);
			listItemView.tv_name = (TextView) convertView.findViewById(R.id.city_name_tv);

			listItemView.iv_right = (ImageView) convertView.findViewById(R.id.right_iv_icon);
			listItemView.item_ll_bg = (LinearLayout) convertView.findViewById(R.id.item_ll_bg);
			//设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		//设置文字
		if(listItems.size()>0){
		
		listItemView.tv_name.setText(listItems.get(position).getTitle());
		}
		
		// Both branches set the icon and the background, so a recycled row never keeps the look of
		// its previous entry; status 1 shows the icon on app_white, and any other value hides it
		// on app_bg.
		if(listItems.get(position).getStatus()==1){//被选中，显示图标并设白色背景
			listItemView.iv_right.setVisibility(View.VISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
		}else{
			listItemView.iv_right.setVisibility(View.GONE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
		}
		return convertView;
	}
	public final class ListItemView { // 自定义控件集合

		public TextView tv_name;
		public ImageView iv_right;
		public LinearLayout item_ll_bg;
	}

}
