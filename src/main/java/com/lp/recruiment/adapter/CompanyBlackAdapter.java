/*
 * Shows JobsListParam entries by their cname in black_item rows, each with a delete icon. Rows are
 * recycled through a ListItemView tag. Each getView call attaches a new click listener to the
 * icon, which reports the row view, the parent, the position and the icon's id to the
 * ListItemClickHelp callback given at construction.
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
import com.lp.recruiment.interfaces.ListItemClickHelp;
import com.lp.recruiment.vo.JobsListParam;

import java.util.List;

public class CompanyBlackAdapter extends BaseAdapter {

	
	private LayoutInflater listContainer;	
	private List<JobsListParam> listItems;	
	private Context context;
	/**
	 * Receives delete-icon clicks; it must be non-null, since the listener calls it without a
	 * check.
	 */
	private ListItemClickHelp mCallback;

	public CompanyBlackAdapter(Context context, List<JobsListParam> listItems, ListItemClickHelp mCallback) {
		this.context = context;
		listContainer = LayoutInflater.from(context);	//创建视图容器并设置上下文
		this.listItems = listItems;
		this.mCallback = mCallback;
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			//获取black_item布局文件的视图
			convertView = listContainer.inflate(R.layout.black_item, null);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.black_tv_title);
			listItemView.iv_del = (ImageView) convertView.findViewById(R.id.black_iv_del);

			//设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// Final copies let the anonymous listener capture the current row. Setting a new listener
		// on each bind replaces the one from the row's previous position, so a recycled row
		// reports its present index.
		final View view = convertView;
		final int pos = position;
		final int delId = listItemView.iv_del.getId();

		//设置文字
		listItemView.tv_title.setText(listItems.get(position).getCname());


		listItemView.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCallback.onClick(view, parent, pos, delId);
			}
		});

		return convertView;
	}
	public final class ListItemView { // 自定义控件集合

		public TextView tv_title;

		public ImageView iv_del;
	}

}
