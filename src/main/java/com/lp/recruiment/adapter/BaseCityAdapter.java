/*
 * Shows CityVo entries as rows of the list_citys_item layout, reusing recycled rows through a
 * ListItemView tag that caches the name text, icon and background layout. The selection mark is
 * read from getPstatus rather than getStatus.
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

public class BaseCityAdapter extends BaseAdapter {

	
	private LayoutInflater listContainer;	
	private List<CityVo> listItems;	
	private Context context;

	public BaseCityAdapter(Context context, List<CityVo> listItems) {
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
			//获取list_citys_item布局文件的视图
			convertView = listContainer.inflate(R.layout.list_citys_item, null);
			listItemView.tv_name = (TextView) convertView.findViewById(R.id.citys_name_tv);

			listItemView.iv_right = (ImageView) convertView.findViewById(R.id.rights_iv_icon);
			listItemView.item_ll_bg = (LinearLayout) convertView.findViewById(R.id.bg_ll_fair);
			//设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		//设置文字
		if(listItems.size()>0){
		
		listItemView.tv_name.setText(listItems.get(position).getTitle());
		}
		
		// A pstatus of 1 shows the icon on app_bg, and any other value hides it on app_white, the
		// reverse colour pairing of AreaAdapter; both branches set both views, so a reused row
		// drops its earlier state.
		if(listItems.get(position).getPstatus()==1){//被选中，显示图标
			listItemView.iv_right.setVisibility(View.VISIBLE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_bg);
		}else{
			listItemView.iv_right.setVisibility(View.GONE);
			listItemView.item_ll_bg.setBackgroundResource(R.color.app_white);
		}
		return convertView;
	}
	/**
	 * Holder for the three child views found once at inflation and kept as the row's tag.
	 */
	public final class ListItemView { // 自定义控件集合

		public TextView tv_name;
		public ImageView iv_right;
		public LinearLayout item_ll_bg;
	}

}
