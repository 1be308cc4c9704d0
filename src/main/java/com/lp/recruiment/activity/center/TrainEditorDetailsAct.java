/*
 * Edits an existing training record that arrives through intent extras: id, school name, project,
 * start month and end month. The extras prefill the edit boxes and labels, and the start and end
 * fields keep their stored values until a picker replaces them. Save posts the current box text,
 * the two months and the record id to the same resume endpoint the add screen uses. A reply with
 * status 1 shows a toast and closes the screen.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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

/**修改培训经历*/

public class TrainEditorDetailsAct extends MyActivity{
private Context context = this;
private SharedPreferences shared;
private LinearLayout train_ll_start_time;//修改开始时间
private LinearLayout train_ll_end_time;//修改结束时间
private TextView train_tv_start_time;
private TextView train_tv_end_time;
private EditText train_et_name,train_et_post;
/**
 * ids identifies the record; sTime and eTime begin as the stored months, so saving without picking
 * sends them unchanged.
 */
private String ids,mechName,major,sTime,eTime;
private TimePopupWindow pwTime,pwDate;
private RelativeLayout backBtn;
private ImageView backIv;
private TextView title,save;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_editor_train_details);
	Intent intent = this.getIntent();
	
	// These extra keys must match the ones set in TrainedExperienceAct's item click, or the values
	// arrive as null.
	ids = intent.getStringExtra("id");//id
	mechName = intent.getStringExtra("mechName");//学校名称
	major = intent.getStringExtra("major");//培训项目
	sTime =  intent.getStringExtra("startTime");//开始时间
	eTime = intent.getStringExtra("endTime");//结束时间
	
	initView();
	initDateView();
	// initEditView runs last because it writes into views that initView looks up.
	initEditView();
}
private void initView() {
	shared = getSharedPreferences("settings", MODE_PRIVATE);
	backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
	backIv = (ImageView) findViewById(R.id.include_iv_left);
	title = (TextView) findViewById(R.id.include_tv_title);
	save = (TextView) findViewById(R.id.include_tv_right);
	
	train_ll_start_time = (LinearLayout) findViewById(R.id.px_train_ll_start_time);
	train_ll_end_time = (LinearLayout) findViewById(R.id.px_train_ll_end_time);
	
	train_tv_start_time = (TextView) findViewById(R.id.px_train_tv_start_time);
	train_tv_end_time = (TextView) findViewById(R.id.px_train_tv_end_time);
	
	train_et_name = (EditText) findViewById(R.id.px_train_et_name);
	train_et_post = (EditText) findViewById(R.id.px_train_et_post);
	
	
	backIv.setBackgroundResource(R.drawable.back2x);
	title.setText("修改培训经历");
	save.setTextColor(Color.WHITE);
	save.setText("保存");
	backBtn.setOnClickListener(new MyListener());
	save.setOnClickListener(new MyListener());
	train_ll_start_time.setOnClickListener(new MyListener());
	train_ll_end_time.setOnClickListener(new MyListener());
}
/**初始化编辑框*/
private void initEditView(){
	train_et_name.setText(mechName);
	train_et_post.setText(major);
	
	// The stored month strings are shown as they arrived, with no reformatting.
	train_tv_start_time.setText(sTime);
	train_tv_end_time.setText(eTime);
}

// 初始日期View
private void initDateView() {
	pwTime = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);	
	pwDate = new TimePopupWindow(context, TimePopupWindow.Type.YEAR_MONTH_DAY);
	// A pick replaces both the label and sTime, so the new month is what gets saved.
	pwTime.setOnTimeSelectListener(new OnTimeSelectListener(){
		
		@Override
		public void onTimeSelect(Date date) {
			train_tv_start_time.setText(getTime(date));
			sTime = getTime(date);
		}
	});
	pwDate.setOnTimeSelectListener(new OnTimeSelectListener(){
		
		@Override
		public void onTimeSelect(Date date) {
			train_tv_end_time.setText(getTime(date));
			eTime= getTime(date);
		}
	});
	
}
@SuppressLint("SimpleDateFormat")
public static String getTime(Date date) {// 只显示年月
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
	return format.format(date);
}
private void request(String school_name, String major, String starttime,String endtime) {
	initArray();
	param.add("token");value.add(shared.getString("token", ""));
	param.add("type");value.add("mech");
	// The id is the only parameter that differs from the add request, and it selects which record
	// is changed.
	param.add("id");value.add(ids);
	param.add("mechname");value.add(school_name);
	param.add("major");value.add(major);
	param.add("starttime");value.add(starttime);
	param.add("endtime");value.add(endtime);
	HttpApi.generalRequest(BaseParam.URL_SET_RESUME,
			new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					// The raw reply goes to standard output before it is parsed.
					System.out.println(result);
					try {
						JSONObject rootObject = new JSONObject(result);
						int status = rootObject.optInt("status");
						// Only status 1 counts as saved; a missing status reads as 0 and takes the
						// failure branch.
						if (status == 1) {
							AppTools.getToast(context, "保存成功！");
							finish();
						} else {
							AppTools.getToast(context, "保存失败！");
						}
					} catch (Exception e) {
						// Unparseable replies fall through to the generic network-error toast.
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
		case R.id.px_train_ll_end_time:
				// 点击加载时间——
				pwDate.showAtLocation(train_tv_end_time, Gravity.BOTTOM, 0, 0,new Date());
			break;
		case R.id.px_train_ll_start_time:
				pwTime.showAtLocation(train_tv_start_time, Gravity.BOTTOM, 0, 0,new Date());
					break;
		case R.id.include_rl_left:
				finish();
				break;
		case R.id.include_tv_right:
				String name = train_et_name.getText().toString();//学校名称
				String post = train_et_post.getText().toString();//培训项目
				// The values are sent as they stand, without the empty checks the add screen
				// makes, so blank boxes go out as empty strings.
				request(name, post, sTime, eTime);
			break;
		
		}
	}
	
}
}
