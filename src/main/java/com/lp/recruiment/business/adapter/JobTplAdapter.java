/*
 * Renders job template groups for SelectJobTplActivity: each group row shows its title, an icon
 * for the first two groups, and its child templates in rows of three equal-width cells. The
 * constructor reads the display size from the Activity context into the static screenWidth and
 * screenHeight, and getView derives each cell's width from screenWidth. Tapping a cell puts that
 * template's id into an Intent under "id", sets it as the activity result with code 10003 and
 * finishes, so the context must be a SelectJobTplActivity.
 */
package com.lp.recruiment.business.adapter;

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
import com.lp.recruiment.business.activity.AddJobActivity;
import com.lp.recruiment.business.activity.SelectJobTplActivity;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.JobTplEntity;

import java.util.List;

public class JobTplAdapter extends BaseAdapter {
	private Context context;
	private List<JobTplEntity> list;

	/**
	 * The context is cast to Activity to read display metrics, so a non-Activity context throws a
	 * ClassCastException here.
	 */
	public JobTplAdapter(Context context, List<JobTplEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
	}

	private LayoutInflater inflater;
	/**
	 * Defaults used only until an adapter is constructed; because they are static, each
	 * construction overwrites them for all instances.
	 */
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A group view and its holder are inflated only when no recycled view is given.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.job_tpl_item, null);
			holder.tmlimg=(ImageView)view.findViewById(R.id.tmlimg);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.jobList = (LinearLayout) view.findViewById(R.id.jobList);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(list.get(i).getTitle());
		// Only the first two groups get an icon; later positions have it cleared.
		if(i==0){
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob02);
		}else if(i==1){
			holder.tmlimg.setBackgroundResource(R.drawable.ic_hotjob01);
		}else{
			holder.tmlimg.setBackgroundResource(0);
		}
		
		    List<JobTplEntity> info = list.get(i).getInfo();
	        // Screen width minus 40dp converted by MainUtils.Dp2Px, split into three; e.g. with a
	        // 1080 px screen and Dp2Px returning 120, each cell is (1080 - 120) / 3 = 320 px.
	        int itemWidth =  (screenWidth - MainUtils.Dp2Px(context, 40))/3;
	        // Children are cleared on every bind, so a recycled view never keeps another
	        // group's cells.
	        holder.jobList.removeAllViews();
	        if (info != null && info.size() > 0) {
	            LinearLayout job_tpl_row_item = null;
	            for (int j = 0; j < info.size(); j++) {
	                // A new row layout starts at j = 0, 3, 6 and so on, so 7 templates make rows
	                // of 3, 3 and 1; because j starts at 0, a row always exists before the first
	                // cell is added.
	                if(j%3==0){
	                    job_tpl_row_item = (LinearLayout)inflater.inflate(R.layout.job_tpl_row_item, null);
	                    holder.jobList.addView(job_tpl_row_item);
	                }
	                LinearLayout job_tpl_children_item = (LinearLayout)inflater.inflate(R.layout.job_tpl_children_item, null);
	                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	                // Margins are raw pixels, added outside itemWidth, not dp.
	                lp.setMargins(10, 10, 20, 10);//left,top,right,bottom
	                job_tpl_children_item.setLayoutParams(lp);
	                TextView tit = (TextView)job_tpl_children_item.findViewById(R.id.title);
	                tit.setText(info.get(j).getTitle());
	                // Copied into a final local so each cell's click listener returns its own
	                // template id after the loop moves on.
	                final String id = info.get(j).getId();
	                job_tpl_children_item.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The Intent only carries result data; setResult and finish hand it
							// back to whatever started SelectJobTplActivity.
							Intent intent = new Intent(context, AddJobActivity.class);
							intent.putExtra("id", id);
							((SelectJobTplActivity)context).setResult(10003,intent);
							((SelectJobTplActivity)context).finish();
						}
					});
	                job_tpl_row_item.addView(job_tpl_children_item);
	            }
	        }
		return view;
	}

	/**
	 * Holder stored as the group view's tag so recycled groups skip the three lookups.
	 */
	class ViewHolder {
		private TextView title;
		private LinearLayout jobList;
		private ImageView tmlimg;
	}


}
