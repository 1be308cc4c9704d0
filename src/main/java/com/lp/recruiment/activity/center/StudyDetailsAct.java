/*
 * Collects one education entry (school name, degree, major, start month and end month) and saves
 * it to the resume on the server. Two date pickers fill the start and end fields, and a list
 * dialog fills the degree. On the save tap, all five values are checked for presence before they
 * are sent with the login token. A status of 1 closes the screen; any other status shows a failure
 * toast.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

public class StudyDetailsAct extends MyActivity {
	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView save;

	private LinearLayout school_ll_start_time;
	private LinearLayout school_ll_end_time;
	private LinearLayout school_ll_degree;
	private TextView school_tv_start_time;
	private TextView school_tv_end_time;
	private TextView school_tv_degree;
	private EditText school_et_name;
	private EditText school_et_post;

	/**
	 * Holds the degree dialog so the item click handler can dismiss the same dialog it was shown
	 * in.
	 */
	private Dialog repaymentDialog = null;
	/**
	 * Set true here and never changed in this class, so request always shows the progress dialog.
	 */
	private boolean isShow = true;
	/**
	 * pwTime feeds the start field and pwDate the end field; both let the user pick year, month
	 * and day.
	 */
	private TimePopupWindow pwTime;
	private TimePopupWindow pwDate;

	/**
	 * sTime, eTime and deg stay null until a picker or the degree dialog sets them, which is what
	 * the empty checks on save catch.
	 */
	private String sTime;
	private String eTime;
	private String deg;

	private SharedPreferences shared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_study_details);

		initView();
		initDateView();
	}

	/**
	 * initView
	 */
	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		save = (TextView) findViewById(R.id.include_tv_right);
		school_ll_start_time = (LinearLayout) findViewById(R.id.school_ll_start_time);
		school_ll_end_time = (LinearLayout) findViewById(R.id.school_ll_end_time);
		school_ll_degree = (LinearLayout) findViewById(R.id.school_ll_degree);
		school_tv_start_time = (TextView) findViewById(R.id.school_tv_start_time);
		school_tv_end_time = (TextView) findViewById(R.id.school_tv_end_time);
		school_tv_degree = (TextView) findViewById(R.id.school_tv_degree);
		school_et_name = (EditText) findViewById(R.id.school_et_name);
		school_et_post = (EditText) findViewById(R.id.school_et_post);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("教育经历");
		save.setTextColor(Color.WHITE);
		save.setText("保存");

		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
		school_ll_start_time.setOnClickListener(new MyListener());
		school_ll_end_time.setOnClickListener(new MyListener());
		school_ll_degree.setOnClickListener(new MyListener());
	}

	/**
	 * MyListener
	 * 
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.school_ll_start_time:
				// Both pickers open on the current date each time, not on a value picked earlier.
				pwTime.showAtLocation(school_tv_start_time, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.school_ll_end_time:
				pwDate.showAtLocation(school_tv_end_time, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.school_ll_degree:
				initDialog();
				break;
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				String name = school_et_name.getText().toString();
				String post = school_et_post.getText().toString();
				// Checks run in the order name, degree, major, start, end, and only the first
				// missing value is reported.
				if (TextUtils.isEmpty(name)) {
					AppTools.getToast(context, "学校名称不能为空！");
					return;
				}
				if (TextUtils.isEmpty(deg)) {
					AppTools.getToast(context, "学历不能为空！");
					return;
				}
				if (TextUtils.isEmpty(post)) {
					AppTools.getToast(context, "专业不能为空！");
					return;
				}
				if (TextUtils.isEmpty(sTime)) {
					AppTools.getToast(context, "开始时间不能为空！");
					return;
				}
				if (TextUtils.isEmpty(eTime)) {
					AppTools.getToast(context, "结束时间不能为空！");
					return;
				}

				request(name, deg, post, sTime, eTime);
				break;
			}
		}
	}

	/**
	 * initDateView
	 */
	private void initDateView() {
		// 弹出时间选择器
		pwTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);

		// Two separate picker instances keep the start and end callbacks apart, so each writes
		// only its own field and string.
		pwDate = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
		// 时间选择后回调
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// The same formatted string is shown and stored, so what is sent matches what the
				// user sees.
				school_tv_start_time.setText(getTime(date));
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

	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		// Only year and month survive: the picker's day is dropped, and the month is always two
		// digits, with a leading zero below ten.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		return format.format(date);
	}

	/**
	 * initDialog
	 */
	private void initDialog() {
		repaymentDialog = dia.getRePaymentDialog(context, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog lists this same string array, so the clicked position indexes both
				// the label shown and the text saved as the degree.
				school_tv_degree.setText(getResources().getStringArray(R.array.state_withdrawal_max)[position]);
				deg = getResources().getStringArray(R.array.state_withdrawal_max)[position];
				repaymentDialog.dismiss();
			}
		}, getString(R.string.choose_card_max), getResources().getStringArray(R.array.state_withdrawal_max));
		repaymentDialog.show();
	}

	/**
	 * request
	 */
	private void request(String school_name, String degree, String major, String starttime, String endtime) {
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));

		// type "edu" and edutype 1 are the same for every save from this screen; only the five
		// user values vary.
		param.add("type");
		value.add("edu");

		param.add("edutype");
		value.add(String.valueOf(1));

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

		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// Dismissing first means the dialog closes on every reply, before any parsing.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("status");
					// optInt yields 0 for a missing status, so a reply that is valid JSON but
					// lacks status counts as a failed save.
					if (status == 1) {
						AppTools.getToast(context, "保存成功！");
						finish();
					} else {
						AppTools.getToast(context, "保存失败！");
					}

				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
			}
		}, param, value, true, false);
	}
}
