/*
 * Lists OfficeVo records in rows of office_yq_item, showing job details together with contact and
 * interview details. getView reuses a recycled row's cached views or inflates the layout and
 * caches them. It fills in the job fields the same way as the other office adapters. It then
 * builds three labelled lines from the record's getBuinfo object: contact name and phone,
 * interview address, and interview time. Delete taps go to the callback's onClickYq.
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
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.vo.OfficeVo;

import java.util.List;

/**
 * 职位的adapter
 */
public class OfficeYqAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater listContainer;           //视图容器

    /**
     * Holds OfficeVo records rather than OfficeParam, because each row also needs the nested
     * getBuinfo details.
     */
    private List<OfficeVo> list;

    /**
     * Receives each delete tap through onClickYq.
     */
    private ListItemClickHelp mCallback;

    public OfficeYqAdapter(Context context, List<OfficeVo> list,ListItemClickHelp callback){
        this.context = context;
        this.list = list;
        this.mCallback = callback;
        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // The row count equals the list size, and an empty list shows nothing.
        return this.list.size(); //返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        // Returns null for all positions; getView reads list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for all rows.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        //自定义视图
        ListItemView listItemView = null;

        // This layout uses item_ ids instead of recruiment_ ids, so the lookups here are specific
        // to office_yq_item.
        if (convertView == null) {
            //获取布局文件的视图
            listItemView = new ListItemView();
            //获取控件对象
            convertView = listContainer.inflate(R.layout.office_yq_item, null);

            listItemView.tv_title = (TextView)convertView.findViewById(R.id.item_tv_title);

            listItemView.stateIv = (ImageView)convertView.findViewById(R.id.item_iv_certified2) ;

            listItemView.tv_money = (TextView)convertView.findViewById(R.id.item_tv_money);
            listItemView.tv_company = (TextView)convertView.findViewById(R.id.item_tv_company);

            listItemView.tv_area = (TextView)convertView.findViewById(R.id.item_tv_area);
            listItemView.tv_degree = (TextView)convertView.findViewById(R.id.item_tv_degree);
            listItemView.tv_years = (TextView)convertView.findViewById(R.id.item_tv_years);

            listItemView.tv_time = (TextView)convertView.findViewById(R.id.item_tv_time);
            listItemView.tv_del = (TextView)convertView.findViewById(R.id.item_tv_delete);

            listItemView.item_tv_name = (TextView)convertView.findViewById(R.id.item_tv_name);
            listItemView.item_tv_address = (TextView)convertView.findViewById(R.id.item_tv_address);
            listItemView.item_tv_time = (TextView)convertView.findViewById(R.id.item_tv_time);
            convertView.setTag(listItemView);                           //设置控件集到convertView

        }else {
            // On reuse, the tag set at inflation already holds the views.
            listItemView = (ListItemView)convertView.getTag();
        }

        View view = convertView;

        final int position = pos;
        final int id = listItemView.tv_del.getId();

        // Rebound on each call so that a recycled row reports the position it is drawing now.
        listItemView.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickYq(view,parent,position,id);
            }
        });

        listItemView.tv_title.setText(list.get(pos).getJobtitle());

        // Salary "面议" stays as it is; any other value, e.g. "9000", becomes "￥ 9000".
        if (list.get(pos).getSalary().equals("面议")) {
            listItemView.tv_money.setText(list.get(pos).getSalary());
        } else {
            listItemView.tv_money.setText("￥ "+list.get(pos).getSalary());
        }

        listItemView.tv_company.setText(list.get(pos).getComptitle());
        listItemView.tv_area.setText(list.get(pos).getAreastr());
        listItemView.tv_degree.setText(list.get(pos).getDegree());
        // Appending "000" scales the numeric text by 1000, e.g. "1500000000" becomes
        // "1500000000000".
        String st = list.get(pos).getAddtime().concat("000");
        listItemView.tv_time.setText(AppTools.timestampToDate(st));
        listItemView.tv_years.setText(list.get(pos).getWorkexp());

        // The name and phone are joined with the phone in brackets, e.g. nickname "N" and phone
        // "100" give "联系人：N(100)".
        listItemView.item_tv_name.setText("联系人："+list.get(pos).getBuinfo().getNickname()+"("+list.get(pos).getBuinfo().getPhone()+")");
        // Each label is prefixed to the raw value with no fallback, so an empty address shows only
        // the label.
        listItemView.item_tv_address.setText("面试地址："+list.get(pos).getBuinfo().getAddress());
        listItemView.item_tv_time.setText("面试时间："+list.get(pos).getBuinfo().getDatetime());
        return  convertView;
    }
    /**
     * 自定义控件集合
     */
    class ListItemView{
        /**
         * Holds the views of one row, including the three contact and interview lines, found once
         * per inflated layout.
         */
        public TextView tv_title;
        public ImageView stateIv;
        public TextView tv_money;
        public TextView tv_company;

        public TextView tv_area;
        public TextView tv_degree;
        public TextView tv_years;

        public TextView tv_distance;
        public TextView tv_time;
        public TextView tv_del;
        public TextView item_tv_name;
        public TextView item_tv_address;
        public TextView item_tv_time;
    }
}
