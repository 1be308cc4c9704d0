/*
 * Binds HomeBusiParam records, each a job seeker, into list_bus_home_item rows showing a round
 * head image, name, major, gender text and icon, birthday, degree, work experience and wished job.
 * Each row's views are looked up once when inflated and kept in a ListItemView tag, then reused
 * when the list recycles the row. The head image URL is BaseParam.URL_IMGHEADING joined with the
 * record's headimg and is handed to the shared ImageLoader for the round view. Each text field
 * falls back to a fixed placeholder when the record's value is an empty string.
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
import com.lp.recruiment.business.vo.HomeBusiParam;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.view.RoundImageView;
import com.lp.recruiment.vo.BaseParam;

import java.util.List;

/**
 * 求职者列表
 * 
 * 
 */
public class HomeAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private LayoutInflater listContainer;// 视图容器
	/**
	 * Kept as the caller's reference; getView calls equals on each record's string fields, so
	 * those getters must not return null.
	 */
	private List<HomeBusiParam> listItems;// 数据集合

	public HomeAdapter(Context context, List<HomeBusiParam> data) {
		this.context = context;
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = data;

	}
	@Override
	public int getCount() {
		return listItems.size();// 返回数组的长度
	}
	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;
		// Inflation and view lookup happen only when the list supplies no recycled row.
		if (convertView == null) {
			listItemView = new ListItemView();
			convertView = listContainer.inflate(R.layout.list_bus_home_item,null);
			// 获取控件对象
			listItemView.heading = (RoundImageView) convertView.findViewById(R.id.business_iv_head);
			listItemView.tv_title = (TextView) convertView.findViewById(R.id.business_tv_title);// 专业
			listItemView.statusIv = (ImageView) convertView.findViewById(R.id.business_iv_sex);// 性别
			listItemView.tv_name = (TextView) convertView.findViewById(R.id.business_tv_name);// 姓名
			listItemView.tv_sex = (TextView) convertView.findViewById(R.id.business_tv_sex);// 性别
			listItemView.tv_bir = (TextView) convertView.findViewById(R.id.business_tv_birthday);// 年龄
			listItemView.tv_degree = (TextView) convertView.findViewById(R.id.business_tv_degree);// 学历
			listItemView.tv_years = (TextView) convertView.findViewById(R.id.business_tv_years);// 经验
			listItemView.tv_jobs = (TextView) convertView.findViewById(R.id.business_tv_job);// 求职意向

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 设置文字和图片
		String url = BaseParam.URL_IMGHEADING + listItems.get(position).getHeadimg();
		// Requested on every bind, so a recycled row asks for the current record's image rather
		// than keeping the old one.
		ImageLoader.getInstances(context).DisplayImage(url, listItemView.heading);
		// An empty username shows the placeholder "未知"; any other value is shown as it is.
		if (listItems.get(position).getUsername().equals("")) {// 姓名
			listItemView.tv_name.setText("未知");
		} else {
			listItemView.tv_name.setText(listItems.get(position).getUsername());
		}
		if (listItems.get(position).getMajor().equals("")) {// 专业
			listItemView.tv_title.setText("暂无");
		} else {
			listItemView.tv_title.setText(listItems.get(position).getMajor());
		}
		// Gender is a string code: "0" is unrestricted, "1" male, "2" female. Any other code
		// clears the sex text and icon, so a recycled row does not keep the previous item's.
		if (listItems.get(position).getGender().equals("0")) {// 性别
			listItemView.tv_sex.setText("不限");
			listItemView.statusIv.setBackgroundResource(R.drawable.academic);
		} else if (listItems.get(position).getGender().equals("1")) {
			listItemView.tv_sex.setText("男");
			listItemView.statusIv.setBackgroundResource(R.drawable.sex1);
		} else if (listItems.get(position).getGender().equals("2")) {
			listItemView.tv_sex.setText("女");
			listItemView.statusIv.setBackgroundResource(R.drawable.sex2);
		} else {
			listItemView.tv_sex.setText("");
			listItemView.statusIv.setBackgroundResource(0);
		}
		// The birthday string is shown as given; nothing here turns it into an age.
		if (listItems.get(position).getBirthday().equals("")) {// 生日
			listItemView.tv_bir.setText("未知");
		} else {
			listItemView.tv_bir.setText(listItems.get(position).getBirthday());
		}
		// Empty degree and empty work experience both fall back to "不限", while empty major and
		// wished job use "暂无".
		if (listItems.get(position).getDegree().equals("")) {// 学历
			listItemView.tv_degree.setText("不限");
		} else {
			listItemView.tv_degree.setText(listItems.get(position).getDegree());
		}
		if (listItems.get(position).getWorkexp().equals("")) {// 工作经验
			listItemView.tv_years.setText("不限");
		} else {
			listItemView.tv_years.setText(listItems.get(position).getWorkexp());
		}
		if (listItems.get(position).getWishjob().equals("")) {// 求职意向
			listItemView.tv_jobs.setText("暂无");
		} else {
			listItemView.tv_jobs.setText(listItems.get(position).getWishjob());
		}
		return convertView;
	}
		/**
		 * Holder stored as the row's tag; heading must be a RoundImageView because the ImageLoader
		 * target is taken from it.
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
