/*
 * Lists job fairs. Each fair's title, a short slice of its hold time, and its place in parentheses
 * are bound to a row that is reused through a holder stored in its tag.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.vo.JobsListParam;

import java.util.List;

public class JobsFairAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	private List<JobsListParam> listItems;
	private Context context;
	
	
	public JobsFairAdapter(Context context,List<JobsListParam> listItems) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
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
		// The id equals the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		// Child views are looked up only when a row is first inflated; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.list_jobs_fair_item, null);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.fair_tv_title);
			listItemView.tv_time = (TextView) convertView.findViewById(R.id.fair_tv_time);
			listItemView.tv_address = (TextView) convertView.findViewById(R.id.fair_tv_locotion_adr);
			
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// With an empty list no field is set and a toast is shown instead.
		if (listItems.size()>0) {
			listItemView.tv_title.setText(listItems.get(position).getTitle());
			// Keeps characters 5 through 9 of holdtime, so the string needs at least 10 characters
			// or substring throws.
			String mTime = listItems.get(position).getHoldtime().substring(5, 10);
			listItemView.tv_time.setText(mTime);
			// The place is wrapped in parentheses, so "Hall A" shows "(Hall A)".
			listItemView.tv_address.setText("("+listItems.get(position).getHoldplace()+")");
		} else {
			AppTools.getToast(context, "没有相关数据！");
		}
		
		return convertView;
	}
	
	public final class ListItemView{
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_address;
		
	}
}
