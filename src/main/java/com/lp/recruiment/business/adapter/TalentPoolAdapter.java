/*
 * Turns a list of HomeBusiParam records into rows of the list_bus_pool_item layout for a list
 * view. getView inflates a row only when no recycled view is offered and keeps its child views in
 * a ListItemView tag, so later calls just rebind. Each text field shows a placeholder when its
 * value is the empty string, gender picks both a label and an icon, and the last three lines show
 * the interview contact, time and place from getBuinfo().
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

public class TalentPoolAdapter extends BaseAdapter {
    private LayoutInflater listContainer;//视图容器
    private List<HomeBusiParam> listItems;//人才库列表
    private Context context;
    /**
     * The list is kept as passed, not copied, and every getCount and getView call reads it again,
     * so its size at that moment limits the valid positions.
     */
    public TalentPoolAdapter(Context context, List<HomeBusiParam> listItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);//创建视图容器并设置上下文
        this.listItems = listItems;
    }

    public int getCount() {
        return listItems.size();
    }

    public Object getItem(int position) {
        return listItems.get(position);
    }

    /**
     * The id is just the position, so an id names a different record once the list is reordered or
     * changed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ListItemView listItemView = null;
        // A null convertView means there is no row to recycle: inflate one, look up each child
        // view once and store them in the tag so reused rows skip findViewById.
        if (convertView == null) {
            listItemView = new ListItemView();
            // 获取list_bus_pool_item布局文件的视图
            convertView = listContainer.inflate(R.layout.list_bus_pool_item, null);
            // 获取控件对象
            listItemView.heading = (RoundImageView) convertView.findViewById(R.id.business_iv_head);
            listItemView.tv_title = (TextView) convertView.findViewById(R.id.business_tv_title);
            listItemView.statusIv = (ImageView) convertView.findViewById(R.id.business_iv_sex);
            listItemView.tv_name = (TextView) convertView.findViewById(R.id.business_tv_name);
            listItemView.tv_sex = (TextView) convertView.findViewById(R.id.business_tv_sex);
            listItemView.tv_bir = (TextView) convertView.findViewById(R.id.business_tv_birthday);
            listItemView.tv_degree = (TextView) convertView.findViewById(R.id.business_tv_degree);
            listItemView.tv_years = (TextView) convertView.findViewById(R.id.business_tv_years);
            listItemView.tv_jobs = (TextView) convertView.findViewById(R.id.business_tv_job);
            listItemView.yq_tv_nickname=(TextView)convertView.findViewById(R.id.yq_tv_nickname);
            listItemView.yq_tv_time=(TextView)convertView.findViewById(R.id.yq_tv_time);
            listItemView.yq_tv_adr=(TextView)convertView.findViewById(R.id.yq_tv_adr);
            // 缓存控件对象，供复用
            convertView.setTag(listItemView);
        } else {
            // A recycled row always comes from the branch above, so its tag is the ListItemView
            // stored there.
            listItemView = (ListItemView) convertView.getTag();
        }
        // The avatar URL is the shared base path followed by the record's headimg value, and the
        // view and URL go to the shared ImageLoader.
        String url=BaseParam.URL_IMGHEADING+listItems.get(position).getHeadimg();
        ImageLoader.getInstances(context).DisplayImage(url,listItemView.heading);
        // These checks compare with equals on each field, so username, major, gender, birthday,
        // degree, workexp and wishjob must not be null; an empty string shows the placeholder
        // instead.
        if(listItems.get(position).getUsername().equals("")){
            listItemView.tv_name.setText("未知");
        }else{
            listItemView.tv_name.setText(listItems.get(position).getUsername());
        }
        if(listItems.get(position).getMajor().equals("")){
            listItemView.tv_title.setText("暂无");
        }else{
            listItemView.tv_title.setText(listItems.get(position).getMajor());
        }

        // Gender "0", "1" and "2" pick both text and icon. Any other value clears both, so a
        // recycled row does not keep the previous item's gender.
        if(listItems.get(position).getGender().equals("0")){
            listItemView. tv_sex.setText("不限");
            listItemView.statusIv.setBackgroundResource(R.drawable.academic);
        }else if(listItems.get(position).getGender().equals("1")){
            listItemView. tv_sex.setText("男");
            listItemView.statusIv.setBackgroundResource(R.drawable.sex1);
        }else if(listItems.get(position).getGender().equals("2")){
            listItemView. tv_sex.setText("女");
            listItemView.statusIv.setBackgroundResource(R.drawable.sex2);
        }else{
            listItemView. tv_sex.setText("");
            listItemView.statusIv.setBackgroundResource(0);
        }
        if(listItems.get(position).getBirthday().equals("")){
            listItemView. tv_bir.setText("暂无");
        }else{
            listItemView.tv_bir.setText(listItems.get(position).getBirthday());
        }

        if(listItems.get(position).getDegree().equals("")){
            listItemView.tv_degree.setText("暂无");
        }else{
            listItemView.tv_degree.setText(listItems.get(position).getDegree());
        }

        if(listItems.get(position).getWorkexp().equals("")){
            listItemView.tv_years.setText("暂无");
        }else{
            listItemView.tv_years.setText(listItems.get(position).getWorkexp());
        }

        // Unlike the other fields, an empty wished-for job shows "面试" rather than "暂无".
        if(listItems.get(position).getWishjob().equals("")){
            listItemView.tv_jobs.setText("面试");
        }else{
            listItemView.tv_jobs.setText(listItems.get(position).getWishjob());
        }
        // getBuinfo() must return an object, since its nickname and phone are joined into one
        // line, for example "联系人：name(phone)".
        listItemView.yq_tv_nickname.setText("联系人："+listItems.get(position).getBuinfo().getNickname()+"("+listItems.get(position).getBuinfo().getPhone()+")");
        listItemView.yq_tv_time.setText("面试时间："+listItems.get(position).getBuinfo().getDatetime());
        listItemView.yq_tv_adr.setText("面试地点："+ listItems.get(position).getBuinfo().getAddress());
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row; getView fills them on every bind.
     */
    public final class ListItemView {
        private TextView tv_name, tv_title, tv_sex, tv_bir, tv_degree, tv_years, tv_jobs, yq_tv_nickname, yq_tv_time,yq_tv_adr,yq_tv_phone;
        private RoundImageView heading;
        private ImageView  statusIv;
    }
}
