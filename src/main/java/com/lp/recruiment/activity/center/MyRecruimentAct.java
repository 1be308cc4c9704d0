/*
 * Shows the resume of the user behind the stored token as read-only text fetched from the server
 * when the screen opens. onCreate binds the views in initView and then calls request, which posts
 * the token to BaseParam.URL_MY_RESUME. Its listener parses the reply and fills the title,
 * personal details, wishes, self-description, head picture and job fields. The edit row opens
 * EditorMyResumeAct, and nothing in this class fetches again afterwards, so changes made there
 * show only when this screen is created anew.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.ImageAsyncTask;
import com.lp.recruiment.view.RoundImageView;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的简历
 */
public class MyRecruimentAct extends MyActivity {

	private Context context = this;
	private RelativeLayout back_btn;
	private ImageView backIv;
	private TextView title;
	SharedPreferences shared;
	private TextView gender_tv; // 性别
	private TextView working_tv_time;
	private TextView working_tv_content;
	private TextView company_tv;// 公司名称
	private TextView job_tv;// 担任职位
	private TextView birthday_tv;// 出生年月
	private TextView phone_tv;// 电话
	private TextView where_tv;// 籍贯
	private TextView work_years_tv;// 工作年限
	private TextView email_tv;// 邮箱
	private TextView recorde_tv;// 学历学位
	private RoundImageView pic_head;// 头像
	private boolean isShow = true;
	private LinearLayout editor_ll_resume;
	private TextView address_tv_loc;
	private TextView wish_tv_jobs;
	private TextView wish_tv_money;
	private TextView describe_tv;

	/**
	 * Collects the image task that request starts for the head picture on each successful reply.
	 */
	private List<AsyncTask<Object[], Void, Bitmap>> listAsyncTask = new ArrayList<AsyncTask<Object[], Void, Bitmap>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_recruiment);
		// initView must run first: request reads shared, which initView opens, and the listener
		// writes into the views it binds.
		initView();
		request(isShow);
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		back_btn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		gender_tv = (TextView) findViewById(R.id.gender_tv);
		birthday_tv = (TextView) findViewById(R.id.birthday_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		where_tv = (TextView) findViewById(R.id.where_tv);
		work_years_tv = (TextView) findViewById(R.id.work_years_tv);
		email_tv = (TextView) findViewById(R.id.email_tv);
		recorde_tv = (TextView) findViewById(R.id.recorde_tv);
		pic_head = (RoundImageView) findViewById(R.id.personal_iv_heading);
		editor_ll_resume=(LinearLayout) findViewById(R.id.editor_ll_resume);
		address_tv_loc=(TextView) findViewById(R.id.address_tv_loc);
		wish_tv_jobs=(TextView) findViewById(R.id.wish_tv_jobs);
		wish_tv_money=(TextView) findViewById(R.id.wish_tv_money);
		describe_tv=(TextView) findViewById(R.id.describe_tv);
		working_tv_time = (TextView) findViewById(R.id.working_tv_time);
		company_tv = (TextView) findViewById(R.id.company_tv);
		job_tv = (TextView) findViewById(R.id.job_tv);
		working_tv_content = (TextView) findViewById(R.id.working_tv_content);
		backIv.setBackgroundResource(R.drawable.back2x);

		back_btn.setOnClickListener(new MyOnClickListener());
		editor_ll_resume.setOnClickListener(new MyOnClickListener());
	}

	private void request(boolean isShow) {
		initArray();
		// param and value are parallel lists filled in step, so the name "token" sits at the same
		// index as its value; a missing token is sent as an empty string.
		param.add("token");
		value.add(shared.getString("token", ""));
		// onCreate passes true, so the first load shows a blocking dialog that the listener
		// dismisses when the reply arrives.
		if (isShow) {
			progressDialog = dia.getLoginDialog(this,
					getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.HttpRequestListener<String> listener = new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				Log.i("TAG", result);
				try {
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					// Only status 1 fills the screen and 0 gives a toast; any other status leaves
					// the views as they were. A JSON error, such as a missing "data", "basic" or
					// array key, jumps to the catch below, and whatever was already set stays
					// shown.
					if (status == 1) {
						Gson gson = new Gson();
						JSONObject jsonObject = rootJson.getJSONObject("data");
						String baseResult = jsonObject.getString("basic");
						MyResumeParam json = gson.fromJson(baseResult,
								MyResumeParam.class);
						title.setText(json.getUsername());// 设置姓名
						// Gender arrives as a code string: "1" shows male, "2" female, "0"
						// unknown, and any other value leaves gender_tv unchanged.
						if(json.getGender().equals("0")){
						    gender_tv.setText("未知");// 设置 性别
						}else if(json.getGender().equals("1")){
							gender_tv.setText("男");// 设置 性别
						}else if(json.getGender().equals("2")){
							gender_tv.setText("女");// 设置 性别
						}
						email_tv.setText(json.getEmail());// 设置邮箱
						birthday_tv.setText(json.getBirthday());// 设置出生年月
						phone_tv.setText(json.getContact());// 设置电话
						work_years_tv.setText(json.getWorkexp());// 设置工作年限
						recorde_tv.setText(json.getDegree());// 学历学位
						where_tv.setText(json.getOrigin());//籍贯
						// The head image URL is BaseParam.URL followed by headimg with every
						// "https" replaced by "http"; the task gets a one-row array pairing the
						// target view with that URL.
						listAsyncTask.add(new ImageAsyncTask(
								context).execute(new Object[][] { {
								pic_head,
								new StringBuilder(BaseParam.URL)
										.append(json.getHeadimg().replace(
												"https", "http")).toString() } }));// 设置图片
					
						address_tv_loc.setText(json.getTargetaddr());
						wish_tv_jobs.setText(json.getWishjob());
						wish_tv_money.setText(json.getWishsalaryvar());
						describe_tv.setText(json.getAbilitydesc());
						
						JSONArray jsonArray = jsonObject.getJSONArray("jobs");
						// Each entry writes into the same four views, so after the loop they show
						// the last job in the array, and an empty array leaves them unchanged.
						// jobdesc uses optString, giving "" when absent, while a missing
						// starttime, company or job throws into the catch.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json_text = jsonArray.getJSONObject(i);
							working_tv_time.setText(json_text
									.getString("starttime"));//工作开始时间
							company_tv.setText(json_text.getString("company"));//设置公司名称
							job_tv.setText(json_text.getString("job"));//设置职位
							working_tv_content.setText(json_text
									.optString("jobdesc"));//设置工作详情
						}
						JSONArray arrayExp = jsonObject.getJSONArray("exp");
						for (int i = 0; i < arrayExp.length(); i++) {
							
						}
						JSONArray arrayEdu = jsonObject.getJSONArray("edu");
						for (int i = 0; i < arrayEdu.length(); i++) {
							
						}
						JSONArray arrayReward = jsonObject.getJSONArray("reward");
						for (int i = 0; i < arrayReward.length(); i++) {
							
						}
					} else if (status == 0) {
						AppTools.getToast(context, "没有相关数据！");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		HttpApi.generalRequest(BaseParam.URL_MY_RESUME, listener, param, value,
				true, true);
	}

	private class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.editor_ll_resume://编辑简历
				Intent intent=new Intent(context,EditorMyResumeAct.class);
				startActivity(intent);
				break;
			}
		}
	}
	 
}
