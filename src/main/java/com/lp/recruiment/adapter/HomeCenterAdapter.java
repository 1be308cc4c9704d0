/*
 * Turns a list of job entries into rows of the home list, reusing row views through a holder kept
 * in each view's tag. getView fills the text fields, shows or hides a certified icon, rebuilds the
 * benefit tag grid from a comma-separated string, and ends with the distance between the job's
 * coordinates and the device location held in AppStatic. Tag width is derived from
 * MainTabAct.screenWidth, so that static must hold the real screen width before rows are drawn.
 */
package com.lp.recruiment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.MainTabAct;
import com.lp.recruiment.tools.AppStatic;
import com.lp.recruiment.tools.LocationTool;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.JobEntity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds each JobEntity to a list_home_item row, filling absent fields with fixed fallback
 * text and laying out the benefit tags four to a row.
 */
public class HomeCenterAdapter extends BaseAdapter {
	private LayoutInflater listContainer;
	/**
	 * Held by reference, so changes the caller makes to this list show up after
	 * notifyDataSetChanged.
	 */
	private List<JobEntity> listItems;
	private Context context;
	
	public HomeCenterAdapter(Context context, List<JobEntity> listItems) {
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
		// The id is the position itself, so it stays tied to a job only while the list order is
		// unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		// A new row is inflated and its child views looked up once. A recycled row reuses the
		// holder in its tag, so every field below must be set on each call or values from an
		// earlier job remain.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.list_home_item, null);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.recruiment_tv_title);
			listItemView.stateIv = (ImageView) convertView.findViewById(R.id.recruiment_iv_certified);
			listItemView.tv_money = (TextView) convertView.findViewById(R.id.recruiment_tv_money);
			listItemView.tv_company = (TextView) convertView.findViewById(R.id.recruiment_tv_company);
			listItemView.tv_area = (TextView) convertView.findViewById(R.id.recruiment_tv_area);
			listItemView.tv_degree = (TextView) convertView.findViewById(R.id.recruiment_tv_degree);
			listItemView.tv_years = (TextView) convertView.findViewById(R.id.recruiment_tv_years);
			listItemView.tv_distance = (TextView) convertView.findViewById(R.id.recruiment_tv_distance);
			listItemView.tv_time = (TextView) convertView.findViewById(R.id.recruiment_tv_time);
			listItemView.fl_content = (LinearLayout) convertView.findViewById(R.id.fl_content);
			
			convertView.setTag(listItemView);
		}else {
			listItemView = (ListItemView)convertView.getTag();
		}
		
		listItemView.tv_title.setText(listItems.get(position).getTitle());
		// A salary of exactly "面议" is shown as is. Any other non-empty value gets a "￥ " prefix,
		// so "5000" shows "￥ 5000". Null or empty falls back to "面议".
		if ("面议".equals(listItems.get(position).getSalary())) {
			listItemView.tv_money.setText(listItems.get(position).getSalary());
		} else if (listItems.get(position).getSalary()!=null&&!listItems.get(position).getSalary().equals("")){
			listItemView.tv_money.setText("￥ "+listItems.get(position).getSalary());
		} else {
			listItemView.tv_money.setText("面议");
		}
		listItemView.tv_company.setText(listItems.get(position).getCompTitle());
		// Area, degree and experience each fall back to fixed text when null or empty: "未知" for
		// area and "不限" for the other two.
		if (listItems.get(position).getAreaStr()!=null&&!listItems.get(position).getAreaStr().equals("")) {
			listItemView.tv_area.setText(listItems.get(position).getAreaStr());
		} else {
			listItemView.tv_area.setText("未知");
		}
		if (listItems.get(position).getDegree()!=null&&!listItems.get(position).getDegree().equals("")) {
			listItemView.tv_degree.setText(listItems.get(position).getDegree());
		} else {
			listItemView.tv_degree.setText("不限");
		}
		if (listItems.get(position).getExp()!=null&&!listItems.get(position).getExp().equals("")) {
			listItemView.tv_years.setText(listItems.get(position).getExp());
		} else {
			listItemView.tv_years.setText("不限");
		}
		// Only resourcetype "1" shows the certified icon; "0" and every other value hide it. Both
		// branches set the visibility, so a recycled row can't keep the previous job's state.
		if (listItems.get(position).getResourcetype().equals("1")) {
			listItemView.stateIv.setVisibility(View.VISIBLE);
		} else if(listItems.get(position).getResourcetype().equals("0")){
			listItemView.stateIv.setVisibility(View.GONE);
		} else {
			listItemView.stateIv.setVisibility(View.GONE);
		}
		listItemView.tv_time.setText(listItems.get(position).getBeginDate());
		
		
		
