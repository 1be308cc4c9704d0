/*
 * Edits one existing education entry of a resume. onCreate reads the entry's id, school, degree,
 * major and start and end times from the launching Intent into fields, then builds the views and
 * two date pickers and fills the form from those fields. The pickers and the degree dialog write
 * each choice both to its label and to the matching field (sTime, eTime, deg). School name and
 * major are read from the text boxes only when Save is tapped. Save posts everything to the resume
 * endpoint and closes the screen once the server answers with status 1.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.pickerview.TimePopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class StudyEditorDetailsAct extends MyActivity {
    private Context context = this;
    private RelativeLayout backBtn;
    private ImageView backIv;
    private TextView title, save;
    private EditText school_et_name, school_et_post;
    private LinearLayout school_ll_start_time, school_ll_end_time, school_ll_degree;
    private TextView school_tv_start_time, school_tv_end_time, school_tv_degree;
    private Dialog repaymentDialog = null;
    /**
     * deg, sTime and eTime start as the Intent values and are replaced only by picker or dialog
     * choices, so Save resends the original value for any of them the user did not touch.
     */
    private String ids, sName, deg, major, sTime, eTime;
    private SharedPreferences shared;
    /**
     * Two separate pickers let each callback know which end of the period it sets: pwTime feeds
     * the start time, pwDate the end time.
     */
    private TimePopupWindow pwTime;
    private TimePopupWindow pwDate;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_editor_study_details);
        Intent intent = getIntent();
        ids = intent.getStringExtra("id");
        sName = intent.getStringExtra("sName");
        deg = intent.getStringExtra("degree");
        major = intent.getStringExtra("major");
        sTime = intent.getStringExtra("startTime");
        eTime = intent.getStringExtra("endTime");
        // initView must run before initEditView, which writes into the views that initView looks
        // up.
        initView();
        initDateView();
        initEditView();
    }

    /**
     * 加载控件
     */
    private void initView() {
        // The login token stored in the "settings" preferences is read from here when Save builds
        // its request.
        shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
        backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
        backIv = (ImageView) findViewById(R.id.include_iv_left);
        title = (TextView) findViewById(R.id.include_tv_title);
        save = (TextView) findViewById(R.id.include_tv_right);
        school_ll_start_time = (LinearLayout) findViewById(R.id.edit_school_ll_start_time);
        school_ll_end_time = (LinearLayout) findViewById(R.id.edit_school_ll_end_time);
        school_ll_degree = (LinearLayout) findViewById(R.id.edit_school_ll_degree);
        school_tv_start_time = (TextView) findViewById(R.id.edit_school_tv_start_time);
        school_tv_end_time = (TextView) findViewById(R.id.edit_school_tv_end_time);
        school_tv_degree = (TextView) findViewById(R.id.edit_school_tv_degree);
        school_et_name = (EditText) findViewById(R.id.edit_school_et_name);
        school_et_post = (EditText) findViewById(R.id.edit_school_et_post);

        backIv.setBackgroundResource(R.drawable.back2x);
        title.setText("教育经历");
        save.setTextColor(Color.WHITE);
        save.setText("保存");
        // Each view gets its own MyListener, but the listener keeps no state and dispatches on the
        // clicked view's id, so all instances act the same.
        backBtn.setOnClickListener(new MyListener());
        save.setOnClickListener(new MyListener());
        school_ll_start_time.setOnClickListener(new MyListener());
        school_ll_end_time.setOnClickListener(new MyListener());
        school_ll_degree.setOnClickListener(new MyListener());
    }



    private void initEditView() {
        // The form is prefilled straight from the Intent extras; nothing here supplies a default
        // when an extra is absent.
        school_et_name.setText(sName);
        school_tv_degree.setText(deg);
        school_et_post.setText(major);
        school_tv_start_time.setText(sTime);
        school_tv_end_time.setText(eTime);

    }

    /**
     * 日期选择器
     */
    private void initDateView() {
        // Both pickers show year, month and day wheels, but getTime keeps only the year and month
        // of the chosen date.
        pwTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwDate = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
        // 时间选择后回调
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                school_tv_start_time.setText(getTime(date));
                // The field is set as well as the label because Save sends sTime, not the label's
                // text; eTime below follows the same rule.
                sTime = getTime(date);
            }
        });
        pwDate.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                school_tv_end_time.setText(getTime(date));
                eTime = getTime(date);
            }
        });
    }

    /** 格式化时间 */
    @SuppressLint("SimpleDateFormat")
    public static String getTime(Date date) {
        // The pattern "yyyy-MM" gives a four-digit year, a hyphen and a two-digit month, so the
        // day picked on the wheel is dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 选择底部学位弹出框
     */
    private void initDialog() {
        // The dialog is rebuilt on every tap from the state_withdrawal_max array, and the clicked
        // position indexes that same array, so the label and deg always receive the entry that was
        // shown at that row.
        repaymentDialog = dia.getRePaymentDialog(context, new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        school_tv_degree.setText(getResources().getStringArray(R.array.state_withdrawal_max)[position]);
                        deg = getResources().getStringArray(R.array.state_withdrawal_max)[position];
                        repaymentDialog.dismiss();
                    }
                }, getString(R.string.choose_card_max),
                getResources().getStringArray(R.array.state_withdrawal_max));
        repaymentDialog.show();
    }

    private class MyListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.include_rl_left:
                    finish();
                    break;
                case R.id.edit_school_ll_degree:
                    initDialog();
                    break;
                case R.id.edit_school_ll_start_time:
                    // The picker opens on the current date rather than on the stored start time;
                    // the end-time picker below does the same.
                    pwTime.showAtLocation(school_tv_start_time, Gravity.BOTTOM, 0, 0, new Date());
                    break;
                case R.id.edit_school_ll_end_time:
                    pwDate.showAtLocation(school_tv_end_time, Gravity.BOTTOM, 0, 0, new Date());
                    break;
                case R.id.include_tv_right:
                    // The local major shadows the field of the same name, so the text box value is
                    // sent even if the field still holds the Intent value.
                    String name = school_et_name.getText().toString();
                    String major = school_et_post.getText().toString();
                    // Degree and both times come from the fields, not from the on-screen labels.
                    request(name, deg, major, sTime, eTime);
                    break;
            }

        }
    }

    private void request(String school_name, String degree, String major, String starttime, String endtime) {
        initArray();
        // param and value are parallel lists: each name is added just before its value, so the
        // order of the adds pairs them up.
        param.add("token");
        value.add(shared.getString("token", ""));

        param.add("type");
        value.add("edu");
        param.add("edutype");
        // edutype is sent as the string "1", and the id taken from the Intent names the entry
        // being overwritten.
        value.add(String.valueOf(1));
        param.add("id");
        value.add(ids);
        param.add("school_name");
        value.add(school_name);
        param.add("degree");
        value.add(degree);
        param.add("major");
        value.add(major);
        param.add("starttime");
        value.add(starttime);
        param.add("endtime");
        value.add(endtime);
        HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                // The raw response is printed to standard output before it is parsed.
                System.out.println(result);
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // optInt returns 0 when status is missing or not a number, so such a reply
                    // counts as a failure; only status 1 shows success and closes the screen,
                    // returning to the list.
                    if (rootObject.optInt("status") == 1) {
                        AppTools.getToast(context, "保存成功！");
                        finish();
                    } else {
                        AppTools.getToast(context, "保存失败！");
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON lands here and shows the generic network
                    // error toast while the form stays open.
                    e.printStackTrace();
                    AppTools.getToast(context, getString(R.string.http_err));
                }
            }
        }, param, value, true, false);
    }

}
