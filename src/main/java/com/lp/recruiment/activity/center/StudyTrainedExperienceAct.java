/*
 * Lists the education entries of the user's resume and lets the user edit, add or delete them.
 * request fetches the resume with the stored token, turns its "edu" array into MyResumeParam
 * objects with Gson and passes them to setData, which refills studyList, the same list object the
 * StudyAdapter draws from. Tapping a row sends that entry's fields as Intent extras to
 * StudyEditorDetailsAct, and the add row opens StudyDetailsAct. onResume reloads the list, so
 * entries saved on those screens appear on return. A swipe-menu delete asks for confirmation,
 * calls the delete endpoint and removes the row once the server agrees.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.StudyAdapter;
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
 * 教育经历
 */
public class StudyTrainedExperienceAct extends MyActivity {

    private Context context = this;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private TextView title;
    private LinearLayout add_ll_study;
    private PullToRefreshListView listView;
    private StudyAdapter listAdapter;
    /**
     * Backing list handed to StudyAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter always reads this one object.
     */
    private List<MyResumeParam> studyList = new ArrayList<MyResumeParam>();
    private EditText contentEt;
    /**
     * isShow stays true in the shown code, so every fetch and delete puts up a progress dialog.
     */
    private boolean isShow = true;
    /**
     * page stays 1 in the shown code, so setData always clears the list before adding and each
     * load replaces the whole list.
     */
    private int page = 1;
    private Dialog hintDialog = null;
    private SharedPreferences shared;
    /**
     * Id of the row most recently swiped; the confirm button reads this field at the moment it is
     * tapped.
     */
    private String ids;
    private SwipeMenuListView sListView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_experience);
        initView();
        request();
        initListView();

    }

    /**
     * 加载控件
     */
    private void initView() {
        shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        add_ll_study = (LinearLayout) findViewById(R.id.add_ll_study);

        backIv.setBackgroundResource(R.drawable.back2x);
        title.setText("教育经历");
        title.setTextColor(Color.WHITE);
        backBtn.setOnClickListener(new MyListener());
        add_ll_study.setOnClickListener(new MyListener());

    }

    private void initListView() {
        sListView = (SwipeMenuListView) findViewById(R.id.studylist);
        listAdapter = new StudyAdapter(context, studyList);
        sListView.setAdapter(listAdapter);
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes studyList directly, and the id is turned into a String
                // because the editor reads it with getStringExtra. The extra keys here must match
                // the names StudyEditorDetailsAct reads.
                String ids = String.valueOf(studyList.get(position).getId());
                String sName = studyList.get(position).getSchool_name();
                String degree = studyList.get(position).getDegree();
                String major = studyList.get(position).getMajor();
                String startTime = studyList.get(position).getStarttime();
                String endTime = studyList.get(position).getEndtime();
                Intent intent = new Intent(context, StudyEditorDetailsAct.class);
                intent.putExtra("id", ids);
                intent.putExtra("sName", sName);
                intent.putExtra("degree", degree);
                intent.putExtra("major", major);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                startActivity(intent);
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The creator adds a single item, the delete button, so onMenuItemClick acts on
                // the position alone and ignores the item index.
                createDeleteMenu(menu);

            }

            private void createDeleteMenu(SwipeMenu menu) {
                // 创建删除按钮
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // 设置按钮背景
                deleteItem.setBackground(getResources().getDrawable(
                        R.drawable.bg_modify_business_del));
                // 设置按钮宽度
                deleteItem.setWidth(MainUtils.Dp2Px(context, 90));
                // 设置按钮标题
                deleteItem.setTitle("删除");
                // 设置按钮标题文字大小
                deleteItem.setTitleSize(18);
                // 设置按钮标题颜色
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        sListView.setMenuCreator(creator);
        sListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(final int position, SwipeMenu menu,
                                                int index) {
                        // The id is captured when the menu item is clicked, before the
                        // confirmation dialog opens, so the delete targets the swiped row even if
                        // the list changes while the dialog is shown.
                        ids = String.valueOf(studyList.get(position).getId());
                        hintDialog = dia.getHintDialog(context,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The row is removed from the list only once the server
                                        // confirms the delete.
                                        requestDel(ids);
                                        // The confirmation dialog is closed right after the delete
                                        // request is issued; the result is handled in requestDel's
                                        // callback.
                                        hintDialog.dismiss();
                                    }
                                }, "提示", getString(R.string.other_dialog_delete), true);
                        hintDialog.show();

                    }
                });


    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One Intent is created per click, but only the add branch uses it.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.add_ll_study:
                    intent.setClass(context, StudyDetailsAct.class);
                    startActivity(intent);
                    break;
                case R.id.include_rl_left:
                    finish();
                    break;
            }

        }

    }

    private void request() {
        initArray();
        param.add("token");
        // Only the token is sent; the reply carries the whole resume, of which just the education
        // part is used.
        value.add(shared.getString("token", ""));
        if (isShow) {
            // progressDialog is about to be replaced, so one still showing from an earlier load is
            // dismissed first rather than being left on screen with no reference.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_MY_RESUME,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        AppTools.debug("TAG", result);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject rootObject = new JSONObject(result);
                            if (rootObject.optInt("status") == 1) {
                                JSONObject jsonObject = rootObject.getJSONObject("data");
                                Gson gson = new Gson();
                                // A reply without "data" or without its "edu" array throws here
                                // and ends in the generic error toast, leaving the list unchanged.
                                JSONArray jsonArray = jsonObject.getJSONArray("edu");
                                List<MyResumeParam> showList = new ArrayList<MyResumeParam>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each element is turned back into text and parsed by Gson
                                    // into MyResumeParam, so the JSON keys must match that class's
                                    // fields.
                                    MyResumeParam vo = gson.fromJson(object.toString(),
                                            MyResumeParam.class);
                                    showList.add(vo);
                                }
                                setData(showList);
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

    private void setData(List<MyResumeParam> foreshowList) {
        // On page 1 the old rows are cleared so the reply replaces them; on any other page the
        // rows would be appended.
        if (page == 1) {
            studyList.clear();
        }
        for (MyResumeParam vo : foreshowList) {
            studyList.add(vo);
        }
        // The adapter is notified once, after every row is added, so the list redraws a single
        // time.
        listAdapter.notifyDataSetChanged();
    }

    private void requestDel(final String id) {
        initArray();
        param.add("token");
        value.add(shared.getString("token", ""));
        param.add("type");
        value.add("edu");
        param.add("id");
        value.add(id);

        if (isShow) {
            progressDialog = dia.getLoginDialog(context,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_DELATE_RESUME,
                new HttpApi.HttpRequestListener<String>() {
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
                                for (int i = 0; i < studyList.size(); i++) {
                                    // Rows are matched by id rather than by the swiped position;
                                    // the first match is removed and the loop stops. If the id is
                                    // no longer in the list, nothing is removed.
                                    if (String.valueOf(studyList.get(i).getId()).equals(id)) {
                                        studyList.remove(i);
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

    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front: right after onCreate's first load, and
        // again on return from the edit or add screens, so their changes show up.
        request();

    }
}
