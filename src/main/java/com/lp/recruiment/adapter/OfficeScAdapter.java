/*
 * Fills rows of the same office_item layout that OfficeDyAdapter uses, from OfficeParam records.
 * For each position, getView reuses the cached views of a recycled row or inflates the layout and
 * caches them. It then writes the title, salary, company title, area, degree, experience and post
 * time. Area, degree and experience show "不限" when their value is null or empty. Delete taps go to
 * the callback's onClickSc with the row view, parent, position and the delete view's id.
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
import com.lp.recruiment.vo.OfficeParam;

import java.util.List;

/**
 * 职位的adapter
 */
public class OfficeScAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;           //视图容器

    /**
     * Stored as given; getView indexes it by pos, so the list must still hold that position when
     * the host draws the row.
     */
    private List<OfficeParam> list;

    /**
     * Receives each delete tap through onClickSc.
     */
    private ListItemClickHelp mCallback;        //条目里面控件的点击事件
    public OfficeScAdapter(Context context, List<OfficeParam> list, ListItemClickHelp callback){
        this.context = context;
        this.list = list;
        this.mCallback = callback;
        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return this.list.size(); //返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        // Returns null for all positions; row data comes only from list inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for all rows; no stable ids are offered.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        //自定义视图
        ListItemView listItemView = null;

        // With no recycled row, the layout is inflated and each child view is looked up once, then
        // kept in the tag for reuse.
        if (convertView == null) {
            //获取布局文件的视图
            listItemView = new ListItemView();
            convertView = listContainer.inflate(R.layout.office_item, null);

            listItemView.tv_title = (TextView)convertView.findViewById(R.id.recruiment_tv_title);

            listItemView.stateIv = (ImageView)convertView.findViewById(R.id.recruiment_iv_certified1) ;

            listItemView.tv_money = (TextView)convertView.findViewById(R.id.recruiment_tv_money);
            listItemView.tv_company = (TextView)convertView.findViewById(R.id.recruiment_tv_company);

            listItemView.tv_area = (TextView)convertView.findViewById(R.id.recruiment_tv_area);
            listItemView.tv_degree = (TextView)convertView.findViewById(R.id.recruiment_tv_degree);
            listItemView.tv_years = (TextView)convertView.findViewById(R.id.recruiment_tv_years);

            listItemView.tv_welfare_one = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_one);
            listItemView.tv_welfare_two = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_two);
            listItemView.tv_welfare_three = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_three);
            listItemView.tv_welfare_four = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_four);
            listItemView.tv_welfare_five = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_five);
            listItemView.tv_welfare_six = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_six);
            listItemView.tv_welfare_seven = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_seven);
            listItemView.tv_welfare_eight = (TextView)convertView.findViewById(R.id.recruiment_tv_welfare_eight);

            listItemView.tv_distance = (TextView)convertView.findViewById(R.id.recruiment_tv_distance);
            listItemView.tv_time = (TextView)convertView.findViewById(R.id.recruiment_tv_time);

            listItemView.tv_del = (TextView)convertView.findViewById(R.id.reJobs_tv_delete);

            convertView.setTag(listItemView);                           //设置控件集到convertView

        }else {
            // On reuse, the tag set at inflation already holds every child view.
            listItemView = (ListItemView)convertView.getTag();
        }

        View view = convertView;

        final int position = pos;
        final int id = listItemView.tv_del.getId();

        // The listener is rebound on each call so that a recycled row reports its current position
        // and not the one it was built for.
        listItemView.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickSc(view,parent,position,id);
            }
        });

        listItemView.tv_title.setText(list.get(pos).getJobtitle());

        // Salary "面议" is shown as is; any other value, such as "12000", is shown as "￥ 12000".
        if (list.get(pos).getSalary().equals("面议")) {
            listItemView.tv_money.setText(list.get(pos).getSalary());
        } else {
            listItemView.tv_money.setText("￥ "+list.get(pos).getSalary());
        }

        // The company text comes from getComptitle, whereas OfficeDyAdapter reads getComp_name.
        listItemView.tv_company.setText(list.get(pos).getComptitle());

        // The null test runs first, so equals is never called on null. For example, an areastr of
        // null or "" shows "不限", while "东区" is shown as is.
        if (list.get(pos).getAreastr() == null || list.get(pos).getAreastr().equals("")) {
            listItemView.tv_area.setText("不限");
        } else {
            listItemView.tv_area.setText(list.get(pos).getAreastr());
        }

        // Degree uses the same null-or-empty fallback to "不限" as area.
        if (list.get(pos).getDegree() == null || list.get(pos).getDegree().equals("")) {
            listItemView.tv_degree.setText("不限");
        } else {
            listItemView.tv_degree.setText(list.get(pos).getDegree());
        }

        // Three zeros are appended, so a value of "1500000000" reaches timestampToDate as
        // "1500000000000".
        String st = list.get(pos).getAddtime().concat("000");
        listItemView.tv_time.setText(AppTools.timestampToDate(st));

        // Experience follows the same fallback rule as area and degree.
        if (list.get(pos).getWorkexp() == null || list.get(pos).getWorkexp().equals("")) {
            listItemView.tv_years.setText("不限");
        } else {
            listItemView.tv_years.setText(list.get(pos).getWorkexp());
        }

        return  convertView;
    }
    /**
     * 自定义控件集合
     */
    class ListItemView{
        /**
         * Holds the child views of one row, found once at inflation and then stored as the row's
         * tag.
         */
        public TextView tv_title;
        public ImageView stateIv;
        public TextView tv_money;

        public TextView tv_company;
        public TextView tv_area;
        public TextView tv_degree;
        public TextView tv_years;

        public TextView tv_welfare_one;
        public TextView tv_welfare_two;
        public TextView tv_welfare_three;
        public TextView tv_welfare_four;

        public TextView tv_welfare_five;
        public TextView tv_welfare_six;
        public TextView tv_welfare_seven;
        public TextView tv_welfare_eight;

        public TextView tv_distance;
        public TextView tv_time;
        public TextView tv_del;
    }
}
