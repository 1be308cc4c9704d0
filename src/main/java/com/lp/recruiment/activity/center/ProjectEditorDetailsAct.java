/*
 * Edits one existing work-history entry: its fields arrive as Intent extras and fill the form, and
 * the user can change them by typing, with two date pickers, or on a separate description screen.
 * onCreate reads the extras before it calls initView, initDateView and initEditView, so the views
 * exist before any value is placed in them. Picking a date writes the formatted text to the label
 * and to startTime or endTime, and those fields, not the labels, are what the save request sends.
 * Saving posts the entry id and every field to the resume endpoint and closes the screen only when
 * the reply status is 1.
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

/**
 * 类描述：项目经历
 */
public class ProjectEditorDetailsAct extends MyActivity {

	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title, save;
	private LinearLayout desc_ll_in_date, desc_ll_out_date, desc_ll_jobs;
	private TextView desc_tv_in_date, desc_tv_out_date;
	private EditText desc_et_company, desc_et_post;
	private EditText contentEt;
	private TextView desc_tv_jobs;

	private TimePopupWindow inDateTime, outDateTime;
	/**
	 * Request code for the description screen; onActivityResult never checks it, so any data that
	 * comes back is treated as a description.
	 */
	private static final int code = 10001;
	private SharedPreferences shared;
	/**
	 * startTime and endTime begin as the Intent extras and change only on a picker selection, so a
	 * date the user leaves alone is saved with its original text; id is sent as received.
	 */
	private String id,startTime,endTime;
	private String describeTv,company,job,desc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_project_editor_details);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		company = intent.getStringExtra("company");
		job = intent.getStringExtra("job");
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		desc = intent.getStringExtra("desc");
		initView();
		initDateView();
		initEditView();
	}

	private void initView() {
		// The token stored in these "settings" preferences is read again at save time by
		// requestCommitSave.
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		save = (TextView) findViewById(R.id.include_tv_right);

		desc_ll_in_date = (LinearLayout) findViewById(R.id.editor_desc_ll_in_date);
		desc_ll_out_date = (LinearLayout) findViewById(R.id.editor_desc_ll_out_date);
		desc_ll_jobs = (LinearLayout) findViewById(R.id.editor_desc_ll_jobs);

		desc_tv_in_date = (TextView) findViewById(R.id.editor_desc_tv_in_date);
		desc_tv_out_date = (TextView) findViewById(R.id.editor_desc_tv_out_date);
		desc_et_company = (EditText) findViewById(R.id.editor_desc_et_company);
		desc_et_post = (EditText) findViewById(R.id.editor_desc_et_post);
		desc_tv_jobs = (TextView) findViewById(R.id.editor_desc_tv_jobs);

		// 头部样式
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("修改工作经历");
		save.setTextColor(Color.WHITE);
		save.setText("保存");
		// 点击事件的监听
		backBtn.setOnClickListener(new MyListener());
		// One listener class serves all five views, and onClick picks the action by view id.
		save.setOnClickListener(new MyListener());
		desc_ll_in_date.setOnClickListener(new MyListener());
		desc_ll_out_date.setOnClickListener(new MyListener());
		desc_ll_jobs.setOnClickListener(new MyListener());

	}
	/**
	 * Must run after initView, which looks up the views this method fills with the Intent values.
	 */
	private void initEditView(){
		desc_et_company.setText(company);
		desc_et_post.setText(job);
		desc_tv_in_date.setText(startTime);
		desc_tv_out_date.setText(endTime);
		desc_tv_jobs.setText(desc);
	}
	private void initDateView() {
		// Both pickers show a year-month-day wheel, but getTime keeps only the year and month, so
		// the chosen day appears neither in the label nor in the saved value.
		inDateTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
		outDateTime = new TimePopupWindow(context,TimePopupWindow.Type.YEAR_MONTH_DAY);

		inDateTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				desc_tv_in_date.setText(getTime(date));
				// Read back from the label so the field holds exactly the text the user sees.
				startTime = desc_tv_in_date.getText().toString();
			}
		});
		outDateTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				desc_tv_out_date.setText(getTime(date));
				endTime = desc_tv_out_date.getText().toString();
			}
		});
	}

	/**
	 * 将日期格式化为年-月
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {
		// For example, a date in the third month of any year becomes its four-digit year, a dash
		// and "03". Each call builds a new formatter.
		SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM");
		return mat.format(date);
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.editor_desc_ll_in_date:// 选择入职日期
				// The picker opens at today's date, not at the entry's current start date.
				inDateTime.showAtLocation(desc_tv_in_date, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.editor_desc_ll_out_date:// 选择结束日期
				outDateTime.showAtLocation(desc_tv_out_date, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.editor_desc_ll_jobs:// 工作描述

				// Both branches open the same screen for a result; the current text is passed as
				// "desc" only when it is non-empty, so an empty description opens the screen with
				// no extra.
				describeTv = desc_tv_jobs.getText().toString();

				if(TextUtils.isEmpty(describeTv)){
					Intent intent = new Intent();
					intent.setClass(context, JobsDescAct.class);
					startActivityForResult(intent, code);
				}else if(!TextUtils.isEmpty(describeTv)){
					Intent intent = new Intent();
					intent.setClass(context, JobsDescAct.class);
					intent.putExtra("desc", describeTv);
					startActivityForResult(intent, code);
				}
				break;
			case R.id.include_tv_right:// 保存

				// Only the company name is required; the position, the dates and the description
				// may be empty.
				String companyEt = desc_et_company.getText().toString();
				if (TextUtils.isEmpty(companyEt)) {
					AppTools.getToast(context, "输入公司名不能为空！");
					return;
				} else {
					companyEt = desc_et_company.getText().toString();
					String postEt = desc_et_post.getText().toString();
					describeTv = desc_tv_jobs.getText().toString();
					// The dates come from the fields rather than the labels; after any picker
					// change both hold the same text.
					requestCommitSave(companyEt, postEt, startTime, endTime, describeTv);
				}

				break;

			default:
				break;
			}

		}

	}

	/**
	 * 提交保存
	 */
	private void requestCommitSave(String company, String post, String starttime, String endtime, String describe) {
		// Names and values are appended in pairs, so each name sits at the same index as its
		// value; type is sent as "jobs", the same value the delete request in ProjectExperienceAct
		// sends.
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("jobs");
		param.add("id");
		value.add(id);
		param.add("company");
		value.add(company);
		param.add("job");
		value.add(post);
		param.add("starttime");
		value.add(starttime);
		param.add("endtime");
		value.add(endtime);
		param.add("jobdesc");
		value.add(describe);
		HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONObject rootObject = new JSONObject(result);
					// Only status 1 counts as success. Any other status shows a generic failure
					// toast, and a reply that is not JSON shows the network error string.
					if (rootObject.optInt("status") == 1) {
						AppTools.getToast(context, "保存成功！");
						// Closing returns to ProjectExperienceAct, whose onResume reloads the list
						// and so shows the saved change.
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
		// Only the presence of data is checked, not requestCode or resultCode; when data is null
		// the current description stays.
		if(data != null){
			String desc = data.getStringExtra("desc");
			desc_tv_jobs.setText(desc);
		}
	}
}
