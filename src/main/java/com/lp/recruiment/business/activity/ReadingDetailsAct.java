/*
 * Shows a job's details. onCreate reads the job id and page title from the launching Intent, sets
 * the header, and loads into a WebView a details page whose URL is a base address plus that id.
 * requestRefresh is a second path: it posts the stored token and job id to a details endpoint and
 * fills text views from the JSON reply. The header's left button closes the screen.
 */
package com.lp.recruiment.business.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobEntity;

import org.json.JSONObject;

/**
 * 详情查看界面Act
 */
@SuppressLint("SetJavaScriptEnabled")
public class ReadingDetailsAct extends MyActivity {
    // 页面Activity
    // ------------------------------------------------------------------------------------------

    /** 当前Activity上下文 */
    private Context context = this;
    // ------------------------------------------------------------------------------------------

    // 页面组件
    // ------------------------------------------------------------------------------------------
    /**
     * 标题
     */
    private TextView title, detail_tv_title, detail_tv_compTitle,detail_tv_salary, detail_tv_address,detail_tv_exp, detail_tv_degree, detail_tv_jobduty,detail_tv_jobdesc;
    /** 左侧回退按钮 */
    private RelativeLayout backBtn;
    /** 回退按钮 */
    private ImageView backIv;
    // ------------------------------------------------------------------------------------------

    // 数据Params
    // ------------------------------------------------------------------------------------------
    private String ids, details_url, tv_title;
    // ------------------------------------------------------------------------------------------

    // 其他数据
    // ------------------------------------------------------------------------------------------



    /**
     * 用户信息
     */
    private SharedPreferences shared;
    // ------------------------------------------------------------------------------------------
    private boolean isShow = true;

    // create
    // ==========================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reading_details);
        // 得到意图
        Intent intent = getIntent();
        // Both extras are read before initView, which uses tv_title for the header and ids for the
        // URL; a missing "id" leaves ids null, and the concat in myWedDetails then throws.
        ids = intent.getStringExtra("id");
        tv_title = intent.getStringExtra("tv_title");
        initView();
    }

    // initView
    // ==========================================================================================================

    /** 初始化控件 */
    private void initView() {
        // The "settings" preferences are where requestRefresh reads the "token" value; an absent
        // token is sent as an empty string.
        shared = getSharedPreferences("settings", MODE_PRIVATE);
        title = (TextView) findViewById(R.id.include_tv_title);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        backIv.setBackgroundResource(R.drawable.back2x);

        title.setText(tv_title);
        backBtn.setOnClickListener(new MyListener());
        myWedDetails();
    }

    // 加载招聘详情页面
    private void myWedDetails() {
        WebView comp_webView = (WebView) findViewById(R.id.details_web_view3);
        WebSettings webSettings = comp_webView.getSettings();
        // JavaScript is enabled, so scripts in the loaded page run; SINGLE_COLUMN layout together
        // with overview mode fits the page to the view width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);

        // The id is appended as is, with no encoding or separator. For example, id 12 gives
        // WEB_GET_DETAILS followed directly by "12", so the base must already end where the id
        // belongs.
        details_url = BaseParam.WEB_GET_DETAILS.concat(ids);

        AppTools.debug("^^^^^^^^", details_url);
        // 加载详情页面的网址
        comp_webView.loadUrl(details_url);
        // 使得图片能够自适应手机屏幕的大小
        comp_webView.getSettings().setUseWideViewPort(true);
        // 启用内置缩放控件
        comp_webView.getSettings().setBuiltInZoomControls(true);


        // Loading the link in the same view and returning true keeps every followed link inside
        // this WebView instead of handing it to another app.
        comp_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    // requestRefresh
    // ==========================================================================================================

    /**
     * 赚多币 列表条目详情 接口的实现
     */
    private void requestRefresh(String ids) {
        // param and value are parallel lists: each name goes with the value added right after it,
        // so the two add calls for a field must stay paired and in the same order.
        initArray();
        param.add("token");
        value.add(shared.getString("token", ""));
        param.add("job_id");
        value.add(ids);
        // isShow starts as true and decides whether a progress dialog covers the request; the
        // reply handler dismisses the dialog if it is still showing.
        if (isShow) {
            progressDialog = dia.getLoginDialog(ReadingDetailsAct.this, getString(R.string.dialog_msg));
            progressDialog.show();
        }
        HttpApi.generalRequest(BaseParam.URL_DELTAILS_EARNDUOBI_COLLECTION,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    public void requestListener(String result) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Log.i("TAG",result);
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            // optInt gives 0 when "status" is missing, so only an explicit status
                            // of 1 counts as success; any other value shows the no-data toast.
                            if (rootJson.optInt("status") == 1) {
                                Gson gson = new Gson();
                                // getJSONObject throws if "data" is absent or not an object; that
                                // error, like any parse or view error in this block, lands in the
                                // catch and shows the network error toast.
                                JSONObject dataObj = rootJson.getJSONObject("data");
                                JobEntity vo = gson.fromJson(dataObj.toString(),JobEntity.class);
                                //赋值
                                detail_tv_title.setText(vo.getTitle());
                                detail_tv_compTitle.setText(vo.getCompTitle());
                                detail_tv_salary.setText(vo.getSalary());
                                detail_tv_exp.setText(vo.getExp());
                                detail_tv_degree.setText(vo.getDegree());
                                detail_tv_address.setText(Html.fromHtml(vo.getAdress()));
                                // A null description or duty falls back to a fixed placeholder,
                                // while non-null text is parsed as HTML, so markup in the reply is
                                // rendered.
                                if (vo.getJobdesc()==null){
                                    detail_tv_jobdesc.setText(Html.fromHtml("暂无相关数据！"));
                                }else{
                                    detail_tv_jobdesc.setText(Html.fromHtml(vo.getJobdesc()));
                                }
                                if (vo.getJobduty()==null){
                                    detail_tv_jobduty.setText(Html.fromHtml("暂无相关数据！"));
                                }else{
                                    detail_tv_jobduty.setText(Html.fromHtml(vo.getJobduty()));
                                }

                            } else {
                                AppTools.getToast(context, "没有相关数据！");
                            }
                        } catch (Exception e) {
                            AppTools.getToast(context, getString(R.string.http_err));
                        }
                    }
                }, param, value, true, false);
    }


    // 按钮监听事件
    // ==========================================================================================================
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the header's left area is handled, and it closes this screen.
                case R.id.include_rl_left:
                    finish();
                    break;
            }
        }
    }
}
