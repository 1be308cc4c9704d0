/*
 * Binds HomeBusiVo records, the saved applicants, into the same list_bus_home_item row layout used
 * for the job seeker list, showing head image, name, major, gender, birthday, degree, experience
 * and wished job. Views are looked up once per inflated row, held in a ListItemView tag and reused
 * for recycled rows. The head image URL is BaseParam.URL_IMGHEADING followed by the record's
 * headimg, loaded through the shared ImageLoader. Empty string fields are replaced with fixed
 * placeholders, and empty name and birthday show "暂无" here rather than "未知".
 */
package com.lp.recruiment.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.business.vo.HomeBusiVo;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.view.RoundImageView;
import com.lp.recruiment.vo.BaseParam;

import java.util.List;

/**
 * 应聘收藏
 * 
 * 
 */
public class HomeScAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private LayoutInflater listContainer;// 视图容器
	/**
	 * The caller's list is kept as is; every record's string getters are compared with equals, so
	 * a null field would throw while binding.
	 */
	private List<HomeBusiVo> listItems;// 数据集合

	public HomeScAdapter(Context context, List<HomeBusiVo> data) {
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
		// Position is used as the id, so it changes when items move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// A new row and holder are created only when no recycled view is passed in.
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_bus_home_item布局文件的视图
			convertView = listContainer
					.inflate(R.layout.list_bus_home_item, null);

			// 获取控件对象
			listItemView.heading = (RoundImageView) convertView
					.findViewById(R.id.business_iv_head);			
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.business_tv_title);//专业
			listItemView.statusIv = (ImageView) convertView.findViewById(R.id.business_iv_sex);//图标
			listItemView.tv_name = (TextView) convertView.findViewById(R.id.business_tv_name);//姓名
			listItemView.tv_sex = (TextView) convertView.findViewById(R.id.business_tv_sex);//性别
			listItemView.tv_bir = (TextView) convertView.findViewById(R.id.business_tv_birthday);//年龄
			listItemView.tv_degree = (TextView) convertView.findViewById(R.id.business_tv_degree);//学历
			listItemView.tv_years = (TextView) convertView.findViewById(R.id.business_tv_years);//经验
			listItemView.tv_jobs = (TextView) convertView.findViewById(R.id.business_tv_job);//求职意向		
			
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		String url = BaseParam.URL_IMGHEADING
				+ listItems.get(position).getHeadimg();
		// Called on each bind so a recycled row requests the image for its current record.
		ImageLoader.getInstances(context).DisplayImage(url,
				listItemView.heading);
		// Empty username falls back to "暂无"; otherwise the stored name is shown.
		if(listItems.get(position).getUsername().equals("")){//姓名
			listItemView.tv_name.setText("暂无");
		}else{
			listItemView.tv_name.setText(listItems.get(position).getUsername());	
		}	
		if(listItems.get(position).getMajor().equals("")){//专业
			listItemView.tv_title.setText("暂无");
		}else{
			listItemView.tv_title.setText(listItems.get(position).getMajor());	
		}
		// Gender codes match HomeAdapter: "0", "1" and "2". Any other value clears the text and
		// icon, so a recycled row does not keep the previous ones.
		if(listItems.get(position).getGender().equals("0")){//性别
			listItemView.tv_sex.setText("不限");
			listItemView.statusIv.setBackgroundResource(R.drawable.academic);
		}else if(listItems.get(position).getGender().equals("1")){
			listItemView.tv_sex.setText("男");
			listItemView.statusIv.setBackgroundResource(R.drawable.sex1);
		}else if(listItems.get(position).getGender().equals("2")){
			listItemView.tv_sex.setText("女");
			listItemView.statusIv.setBackgroundResource(R.drawable.sex2);
		}else{
			listItemView.tv_sex.setText("");
			listItemView.statusIv.setBackgroundResource(0);
		}
		// The birthday is shown as the raw string; no age is computed from it.
		if(listItems.get(position).getBirthday().equals("")){//生日
			listItemView.tv_bir.setText("暂无");
		}else{
			listItemView.tv_bir.setText(listItems.get(position).getBirthday());	
		}
		if(listItems.get(position).getDegree().equals("")){//学历
			listItemView.tv_degree.setText("暂无");
		}else{
			listItemView.tv_degree.setText(listItems.get(position).getDegree());	
		}
		if(listItems.get(position).getDegree().equals("")){//学历
			listItemView.tv_degree.setText("不限");
		}else{
			listItemView.tv_degree.setText(listItems.get(position).getDegree());	
		}
		// Empty work experience shows "不限", and empty wished job below shows "暂无".
		if(listItems.get(position).getWorkexp().equals("")){//工作经验
			listItemView.tv_years.setText("不限");
		}else{
			listItemView.tv_years.setText(listItems.get(position).getWorkexp());	
		}
		if(listItems.get(position).getWishjob().equals("")){//求职意向
			listItemView.tv_jobs.setText("暂无");
		}else{
			listItemView.tv_jobs.setText(listItems.get(position).getWishjob());	
		}	
		return convertView;
	}

	/**
	 * Holder cached in the row's tag; the ids match those used by the job seeker list since both
	 * inflate the same layout.
	 */
	public final class ListItemView { // 自定义控件集合
		public RoundImageView heading;
		public TextView tv_title;
		public TextView tv_name;
		public TextView tv_sex;
		public TextView tv_bir;
		public TextView tv_degree;
		public TextView tv_years;
		public TextView tv_jobs;
		public ImageView statusIv;
	}
}
