/*
 * Lists the user's work-history entries, loaded from the resume endpoint, and lets the user delete
 * one with a swipe or open one in ProjectEditorDetailsAct with a tap. request() fetches data.jobs,
 * maps each element with Gson and hands the result to setData, which refills the jobsList that
 * JobsAdapter draws. Loading runs in onCreate and again in every onResume, so returning from the
 * editor or the add screen shows fresh data. The swipe menu item asks for confirmation, then
 * requestDel sends the id and removes the matching row only after the server reports success.
 */
package com.lp.recruiment.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.JobsAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.swipemenulistview.SwipeMenu;
import com.lp.recruiment.swipemenulistview.SwipeMenuCreator;
import com.lp.recruiment.swipemenulistview.SwipeMenuItem;
import com.lp.recruiment.swipemenulistview.SwipeMenuListView;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述：项目经历
 */
public class ProjectExperienceAct extends MyActivity{

    private Context context = this;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private TextView title;
    private EditText contentEt;
    private SharedPreferences shared;
    private LinearLayout add_ll_projects;
    private SwipeMenuListView sListView;
    private JobsAdapter listAdapter;
    /**
     * Id of the row whose delete was last requested; the swipe menu callback writes it and the
     * dialog's confirm button reads it.
     */
    private String ids;
    /**
     * Backing list for the adapter. It is cleared, refilled and trimmed in place but never
     * replaced, so the adapter keeps reading the same list.
     */
    private List<MyResumeParam> jobsList = new ArrayList<MyResumeParam>();
    private Dialog hintDialog = null;
    /**
     * Nothing in this class changes it, so it stays 1 and each load replaces the whole list.
     */
    private int page = 1;
    /**
     * Also never changed here, so both requests always show the loading dialog.
     */
    private boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_experience);
        // request() starts before initListView creates listAdapter, and setData uses that adapter
        // when the reply is handled.
        initView();
        request();
        initListView();
    }

    private void initView(){
        shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);

        backIv.setBackgroundResource(R.drawable.back2x);
        add_ll_projects = (LinearLayout)findViewById(R.id.add_ll_projects);
        title.setText("工作经历");
        title.setTextColor(Color.WHITE);

        backBtn.setOnClickListener(new MyListener());
        add_ll_projects.setOnClickListener(new MyListener());
    }
    private void initListView() {
        sListView = (SwipeMenuListView) findViewById(R.id.exlist);
        // The adapter is given jobsList itself, which is why setData and requestDel call
        // notifyDataSetChanged after they change that list.
        listAdapter = new JobsAdapter(context, jobsList);
        sListView.setAdapter(listAdapter);
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped row's position. The row's fields go out as string extras
                // under the keys ProjectEditorDetailsAct reads, with the numeric id turned into a
                // string.
                String ids = String.valueOf(jobsList.get(arg2).getId());
                String company = jobsList.get(arg2).getCompany();
                String job = jobsList.get(arg2).getJob();
                String startTime = jobsList.get(arg2).getStarttime();
                String endTime = jobsList.get(arg2).getEndtime();
                String desc = jobsList.get(arg2).getJobdesc();
                Intent intent = new Intent(context, ProjectEditorDetailsAct.class);
                intent.putExtra("id",ids);
                intent.putExtra("company", company);
                intent.putExtra("job", job);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("desc", desc);
                // Started without a result; the saved edit shows up through the reload in
                // onResume.
                startActivity(intent);
            }
        });
        // 滑动时创建删除按钮
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                createDeleteMenu(menu);
            }

            //通过SwipeMenu类添加一个SwipeMenuItem实现删除按钮
            private void createDeleteMenu(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // set item background
                deleteItem.setBackground(getResources().getDrawable(R.drawable.bg_modify_business_del));
                // set item width  
                deleteItem.setWidth(MainUtils.Dp2Px(context, 90));
                // set item title  按钮上的标题
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);//白色的标题
                // 添加一个删除按钮的menu
                menu.addMenuItem(deleteItem);
            }
        };
        //设置menu 显示的样式
        sListView.setMenuCreator(creator);
        //设置要显示menu 的点击事件的回调
        sListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override

            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The id is read before the dialog is shown, while the position still holds the
                // swiped row.
                ids = String.valueOf(jobsList.get(position).getId());
                // The confirm button closes the dialog right after calling requestDel, and
                // requestDel reports the outcome with its own toast.
                hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is removed locally only once the server confirms the delete.
                        requestDel(ids);
                        hintDialog.dismiss();
                    }
                }, "提示", getString(R.string.other_dialog_delete), true);
                hintDialog.show();
            }
        });
    }
    /**
     * 工作经历
     */
    private void request() {
        initArray();
        param.add("token");
        value.add(shared.getString("token", ""));
        // A new loading dialog is made only when none is showing, so the back-to-back calls from
        // onCreate and onResume reuse the one already on screen instead of stacking a second.
        if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_MY_RESUME, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("TAG", result);
                // Dismissed before parsing, so a bad reply still clears the dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject rootObject = new JSONObject(result);
                    if (rootObject.optInt("status") == 1) {
                        // Expected reply: status 1 with data.jobs as an array. Each element is
                        // serialised back to a string and mapped by Gson onto MyResumeParam.
                        JSONObject jsonObject = rootObject.getJSONObject("data");
                        Gson gson = new Gson();
                        JSONArray jsonArray = jsonObject.getJSONArray("jobs");
                        List<MyResumeParam> showList = new ArrayList<MyResumeParam>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.optJSONObject(i);
                            MyResumeParam vo = gson.fromJson(object.toString(), MyResumeParam.class);
                            showList.add(vo);
                        }
                        // Parsing into a separate list first means a failure partway through
                        // leaves jobsList as it was.
                        setData(showList);
                    }else {
                        AppTools.getToast(context, rootObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged here; unlike the delete request, no toast is
                    // shown.
                    e.printStackTrace();
                }
            }
        }, param, value, true, false);
    }

    private void setData(List<MyResumeParam> foreshowList) {
        if (page == 1) {
            jobsList.clear();
        }
        for (MyResumeParam vo : foreshowList) {
            jobsList.add(vo);
        }
        listAdapter.notifyDataSetChanged();
    }
    private void requestDel(final String id) {
        initArray();
        param.add("token");
        value.add(shared.getString("token", ""));
        param.add("type");
        value.add("jobs");
        param.add("id");
        value.add(id);
        // Unlike request(), this always creates a new dialog and overwrites the reference to any
        // earlier one.
        if (isShow) {
            progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_DELATE_RESUME, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                AppTools.debug("TAG", result);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject rootObject = new JSONObject(result);
                    if (rootObject.optInt("status") == 1) {
                        AppTools.getToast(context, "删除成功！");
                        // Removes the first row whose id, as a string, equals the sent id, then
                        // stops. If the list was reloaded in the meantime and no row matches,
                        // nothing changes.
                        for (int i = 0; i < jobsList.size(); i++) {
                            if (String.valueOf(jobsList.get(i).getId()).equals(id)) {
                                jobsList.remove(i);
                                listAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        AppTools.getToast(context, rootObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppTools.getToast(context, getString(R.string.http_err));
                }
            }
        }, param, value, true, false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        request();
    }
    private class MyListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // One Intent is built on every click but is used only in the add case.
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.add_ll_projects:
                    // Opens ProjectDetailsAct with no extras to create an entry; the list
                    // refreshes through onResume when that screen closes.
                    intent.setClass(context,ProjectDetailsAct.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
