/*
 * Binds a list of OfficeParam job records to rows inflated from office_item. The host asks
 * getCount for the number of rows, then calls getView for each visible position. getView either
 * inflates a fresh row and caches its child views in a ListItemView tag, or reuses the tag of a
 * recycled row. It then fills in the title, salary, company name, city, degree, experience and
 * post time from the record at that position. A tap on the row's delete view is passed to the
 * ListItemClickHelp callback through onClickTj.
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
public class OfficeDyAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;           //视图容器

    /**
     * The caller's list is stored by reference, not copied, so later changes to it show up on the
     * next redraw; getCount and getView both read it directly.
     */
    private List<OfficeParam> list;

    /**
     * Called through onClickTj on every delete tap, with no null check before the call.
     */
    private  ListItemClickHelp mCallback;       //条目里面控件的点击事件

    public OfficeDyAdapter(Context context, List<OfficeParam> list, ListItemClickHelp callback){
        this.context = context;
        this.list = list;
        this.mCallback = callback;
        listContainer = LayoutInflater.from(context);   //创建视图容器并设置上下文
    }

    @Override
    public int getCount() {
        // There is one row per record; an empty list gives no rows, so getView is never asked for
        // a position.
        return this.list.size(); //返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so records cannot be fetched through the adapter;
        // getView reads them straight from list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        //自定义视图
        ListItemView listItemView = null;

        // A null convertView means no recycled row is available. The layout is inflated here and
        // its children are looked up once and stored in the tag, so later reuses skip the
        // findViewById calls.
        if (convertView == null) {
            //获取布局文件的视图
            listItemView = new ListItemView();
            //获取控件对象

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
            // A recycled row carries the holder set by setTag when this adapter first inflated it.
            listItemView = (ListItemView)convertView.getTag();
        }

        View view = convertView;

        final int position = pos;
        final int id = listItemView.tv_del.getId();

        // The listener is set again on every call and replaces the one from the row's previous
        // use, so a click on a recycled row reports the current pos, not an old one.
        listItemView.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.onClickTj(view,parent,position,id);
            }
        });

        listItemView.tv_title.setText(list.get(pos).getJobtitle());

        // Only the exact salary "面议" is shown unchanged; any other value gets a prefix, e.g.
        // "8000" becomes "￥ 8000".
        if (list.get(pos).getSalary().equals("面议")) {
            listItemView.tv_money.setText(list.get(pos).getSalary());
        } else {
            listItemView.tv_money.setText("￥ "+list.get(pos).getSalary());
        }

        listItemView.tv_company.setText(list.get(pos).getComp_name());
        listItemView.tv_area.setText(list.get(pos).getCityname());
        listItemView.tv_degree.setText(list.get(pos).getDegree());

        // Appending "000" multiplies the numeric text by 1000 before formatting, e.g. "1500000000"
        // becomes "1500000000000".
        String st = list.get(pos).getAddtime().concat("000");
        listItemView.tv_time.setText(AppTools.timestampToDate(st));

        listItemView.tv_years.setText(list.get(pos).getWorkexp());
        return  convertView;
    }
    /**
     * 自定义控件集合
     */
    class ListItemView{
        /**
         * Holds the child views of one row, found once at inflation and read back from the view
         * tag on each reuse.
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
