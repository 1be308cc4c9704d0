/*
 * Shows OfficeParam records in rows of office_td_item and adds a status badge to each row. getView
 * reuses a recycled row's cached views or inflates the layout and caches them in a ListItemView
 * tag. It then writes the title, salary, company title, area, degree, post time and experience. It
 * maps the record's bustatus code to a badge text, background and text colour. A tap on the row's
 * delete view is forwarded to the callback's plain onClick method, not the onClickTj, onClickSc or
 * onClickYq variants used by the other adapters.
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
public class OfficeTdAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater listContainer;           //视图容器
    /**
     * Called through onClick on each delete tap, with the row view, parent, position and the
     * delete view's id.
     */
    private ListItemClickHelp mCallback;

    /**
     * Kept by reference; both getCount and getView read it directly on every call.
     */
    private List<OfficeParam> list;

    public OfficeTdAdapter(Context context, List<OfficeParam> list, ListItemClickHelp callback){
        this.context = context;
        this.list = list;
        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
        this.mCallback = callback;
    }

    @Override
    public int getCount() {
        // There is one row per record; an empty list yields none.
        return this.list.size(); //返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; records are read from list only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns id 0 for every row.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        //自定义视图
        ListItemView listItemView = null;

        // This row layout differs from office_item: it adds the tv_bustatus badge, and its delete
        // view is tv_delete instead of reJobs_tv_delete. Both are looked up here once per inflated
        // row.
        if (convertView == null) {
            //获取布局文件的视图
            listItemView = new ListItemView();
            //获取控件对象
            convertView = listContainer.inflate(R.layout.office_td_item, null);

            listItemView.tv_title = (TextView)convertView.findViewById(R.id.recruiment_tv_title);

            listItemView.stateIv = (ImageView)convertView.findViewById(R.id.recruiment_iv_certified) ;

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

            listItemView.tv_bustatus = (TextView)convertView.findViewById(R.id.tv_bustatus);
            listItemView.tv_del = (TextView)convertView.findViewById(R.id.tv_delete);
            convertView.setTag(listItemView);                           //设置控件集到convertView

        }else {
            // A recycled row already holds its views in the tag set when it was inflated.
            listItemView = (ListItemView)convertView.getTag();
        }

        View view = convertView;

        final int position = pos;
        final int id = listItemView.tv_del.getId();

        // Rebinding the listener on every call keeps the reported position in step with the record
        // currently drawn in a recycled row.
        listItemView.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClick(view,parent,position,id);
            }
        });

        listItemView.tv_title.setText(list.get(pos).getJobtitle());

        // Salary "面议" is shown bare; any other value, e.g. "6000", is shown as "￥ 6000".
        if (list.get(pos).getSalary().equals("面议")) {
            listItemView.tv_money.setText(list.get(pos).getSalary());
        } else {
            listItemView.tv_money.setText("￥ "+list.get(pos).getSalary());
        }

        listItemView.tv_company.setText(list.get(pos).getComptitle());
        // Unlike OfficeScAdapter, area and degree are written as they come, with no "不限" fallback.
        listItemView.tv_area.setText(list.get(pos).getAreastr());
        listItemView.tv_degree.setText(list.get(pos).getDegree());

        // Appending "000" turns, e.g., "1500000000" into "1500000000000" before it is formatted.
        String st = list.get(pos).getAddtime().concat("000");
        listItemView.tv_time.setText(AppTools.timestampToDate(st));

        // Each branch sets text, background and text colour together, so no row mixes two states'
        // styles. The codes map as follows: "0" gives 未查看 in white on busstatus; "1" gives 已查看 in
        // app_colors on busstatus; "2" gives 已邀请 in white on busstatus1; "3" gives 已拒绝 in white on
        // busstatus2. The match is by exact string, and any other value leaves the badge as it was
        // last set, which on a recycled row means the previous record's status.
        if (list.get(pos).getBustatus().equals("0")) {
            listItemView.tv_bustatus.setText("未查看");
            listItemView.tv_bustatus.setBackgroundResource(R.drawable.busstatus);
            listItemView.tv_bustatus.setTextColor(context.getResources().getColor(R.color.app_white));
        } else if (list.get(pos).getBustatus().equals("1")) {
            listItemView.tv_bustatus.setText("已查看");
            listItemView.tv_bustatus.setBackgroundResource(R.drawable.busstatus);
            listItemView.tv_bustatus.setTextColor(context.getResources().getColor(R.color.app_colors));
        } else if (list.get(pos).getBustatus().equals("2")) {
            listItemView.tv_bustatus.setText("已邀请");
            listItemView.tv_bustatus.setBackgroundResource(R.drawable.busstatus1);
            listItemView.tv_bustatus.setTextColor(context.getResources().getColor(R.color.app_white));
        } else if (list.get(pos).getBustatus().equals("3")) {
            listItemView.tv_bustatus.setText("已拒绝");
            listItemView.tv_bustatus.setBackgroundResource(R.drawable.busstatus2);
            listItemView.tv_bustatus.setTextColor(context.getResources().getColor(R.color.app_white));
        }


        // Experience is written last, with no fallback for an empty value.
        listItemView.tv_years.setText(list.get(pos).getWorkexp());

        return  convertView;
    }
    /**
     * 自定义控件集合
     */
    class ListItemView{
        /**
         * Holds the child views of one row, including the status badge, found once and reused
         * through the view tag.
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
        public TextView tv_bustatus;
        public TextView tv_del;
    }
}
