/*
 * Collects a work-experience entry (company, position, start and end month, description) and saves
 * it through the resume endpoint. Each of the two month pickers writes both its visible text and
 * statDate or endDate, and the save check reads only those fields, so a date counts as set only
 * after a pick. The description is edited in JobsDescAct, started for a result that
 * onActivityResult writes back into desc_tv_jobs. requestCommitSave posts all values and closes
 * the screen only when the server returns status 1.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

public class ProjectDetailsAct extends MyActivity {

	/**
	 * Request code for JobsDescAct. onActivityResult does not compare it, so any returned intent
	 * carrying desc is applied.
	 */
	private static final int code = 10001;
	private Context context = this;
	private SharedPreferences shared;
	private EditText desc_et_company, desc_et_post, contentEt;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title, save, desc_tv_in_date, desc_tv_out_date, desc_tv_jobs;
	private TimePopupWindow inDateTime, outDateTime;
	private LinearLayout desc_ll_in_date, desc_ll_out_date, desc_ll_jobs;
	private boolean isShow = true;
	/**
	 * statDate and endDate stay null until a picker fires, and the save check treats null as
	 * empty.
	 */
	private String statDate, endDate, describeTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_project_details);
		initView();
		initDateView();
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		save = (TextView) findViewById(R.id.include_tv_right);
		
		desc_ll_in_date = (LinearLayout) findViewById(R.id.desc_ll_in_date);
		desc_ll_out_date = (LinearLayout) findViewById(R.id.desc_ll_out_date);
		desc_ll_jobs = (LinearLayout) findViewById(R.id.desc_ll_jobs_edit);
		desc_tv_in_date = (TextView) findViewById(R.id.desc_tv_in_date);
		desc_tv_out_date = (TextView) findViewById(R.id.desc_tv_out_date);
		desc_et_company = (EditText) findViewById(R.id.desc_et_company);
		desc_et_post = (EditText) findViewById(R.id.desc_et_post);
		desc_tv_jobs = (TextView) findViewById(R.id.desc_tv_jobs);
		
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("添加工作经历");
		save.setTextColor(Color.WHITE);
		save.setText("保存");
		
		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
		desc_ll_in_date.setOnClickListener(new MyListener());
		desc_ll_out_date.setOnClickListener(new MyListener());
		desc_ll_jobs.setOnClickListener(new MyListener());
	}
	
	private void initDateView() {
		// Both pickers let the user choose a full day, but getTime keeps only year and month.
		inDateTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
		outDateTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
		
		inDateTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				desc_tv_in_date.setText(getTime(date));
				statDate = desc_tv_in_date.getText().toString();
			}
		});
		outDateTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				desc_tv_out_date.setText(getTime(date));
				endDate = desc_tv_out_date.getText().toString();
			}
		});
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		// The day is dropped, so the 1st and the 28th of the same month give the same string.
		SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM");
		
		return mat.format(date);
	}
	
	/** 请求接口 */
	private void requestCommitSave(String company, String post, String starttime, String endtime, String describe) {
		initArray();
		
		param.add("token");
		value.add(shared.getString("token", ""));
		// starttime and endtime carry the yyyy-MM strings from getTime; the description goes under
		// jobdesc.
		param.add("type");
		value.add("jobs");
		param.add("starttime");
		value.add(starttime);
		param.add("endtime");
		value.add(endtime);
		param.add("company");
		value.add(company);
		param.add("job");
		value.add(post);
		param.add("jobdesc");
		value.add(describe);
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootObject = new JSONObject(result);
					// Only status 1 closes the screen. Any other status keeps the input so the
					// user can try again, and an unparseable reply shows the generic http_err
					// toast.
					if (rootObject.optInt("status") == 1) {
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, as when JobsDescAct closes without setting a result, leaves the current
		// description as it is.
		if (data != null) {
			String desc = data.getStringExtra("desc");
			desc_tv_jobs.setText(desc);
		}
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				String companyEt = desc_et_company.getText().toString();
				String postEt = desc_et_post.getText().toString();
				// The description is read but never checked, so an empty description is still
				// saved.
				describeTv = desc_tv_jobs.getText().toString();
				// The checks run in order and stop at the first empty field, so each tap shows at
				// most one message.
				if (TextUtils.isEmpty(companyEt)) {
					AppTools.getToast(context, "单位全称不能为空！");
				} else if (TextUtils.isEmpty(postEt)) {
					AppTools.getToast(context, "职位不能为空！");
				} else if (TextUtils.isEmpty(statDate)) {
					AppTools.getToast(context, "入职时间不能为空！");
				} else if (TextUtils.isEmpty(endDate)) {
					AppTools.getToast(context, "离职时间不能为空！");
				} else {
					requestCommitSave(companyEt, postEt, statDate, endDate, describeTv);
				}
				break;
			case R.id.desc_ll_in_date:
				// Each picker opens at the current date, not at the date chosen before.
				inDateTime.showAtLocation(desc_tv_in_date, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.desc_ll_out_date:
				outDateTime.showAtLocation(desc_tv_out_date, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.desc_ll_jobs_edit:
				describeTv = desc_tv_jobs.getText().toString();
				// Both branches start JobsDescAct with the same request code; only a non-empty
				// description is passed as the desc extra.
				if (TextUtils.isEmpty(describeTv)) {
					Intent intent = new Intent();
					intent.setClass(context, JobsDescAct.class);
					startActivityForResult(intent, code);
				} else if (!TextUtils.isEmpty(describeTv)) {
					Intent intent = new Intent();
					intent.setClass(context, JobsDescAct.class);
					intent.putExtra("desc", describeTv);
					startActivityForResult(intent, code);
				}
				break;
			default:
				break;
			}
		}
	}
	
}
