/*
 * Shows one job fair, picked by the "id" intent extra, as a header of fair fields above a two-page
 * ViewPager. onCreate fills the header from the fair-info endpoint, builds the pager, and only
 * then wires the grid, because the grid lives inside the second inflated page. Tab taps and swipes
 * both go through doTabBusinessPage, which moves the indicator line and re-requests that page's
 * data on every selection. Page 0 fills three text views from fair info, and page 1 loads a
 * company list into busyList behind the grid. The title bar's right text sends an application, or
 * opens LoginAct when getLandParam() returns null.
 */
package com.lp.recruiment.business.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lp.recruiment.R;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.adapter.BusinessPageAdapter;
import com.lp.recruiment.business.adapter.BusinessFairGridAdapter;
import com.lp.recruiment.business.vo.BusinessVo;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招聘会详情
 */

public class BusinessFairDetailsAct extends MyActivity {

    /**
     * The activity itself, kept in a field so the anonymous listeners and response callbacks can
     * hand it to toasts, dialogs and the grid adapter.
     */
    private Context context = this;
    private LayoutInflater inflater;
    private SharedPreferences shared;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private TextView title, tv_map;
    private View businessIntroLine;
    private View businessPhotoLine;
    private ViewPager businessPager;
    /**
     * Pages handed to BusinessPageAdapter: index 0 is the intro page and index 1 the company grid
     * page, matching the indices doTabBusinessPage switches on.
     */
    private ArrayList<View> businessViews;
    private View business_intro;
    private View business_photo;
    /**
     * Backing list given to the grid adapter in initGridView; setDataGri changes it in place and
     * then notifies the adapter, so it stays this same instance.
     */
    private List<BusinessVo> busyList = new ArrayList<BusinessVo>();
    private BusinessFairGridAdapter mGridAdapter;
    /**
     * Page number sent with the company list request; while it is 1, each response replaces
     * busyList instead of appending to it.
     */
    private int page = 1;
    private PullToRefreshGridView gridView;
    private PagerAdapter businessPageAdapter;
    /**
     * Fair id read from the launching Intent; sent as "id" for fair info and as "zphid" for the
     * company list and the application.
     */
    private String ids;
    private TextView tv_title, mer_tv_time, mer_tv_address, mer_tv_size, mer_tv_snuit, mer_tv_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_busy_fair_details);
        ids = getIntent().getStringExtra("id");


        // initView must run first because it sets inflater, which initBusinessPage needs to
        // inflate both pages.
        initView();

        // Fills the header fields; its dialog is replaced almost at once, since initBusinessPage
        // selects tab 0, whose request dismisses any showing dialog and starts its own.
        requestJobs();
        initBusinessPage();
        // Must come after initBusinessPage, because the grid is looked up inside business_photo,
        // which is null until that page is inflated; the company list is only requested after a
        // tab change, by which time mGridAdapter exists.
        initGridView();
    }

    private void initView() {

        // These preferences supply the company id and name that requestJoin sends.
        shared = getSharedPreferences(
                "settings", Context.MODE_PRIVATE);

        businessIntroLine = findViewById(R.id.businessIntroLine_fair);

        businessPhotoLine = findViewById(R.id.businessOfficeLine_fair);

        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        tv_map = (TextView) findViewById(R.id.include_tv_right);
        tv_title = (TextView) findViewById(R.id.mer_tv_title);
        mer_tv_time = (TextView) findViewById(R.id.mer_tv_time);
        mer_tv_address = (TextView) findViewById(R.id.mer_tv_address);
        mer_tv_size = (TextView) findViewById(R.id.mer_tv_size);
        mer_tv_snuit = (TextView) findViewById(R.id.mer_tv_snuit);
        mer_tv_tel = (TextView) findViewById(R.id.mer_tv_tel);
        backIv.setBackgroundResource(R.drawable.back2x);
        tv_map.setText("申请在线参展");
        // The back area and the right-hand text share one listener class that switches on the
        // clicked view's id.
        backBtn.setOnClickListener(new MyListener());
        tv_map.setOnClickListener(new MyListener());
        inflater = LayoutInflater.from(this);

    }

    /****************************************************************************************************
     * GridView
     ****************************************************************************************************/
    private void initGridView() {
        gridView = (PullToRefreshGridView) business_photo
                .findViewById(R.id.company_gridview);
        mGridAdapter = new BusinessFairGridAdapter(context, busyList);

        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });

    }

    /**
     * ***************************************************************************************************
     * 顶部选项卡切换
     * ***************************************************************************************************
     */

    private void initBusinessPage() {
        businessPager = (ViewPager) findViewById(R.id.businessPager_fair);
        // 添加view
        businessViews = new ArrayList<View>();

        // Both pages are inflated without a parent and kept in businessViews; their child views
        // are later found through these page roots, not through the activity layout.
        business_intro = inflater.inflate(R.layout.include_jobs_details, null);
        businessViews.add(business_intro);
        business_photo = inflater.inflate(R.layout.include_company_details,
                null);
        businessViews.add(business_photo);


        businessPageAdapter = new BusinessPageAdapter(businessViews);
        businessPager.setAdapter(businessPageAdapter);
        TextView business_jobs = (TextView) findViewById(R.id.businessIntroText_fair);
        TextView business_company = (TextView) findViewById(R.id.businessOfficeText_fair);
        business_jobs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doTabBusinessPage(0);
            }
        });
        business_company.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                doTabBusinessPage(1);
            }
        });

        // Swipes reach doTabBusinessPage through onPageSelected, so a swipe refreshes the page
        // data the same way a tab tap does.
        businessPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                doTabBusinessPage(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Right after setAdapter the current item is 0, so this call goes straight to the switch:
        // it shows the intro indicator and requests the intro page.
        doTabBusinessPage(0);
    }

    private void doTabBusinessPage(int pageIndex) {

        // Example: on page 0 the user taps the company tab, so doTabBusinessPage(1) sees current
        // item 0, moves the pager and returns; onPageSelected(1) then calls doTabBusinessPage(1)
        // again, the check now passes, and page 1's indicator and request run once, not twice.
        if (businessPager.getCurrentItem() != pageIndex) {
            // onPageSelected calls back into this method once the pager has moved.
            businessPager.setCurrentItem(pageIndex);
            return;
        }
        // Each selection sends a new request, so returning to a tab reloads its data; an index
        // other than 0 or 1 does nothing.
        switch (pageIndex) {
            case 0:
                businessIntroLine.setVisibility(View.VISIBLE);
                businessPhotoLine.setVisibility(View.INVISIBLE);
                requestBusinessOffice(business_intro);
                break;
            case 1:
                businessIntroLine.setVisibility(View.INVISIBLE);
                businessPhotoLine.setVisibility(View.VISIBLE);
                requestBusiness(business_photo);
                break;
            default:
                break;
        }

    }

    /**
     * ***************************************************************************************************
     * 请求招聘会招聘章程
     * ***************************************************************************************************
     */
    private void requestBusinessOffice(View business_intro) {
        // Without network only a toast appears, and the intro views keep whatever text they held.
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Looked up on the passed-in page root, since these views belong to the inflated intro
        // page.
        final TextView unit = (TextView) business_intro.findViewById(R.id.app_jobs_unit);
        final TextView person = (TextView) business_intro.findViewById(R.id.app_jobs_person);
        final TextView water = (TextView) business_intro.findViewById(R.id.app_jobs_water);


        // param and value are filled in matching order, so each name sits at the same index as its
        // value.
        initArray();
        param.add("id");
        value.add(ids);

        // A dialog still showing, such as the one from requestJobs at start-up, is dismissed
        // before this request's dialog takes over the field.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = dia.getLoginDialog(context,
                getString(R.string.dialog_msg));
        progressDialog.show();

        HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_INFO,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void requestListener(String result) {
                        AppTools.debug("JobsFairAct", result);
                        // The dialog closes before parsing, so it goes away even when the body is
                        // not valid JSON.
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            // Only status 1 changes the views; any other status or a parse error
                            // leaves them as they were, with the exception only printed.
                            if (rootJson.optInt("status") == 1) {
                                JSONObject json = rootJson.getJSONObject("data");
                                // All three views get the same "content" field, rendered from HTML
                                // markup to styled text.
                                unit.setText(Html.fromHtml(json.optString("content")));
                                person.setText(Html.fromHtml(json.optString("content")));
                                water.setText(Html.fromHtml(json.optString("content")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * ***************************************************************************************************
     * 请求招聘会参加企业
     * ***************************************************************************************************
     */

    private void requestBusiness(View business_photo) {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        initArray();
        param.add("zphid");
        value.add(ids);
        param.add("page");
        // Sent as a decimal string, for example "1" on the first load.
        value.add(String.valueOf(page));

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = dia.getLoginDialog(context,
                getString(R.string.dialog_msg));
        progressDialog.show();

        HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_COMPANY_LIST,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void requestListener(String result) {
                        AppTools.debug("JobsFairAct", result);
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            if (rootJson.optInt("status") == 1) {

                                JSONObject json = rootJson.getJSONObject("data");
                                BusinessVo vo = null;
                                Gson gson = new Gson();
                                // Each element is taken as its JSON text and mapped onto
                                // BusinessVo by Gson; results collect in a fresh list, so busyList
                                // is only touched inside setDataGri.
                                JSONArray jsonArray = json.getJSONArray("list");
                                List<BusinessVo> forList = new ArrayList<BusinessVo>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    vo = gson.fromJson(jsonArray.getString(i).toString(),
                                            BusinessVo.class);

                                    forList.add(vo);
                                }
                                // A missing "list" array or a bad element throws before this
                                // point, so the grid keeps its previous rows.
                                setDataGri(forList);


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }


    /**
     * ***************************************************************************************************
     * 请求招聘会详情
     * ***************************************************************************************************
     */
    private void requestJobs() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        initArray();
        param.add("id");
        value.add(ids);

        progressDialog = dia.getLoginDialog(context,
                getString(R.string.dialog_msg));
        progressDialog.show();

        HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_INFO,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void requestListener(String result) {
                        AppTools.debug("JobsFairAct", result);
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            if (rootJson.optInt("status") == 1) {
                                JSONObject json = rootJson.getJSONObject("data");

                                // optString turns missing keys into empty strings, so absent
                                // fields show as blank text instead of failing.
                                tv_title.setText(json.optString("title"));
                                // Example: holdtime "9:00" and holdtime2 "12:00" show as
                                // "9:00-12:00"; if both are missing the view shows only "-".
                                mer_tv_time.setText(json.optString("holdtime") + "-" + json.optString("holdtime2"));
                                mer_tv_address.setText(json.optString("holdplace"));
                                mer_tv_size.setText(json.optString("holdsize"));
                                mer_tv_snuit.setText(json.optString("holdcomp"));
                                mer_tv_tel.setText(json.optString("tel"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * ***************************************************************************************************
     * 申请在线参展
     * ***************************************************************************************************
     */
    private void requestJoin() {
        if (!AppTools.hasInternet(context)) {
            Toast.makeText(context, getString(R.string.network_err),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        initArray();
        param.add("zphid");
        value.add(ids);
        param.add("compid");
        // Company id and name come from the "settings" preferences and fall back to empty strings
        // when unset.
        value.add(shared.getString(BaseParam.COMPANAYID, ""));
        param.add("compname");
        value.add(shared.getString(BaseParam.COMPANAYNAME, ""));

        progressDialog = dia.getLoginDialog(context,
                getString(R.string.dialog_msg));
        progressDialog.show();

        HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_INFO,
                new HttpApi.HttpRequestListener<String>() {
                    @Override
                    @SuppressWarnings("deprecation")
                    public void requestListener(String result) {
                        AppTools.debug("JobsFairAct", result);
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject rootJson = new JSONObject(result);
                            // Status 1 shows the custom success toast and any other status the
                            // failure toast; a body that cannot be parsed shows no toast at all.
                            if (rootJson.optInt("status") == 1) {
                                AppTools.getCustomToast(context, "申请成功，请等待审核！");
                            } else {
                                AppTools.getToast(context, "申请失败！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, param, value, true, false);
    }

    /**
     * 设置参展企业
     * ***************************************************************************************************
     *
     * @param foreshowList
     */
    private void setDataGri(List<BusinessVo> foreshowList) {
        // Example: with page 1 and a response of 3 companies, busyList is cleared and ends with
        // exactly those 3; with page 2 they would be appended after the rows already there.
        if (page == 1) {
            busyList.clear();
        }
        for (BusinessVo vo : foreshowList) {
            busyList.add(vo);
        }
        // Notified only after the list is fully updated, so the grid redraws once with the final
        // rows.
        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * ***************************************************************************************************
     * 点击监听
     * ***************************************************************************************************
     */
    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.include_tv_right:
                    // When getLandParam() returns null, LoginAct is started and no application is
                    // sent; otherwise requestJoin runs at once.
                    if (myApp.getLandParam() == null) {
                        Intent intent = new Intent(context,
                                LoginAct.class);
                        startActivity(intent);
                    } else {
                       requestJoin();
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
