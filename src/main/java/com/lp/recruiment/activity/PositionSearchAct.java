/*
 * Shows a pull-to-refresh list of hot jobs and a search box. The box hands a keyword, together
 * with the province, city and coordinates received in the intent, to HomeSearchAct. request
 * fetches the job list, refills jobTplList with the parsed entries and posts message 1 to
 * mHandler, whose setData attaches an adapter. The cancel/search label follows the box's text, and
 * tapping it either searches or closes the screen to match.
 */
package com.lp.recruiment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.JobsLpAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.ClearEditText;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobsKzEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionSearchAct extends MyActivity {
    private Context context = this;
    /**
     * Pull-to-refresh list that shows the hot jobs.
     */
    private PullToRefreshListView scrollView;
    private ListView listView_old_data;
    private ClearEditText et_search;
    private TextView tv_cancel, clear_data_tv;
    /**
     * Always true here, so every load, including a pull-down refresh, shows the progress dialog.
     */
    private boolean isShow = true;
    private int page = 1;// 当前为第几页数据
    private List<JobsKzEntity> jobTplList;
    private RelativeLayout rl_cancel;
    /**
     * Static copies of the intent extras; both search paths forward them unchanged.
     */
    public static String provinceid,cityid,lng,lat;

    /**
     * 处理请求结果，刷新列表
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled, and request sends it after the list has been refilled.
            switch (msg.what) {
                case 1:
                    setData();
                    break;
                default:
                    break;
            }
        }
    };
    private void setData() {
        // A new adapter is built over the same list on each load instead of updating an existing
        // one.
        JobsLpAdapter jobTplAdapter = new JobsLpAdapter(this,jobTplList);
        scrollView.setAdapter(jobTplAdapter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_position_search);
        // initView finds scrollView before initViewRefresh attaches its listener, and initData
        // creates jobTplList before request's callback clears and fills it.
        initView();
        initViewRefresh();
        initData();

    }
    /**
     * 初始化控件
     */
    private void initView() {
        Intent intent = getIntent();
        provinceid = intent.getStringExtra("pid");
        cityid = intent.getStringExtra("cid");
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        scrollView = (PullToRefreshListView) findViewById(R.id.listview_search);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        rl_cancel = (RelativeLayout) findViewById(R.id.include_rl_cancel);
        clear_data_tv = (TextView) findViewById(R.id.clear_data_tv);
        listView_old_data = (ListView) findViewById(R.id.listView_old_data);
        et_search.addTextChangedListener(new MyTextWatcher());
        rl_cancel.setOnClickListener(new MyOnClickListener());
        /**
         * 监听回车键
         */
        // 设置完成搜素按钮
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean isClick = false;
                // For IME actions event is null, so the Enter check only applies to hardware key
                // events.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        isClick = true;
                    }
                }
                // The action is consumed whenever it is a search, even with an empty box, where
                // only a toast appears.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || isClick) {
                    if (et_search.getText().toString().length() > 0) {
                        Intent intent = new Intent();
                        intent.setClass(context, HomeSearchAct.class);
                        intent.putExtra("et_title", et_search.getText().toString());
                        intent.putExtra("pid", provinceid);
                        intent.putExtra("cid", cityid);
                        intent.putExtra("lng", lng);
                        intent.putExtra("lat", lat);
                        startActivity(intent);
                    } else {
                        AppTools.getToast(context, "搜索关键字不能为空！");
                    }
                    return true;
                }
                return false;
            }
        });

    }
    private void initViewRefresh() {
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from the first page and reloads with the dialog.
                page = 1;
                request(isShow);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // Only pull-down is enabled, so the empty pull-up handler cannot be triggered.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
    private void initData() {
        jobTplList = new ArrayList<JobsKzEntity>();
        request(isShow);
    }

    /**
     * Posts to the hot-jobs address with whatever initArray leaves in param and value, adding no
     * pairs of its own; passing false skips the dialog.
     */
    private void request(final boolean isShow) {
        initArray();
        if(isShow == true){
            progressDialog = dia.getLoginDialog(this,
                    getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_HOT_JOBS, new HttpApi.HttpRequestListener<String>() {

            @Override
            public void requestListener(String result) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                // Ends the pull-down animation when the load came from a refresh.
                if(scrollView.isRefreshing()){
                    scrollView.onRefreshComplete();
                }
                Log.i("TAG", result);
                try {
                    JSONObject rootJson = new JSONObject(result);
                    // optInt gives 0 for a missing or non-numeric status, so such replies leave
                    // the list unchanged.
                    int status = rootJson.optInt("status");

                    if (status == 1) {
                        Gson gson = new Gson();
                        JSONArray officeList = rootJson.getJSONArray("data");
                        // 当重新加载时，清空原来的数据
                        jobTplList.clear();
                        for (int i = 0; i < officeList.length(); i++) {
                            // Each array element is turned back into JSON text and mapped onto
                            // JobsKzEntity by Gson, which matches fields by name.
                            JobsKzEntity vo = gson.fromJson(officeList.get(i).toString(), JobsKzEntity.class);
                            jobTplList.add(vo);
                        }
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, param, value, true, true);
    }
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable arg0) {
            // The label reads 搜索 when there is text and 取消 when the box is empty, which matches
            // what the click handler does.
            if (arg0.toString().length() > 0) {
                tv_cancel.setText("搜索");
            } else {
                tv_cancel.setText("取消");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }
    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.include_rl_cancel:
                    String edit = et_search.getText().toString();
                    // Non-empty text runs the same search as the keyboard action, and empty text
                    // closes the screen.
                    if (edit.length() > 0) {
                        intent.setClass(context, HomeSearchAct.class);
                        intent.putExtra("et_title", edit);
                        intent.putExtra("pid", provinceid);
                        intent.putExtra("cid", cityid);
                        intent.putExtra("lng", lng);
                        intent.putExtra("lat", lat);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }

    }
}