		//福利待遇
		String benefit=listItems.get(position).getBenefit();
		String[] benefitArray = benefit.split(",");//按逗号分割
		// 当前屏幕宽度/4
		int width = (MainTabAct.screenWidth-MainUtils.Dp2Px(context, 50))/4;
		// One params object is shared by every tag in this row. Its margins are set again before
		// each use, always to the same 6 dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, MainUtils.Dp2Px(context, 30));
			
		// 内容填充
		LinearLayout job_fl_row_item = null;
		int tagCount = 0;
		listItemView.fl_content.removeAllViews();//清空旧的福利标签
		for (int i = 0; i < benefitArray.length; i++) {
			// Row breaks follow the number of tags added, so an empty entry takes no slot.
			if(!(benefitArray[i].length()<1)){
				// Example: "a,,b,c,d,e" puts a, b, c and d on the first row and e alone on the
				// second.
				if (tagCount % 4 == 0 ) { //每行四个
					job_fl_row_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.job_tpl_row_item, null); // 加载布局模板
					listItemView.fl_content.addView(job_fl_row_item);
				}
				final TextView textview=new TextView(context);
				lp.leftMargin = MainUtils.Dp2Px(context, 6);
				lp.bottomMargin = MainUtils.Dp2Px(context, 6);
				textview.setLayoutParams(lp);
				textview.setText(benefitArray[i]);
				textview.setTextSize(14);//字体大小
				textview.setBackgroundResource(R.drawable.tag_normal);
				textview.setTextColor(context.getResources().getColor(R.color.app_colors));
				textview.setGravity(Gravity.CENTER);//居中
				
				// The tag is added to the row created most recently, which holds at most four
				// tags.
				job_fl_row_item.addView(textview);
				tagCount++;
			}
				
		}
		
		double merchantLongitude = Double.valueOf(listItems.get(position).getLongitude());
		double merchantLatitude = Double.valueOf(listItems.get(position).getLatitude());
		//计算
		if (AppStatic.latitude == null || AppStatic.longitude == null
				|| TextUtils.isEmpty(String.valueOf(AppStatic.latitude))
				|| TextUtils.isEmpty(String.valueOf(AppStatic.longitude))) {
			// Without a device location the distance shows "未知" and the method returns before
			// computing it.
			listItemView.tv_distance.setText("未知");
			return convertView;
		}
		
		
		// The distance is computed only when the device location is known.
		double distance=LocationTool.getDistance(merchantLatitude, merchantLongitude,
				AppStatic.latitude, AppStatic.longitude);
		
		// The result is treated as meters. Below 1000 it is rounded to a whole number, so 532.6
		// shows "533m". Otherwise it is divided by 1000 and shown with two decimals, so 1534 shows
		// "1.53km".
		if (distance < 1000) {
			listItemView.tv_distance.setText(new DecimalFormat("#")
			.format(distance) + "m");
		} else {
			
			listItemView.tv_distance.setText(new DecimalFormat("#0.00")
					.format(distance / 1000) + "km");
		}
		return convertView;
		
	}

	/**
	 * Holds the child views looked up once per inflated row; it is stored in that row's tag.
	 */
	public final class ListItemView{
		private TextView tv_title;
		private ImageView stateIv;//是否有营业执照
		private TextView tv_money;
		private TextView tv_company;
		private TextView tv_area;
		private TextView tv_degree;
		private TextView tv_years;
		private TextView tv_distance;
		private TextView tv_time;
		/***
		 * 公司福利
		 ***/
		private LinearLayout fl_content;
		
	}
}
