/*
 * Adds a new project-experience entry to a resume. The user types a project name and position,
 * picks start and end months from two pop-up pickers, and opens JobsExpAct to write a description,
 * which comes back through onActivityResult. Only the picker callbacks set the month strings
 * statDate and endDate. Pressing save checks the four required fields in order, then posts them
 * with the stored token to the resume endpoint; a status of 1 closes the screen.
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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.vo.BaseParam;
import com.pickerview.TimePopupWindow;
import com.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.pickerview.TimePopupWindow.Type;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ProDetailsAct extends MyActivity{
	
	/**
	 * The activity itself serves as the Context for the pickers, toasts and intents.
	 */
	private Context context = this;
	
	private TimePopupWindow inDateTime;
	private TimePopupWindow outDateTime;
	
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView save;
	
	private EditText desc_et_name;
	private LinearLayout descye_ll_in_date;
	private LinearLayout descye_ll_out_date;
	private LinearLayout descye_ll_pro_describe;
	private TextView descye_tv_in_date;
	private TextView descye_tv_out_date;
	private TextView desc_tv_pro_describe;
	private EditText descye_et_zw;
	
	/**
	 * Request code for opening the description editor; onActivityResult never compares against it.
	 */
	private static final int code = 10001;
	private String describeTv;
	/**
	 * statDate and endDate hold the picked months as yyyy-MM text. Both stay null until their
	 * picker fires, and save refuses to submit while either is empty.
	 */
	private String statDate;
	private String endDate;
	
	private SharedPreferences shared;
	/**
	 * Starts true and is never changed in this class, so every save shows the loading dialog.
	 */
	private boolean isShow = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pro_details);
		
		initView();
		initDateView();
		
	}
	private void initView(){
		
		// The same preferences file that requestCommitSave reads the token from.
		shared = getSharedPreferences("settings",Context.MODE_PRIVATE);
		
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		save = (TextView) findViewById(R.id.include_tv_right);
		descye_ll_in_date = (LinearLayout) findViewById(R.id.descye_ll_in_date);
		descye_ll_out_date = (LinearLayout) findViewById(R.id.descye_ll_out_date);
		descye_ll_pro_describe = (LinearLayout) findViewById(R.id.descye_ll_pro_describe);
		descye_tv_in_date = (TextView) findViewById(R.id.descye_tv_in_date);
		descye_tv_out_date = (TextView) findViewById(R.id.descye_tv_out_date); 
		desc_tv_pro_describe = (TextView) findViewById(R.id.desc_tv_pro_describe);
		desc_et_name = (EditText) findViewById(R.id.descye_et_name);
		descye_et_zw = (EditText) findViewById(R.id.descye_et_zw);
		
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("项目经验");
		save.setTextColor(Color.WHITE);
		save.setText("保存");
		
		// A single MyListener class serves all five click targets by switching on the view id.
		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
		descye_ll_in_date.setOnClickListener(new MyListener());
		descye_ll_out_date.setOnClickListener(new MyListener());
		descye_ll_pro_describe.setOnClickListener(new MyListener());
		
		
	}
	private void initDateView(){
		// Both pickers use the year-month-day wheel, but getTime keeps only the year and month.
		inDateTime = new TimePopupWindow(context, Type.YEAR_MONTH_DAY);
		outDateTime = new TimePopupWindow(context, Type.YEAR_MONTH_DAY);
		inDateTime.setOnTimeSelectListener(new OnTimeSelectListener() {
			
			@Override
			public void onTimeSelect(Date date) {
				descye_tv_in_date.setText(getTime(date));
				// Reading the label back keeps statDate equal to exactly what the screen shows.
				statDate = descye_tv_in_date.getText().toString();
			}
		});
		outDateTime.setOnTimeSelectListener(new OnTimeSelectListener() {
			
			@Override
			public void onTimeSelect(Date date) {
				descye_tv_out_date.setText(getTime(date));
				endDate = descye_tv_out_date.getText().toString();
			}
		});
	}
	@SuppressLint("SimpleDateFormat") 
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		// The day is dropped, so any two dates in the same month give the same string.
		SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM");
		return mat.format(date);
	}
	
	
	private class MyListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.descye_ll_in_date:
				// The picker opens at the bottom of the screen on today's date, not on a month
				// chosen earlier.
				inDateTime.showAtLocation(descye_tv_in_date, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.descye_ll_out_date:
				outDateTime.showAtLocation(descye_tv_out_date, Gravity.BOTTOM, 0, 0, new Date());
				break;
			case R.id.descye_ll_pro_describe:
				// When the label has text, it is passed as the "desc" extra so JobsExpAct can
				// start from it; an empty label launches the editor without the extra.
				describeTv = desc_tv_pro_describe.getText().toString();
				if(TextUtils.isEmpty(describeTv)){
					Intent intent = new Intent();
					intent.setClass(context, JobsExpAct.class);
					startActivityForResult(intent, code);
				}else {
					if (!TextUtils.isEmpty(describeTv)) {
						Intent intent = new Intent();
						intent.setClass(context, JobsExpAct.class);
						intent.putExtra("desc", describeTv);
						startActivityForResult(intent, code);
					}
					
				}
				break;
			case R.id.include_tv_right:
				// Fields are checked in the order name, position, start, end. Only the first empty
				// one is reported by toast, and nothing is sent; the description may be empty.
				String nameEt = desc_et_name.getText().toString();
				String zwName = descye_et_zw.getText().toString();
				String desc = desc_tv_pro_describe.getText().toString();
				
				if (TextUtils.isEmpty(nameEt)) {
					AppTools.getToast(context, "项目名不能为空！");
				} else if (TextUtils.isEmpty(zwName)) {
					AppTools.getToast(context, "职位不能为空！");
				} else if (TextUtils.isEmpty(statDate)) {
					AppTools.getToast(context, "开始时间不能为空！");
				} else if (TextUtils.isEmpty(endDate)) {
					AppTools.getToast(context, "结束时间不能为空！");
				} else {
					requestCommitSave(nameEt,zwName,statDate,endDate,desc);
				}
				
				break;
				
			default:
				break;
			}
			
			
		}
		
	}
	private void requestCommitSave(String name,String job,String starttime,String endtime,String jobdesc){
		// Names and values are appended in pairs, so the nth entry of param matches the nth entry
		// of value.
		initArray();
		param.add("token");
		// The token falls back to an empty string when none is stored.
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("exp");
		param.add("project");
		value.add(name);
		param.add("job");
		value.add(job);
		param.add("starttime");
		value.add(starttime);
		param.add("endtime");
		value.add(endtime);
		param.add("jobdesc");
		value.add(jobdesc);
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, this.getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_SET_RESUME, new HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				// The dialog is dismissed before parsing, so it closes on success, failure and bad
				// replies alike.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				JSONObject json;
				try {
					json = new JSONObject(result);
					// optInt yields 0 when status is missing, so such a reply counts as a failure;
					// only 1 saves and closes the screen.
					if(json.optInt("status") == 1){
						AppTools.getToast(context, "保存成功！");
						finish();
					}else {
						AppTools.getToast(context, "保存失败！");
					}
				} catch (Exception e) {
					// A reply that is not valid JSON ends up here and shows the generic network
					// error.
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
				
			}
		}, param, value, true, false);
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent replaces the description, whatever the request or result code. A
		// return without data leaves the description unchanged.
		if (data != null ) {
			desc_tv_pro_describe.setText(data.getStringExtra("desc"));
		}
		
	}

}
