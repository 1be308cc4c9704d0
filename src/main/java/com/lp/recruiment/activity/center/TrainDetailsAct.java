/*
 * Lets the user add a training record by entering a school name and a project name and picking
 * start and end months from two date pickers. Each picker callback writes the chosen month into
 * both its label and a field, so the label and the value sent always match. Save checks the four
 * values in order and posts them with the stored token and the type "mech" to the resume endpoint.
 * A reply with status 1 shows a toast and closes the screen; any other status shows a failure
 * toast and the screen stays open.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.vo.BaseParam;
import com.pickerview.TimePopupWindow;
import com.pickerview.TimePopupWindow.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class TrainDetailsAct extends MyActivity{
/**
 * The activity itself, kept as a field so the inner listeners can pass it to pickers, dialogs and
 * toasts.
 */
private Context context = this;
private SharedPreferences shared;
private LinearLayout train_ll_start_time;//开始时间
private LinearLayout train_ll_end_time;//结束时间
private TextView train_tv_start_time;
private TextView train_tv_end_time;
private EditText train_et_name,train_et_post;
private TimePopupWindow pwTime,pwDate;
/**
 * Formatted "yyyy-MM" strings from the pickers; they stay null until a month is picked, and the
 * save check treats null as empty.
 */
private String sTime,eTime;
/**
 * Nothing in this class sets this false, so the progress dialog is shown on every save.
 */
private boolean isShow = true;
private RelativeLayout backBtn;
private ImageView backIv;
private TextView title,save;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_train_details);
	// initView must run after setContentView, because findViewById only finds ids in the inflated
	// layout.
	initView();
	initDateView();
	
}
private void initView() {
	shared = getSharedPreferences("settings", MODE_PRIVATE);
	backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
	backIv = (ImageView) findViewById(R.id.include_iv_left);
	title = (TextView) findViewById(R.id.include_tv_title);
	save = (TextView) findViewById(R.id.include_tv_right);
	
	train_ll_start_time = (LinearLayout) findViewById(R.id.train_ll_start_time);
	train_ll_end_time = (LinearLayout) findViewById(R.id.train_ll_end_time);
	
	train_tv_start_time = (TextView) findViewById(R.id.train_tv_start_time);
	train_tv_end_time = (TextView) findViewById(R.id.train_tv_end_time);
	
	train_et_name = (EditText) findViewById(R.id.train_et_name);
	train_et_post = (EditText) findViewById(R.id.train_et_post);
	
	
	backIv.setBackgroundResource(R.drawable.back2x);
	title.setText("添加培训经历");
	save.setTextColor(Color.WHITE);
	save.setText("保存");
	// The same listener class handles all four clicks and tells them apart by view id.
	backBtn.setOnClickListener(new MyListener());
	save.setOnClickListener(new MyListener());
	train_ll_start_time.setOnClickListener(new MyListener());
	train_ll_end_time.setOnClickListener(new MyListener());
	
	
	
}
// 初始化日期View
private void initDateView() {
	// Two separate pickers let each keep its own callback: pwTime fills the start month and pwDate
	// the end month.
	pwTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);	
	pwDate = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
	
	pwTime.setOnTimeSelectListener(new OnTimeSelectListener(){
		@Override
		public void onTimeSelect(Date date) {
			train_tv_start_time.setText(getTime(date));
			// The label and sTime get the same string, so the month on screen is exactly the month
			// sent.
			sTime = getTime(date);
		}
	});
	pwDate.setOnTimeSelectListener(new OnTimeSelectListener(){
		@Override
		public void onTimeSelect(Date date) {
			train_tv_end_time.setText(getTime(date));
			eTime = getTime(date);
		}
	});
}
@SuppressLint("SimpleDateFormat")
public static String getTime(Date date) {// 只显示年月
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
	return format.format(date);
}
private void request( String school_name,String major,String starttime,String endtime) {
	initArray();
	// param and value are filled in step, so entry i of one names entry i of the other; the token
	// falls back to an empty string if none is stored.
	param.add("token");value.add(shared.getString("token", ""));
	param.add("type");value.add("mech");
	// The school name is sent under the key "mechname".
	param.add("mechname");value.add(school_name);
	param.add("major");value.add(major);
	param.add("starttime");value.add(starttime);
	param.add("endtime");value.add(endtime);
	if (isShow) {
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
	}
	HttpApi.generalRequest(BaseParam.URL_SET_RESUME,
			new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					// The dialog is dismissed before parsing so it closes on the success, failure
					// and error paths alike.
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					try {
						JSONObject rootObject = new JSONObject(result);
						int status = rootObject.optInt("status");
						// optInt returns 0 when "status" is absent, so a reply without it counts
						// as a failed save.
						if (status == 1) {
							AppTools.getToast(context, "保存成功！");
							finish();
						} else {
							AppTools.getToast(context, "保存失败！");
						}
					} catch (Exception e) {
						// A reply that is not valid JSON ends here and shows the generic network
						// error.
						e.printStackTrace();
						AppTools.getToast(context,
								getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
}
private class MyListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.train_ll_end_time:
				pwDate.showAtLocation(train_tv_end_time, Gravity.BOTTOM, 0, 0,new Date());
			break;
		case R.id.train_ll_start_time:
			pwTime.showAtLocation(train_tv_start_time, Gravity.BOTTOM, 0, 0,new Date());
			break;
		case R.id.include_rl_left:
			finish();
			break;
		case R.id.include_tv_right:
			String name = train_et_name.getText().toString();//学校名称
			String post = train_et_post.getText().toString();//培训项目
			// The checks stop at the first empty value, so only one toast appears at a time;
			// TextUtils.isEmpty is also true for null, which covers a month never picked.
			if (TextUtils.isEmpty(name)) {
				AppTools.getToast(context, "培训学校不能为空！");
			}else if (TextUtils.isEmpty(post)) {
				AppTools.getToast(context, "培训项目不能为空！");
			}else if (TextUtils.isEmpty(sTime)) {
				AppTools.getToast(context, "开始时间不能为空！");
			}else if (TextUtils.isEmpty(eTime)) {
				AppTools.getToast(context, "结束时间不能为空！");
			}else {
				request(name,post,sTime,eTime);
				
			}
			
			break;
			
			
		
		}
	}
	
}
}
