/*
 * Shows groups of job titles. Each group becomes a row with an icon chosen by position, a heading,
 * and a grid of its titles laid out three per row. Tapping a title opens BusinessSearchAct with
 * that title and the city id held in BusinessJobsSearchAct.cityid. The constructor writes the
 * display size into static fields, which set the cell width in getView.
 */
package com.lp.recruiment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.business.activity.BusinessJobsSearchAct;
import com.lp.recruiment.business.activity.BusinessSearchAct;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.JobTplEntity;
import com.lp.recruiment.vo.JobsKzEntity;

import java.util.List;

/**
 * 热门招聘
 *
 */

public class HotJobAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<JobsKzEntity> list;
	private Context context;
	/**
	 * Static and overwritten by every constructor call, so all instances share the most recent
	 * display size. The 480 by 800 defaults hold only until an adapter is built.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;

	public HotJobAdapter(Context context, List<JobsKzEntity> list) {// 获取屏幕尺寸
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// The cast needs an Activity context; any other Context throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.job_tpl_item, null);// 加载列表项布局
			holder.tmlimg=(ImageView)convertView.findViewById(R.id.tmlimg);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.jobList = (LinearLayout) convertView.findViewById(R.id.jobList);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions 0 to 11 each get their own icon. Later positions set none, so a recycled view
		// keeps the icon it last showed.
		if (position == 0) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob01);
		} else if (position == 1) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob02);
		} else if (position == 2) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob03);
		} else if (position == 3) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob04);
		} else if (position == 4) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob05);
		} else if (position == 5) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob06);
		} else if (position == 6) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob07);
		} else if (position == 7) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob08);
		} else if (position == 8) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob09);
		} else if (position == 9) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob10);
		} else if (position == 10) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob11);
		} else if (position == 11) {
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob12);
		}
		
		holder.title.setText(list.get(position).getTitle());
		
		List<JobTplEntity> info = list.get(position).getList();

		// Example: a 1080 px screen at density 3 gives (1080 - 96) / 3 = 328 px per title cell.
		int width = (screenWidth - MainUtils.Dp2Px(context, 32)) / 3;// 当前屏幕宽度/3
		// 内容填充
		TextView title;
		// Old children are cleared first, so a recycled row never shows another group's titles.
		holder.jobList.removeAllViews();
		if (info != null && info.size() > 0) {
			LinearLayout job_tpl_row_item = null;
			for (int i = 0; i < info.size(); i++) {
				// A new row layout starts at every third title, so 7 titles fill rows of 3, 3 and
				// 1.
				if (i % 3 == 0) { // 每行三个
					job_tpl_row_item = (LinearLayout) inflater.inflate(R.layout.job_tpl_row_item, null); // 加载布局模板
					holder.jobList.addView(job_tpl_row_item);
				}
				LinearLayout job_tpl_children_item = (LinearLayout) inflater.inflate(R.layout.job_tpl_children_item, null);
				job_tpl_children_item.setBackgroundResource(R.drawable.btn_click_style);
				// Captured per cell, so each click listener sends its own title.
				final String cTile = info.get(i).getTitle(); // 获取对应的title
				job_tpl_children_item.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, BusinessSearchAct.class);
						intent.putExtra("et_title", cTile);
						// The city id is read when the user taps, not when the row is built.
						intent.putExtra("cityid", BusinessJobsSearchAct.cityid);
						context.startActivity(intent);
					}
				});
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// setMargins takes pixels, so these gaps are not scaled by screen density.
				layoutParams.setMargins(10, 10, 20, 10);
				job_tpl_children_item.setLayoutParams(layoutParams);
				title = (TextView) job_tpl_children_item.findViewById(R.id.title); // 获取title
				title.setTextColor(context.getResources().getColor(R.color.tv_font_blacks));
				title.setText(cTile);
				job_tpl_row_item.addView(job_tpl_children_item);
			}
		}
		return convertView;
	}

	/**
	 * Holds the icon, heading and title container; it is stored in each inflated row's tag.
	 */
	class ViewHolder {
		private ImageView tmlimg;
		private TextView title;
		private LinearLayout jobList;
	}
}
