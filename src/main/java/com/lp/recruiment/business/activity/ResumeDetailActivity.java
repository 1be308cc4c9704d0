/*
 * Shows one job seeker's resume to a company user and lets them collect it, invite the candidate
 * to an interview, or open a chat. onCreate binds the views, loads the resume through
 * loadResumeDetail and fetches the HR's own contact details. onResume loads the resume again, so
 * the screen refreshes whenever it comes back to the front. The detail response fills the views
 * through setResumeData and sets the invite and collect flags that onClick checks before acting.
 * Inviting chains request (published jobs), initFavouriteDialog (form), initZwDialog (job picker)
 * and requestYq, and each successful action reloads the detail so the flags follow the server;
 * every request first resets the inherited param and value lists with initArray.
 */
package com.lp.recruiment.business.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.activity.LoginAct;
import com.lp.recruiment.business.adapter.CompanyZwAdapter;
import com.lp.recruiment.vo.JobEntity;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.im.activity.JobMessageActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.ImageLoader;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.view.RoundImageView;
import com.lp.recruiment.vo.BaseParam;
import com.pickerview.TimePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 简历详情
 *
 */
public class ResumeDetailActivity extends MyActivity implements View.OnClickListener
{
	private Context context = this;
	private TextView location ,job ,wage ,abilitydesc,invite_tv,collec_tv;
	private ImageView invite_iv ,collec_iv;
	/**
	 * Server flags for this resume, "0" or "1"; they stay null until the first detail response,
	 * and while null the collect and invite buttons do nothing, because onClick compares with
	 * "0".equals and "1".equals.
	 */
	private String collec_status , invite_status;
	private LinearLayout jobContainer, expContainer, eduContainer,rewardContainer,send_message,//发消息
	ic_post_collect,//收藏
	ic_post_resume;//邀请面试;
	private FrameLayout wrapperContainer ;
	private RelativeLayout include_rl_left;
	private TextView include_tv_title;
	private ListView listView_zw;
	private RoundImageView head_img;
	private TextView r1_c1,r1_c2,r2_c1,r2_c2,r2_c3,r2_c4,r2_c5,r3_c1,r3_c2;
	/**
	 * id and sourceid are both read from the same product-id intent extra, so they hold the same
	 * value; source comes from its own extra.
	 */
	private String id,title, sourceid, source;
	private SharedPreferences shared;
	private Dialog inputYqDialog = null; // 输入邀请面试信息
	private Dialog inputZwDialog = null; // 选择招聘岗位
	private TextView hr_et_time, hr_jobs_et_name;
	private EditText hr_et_name, hr_et_adr, hr_et_telphone;
	private TimePopupWindow pwTime; 
	/**
	 * textAdr, hr_phone and hr_name are filled by requestBasicInfo to prefill the invite form;
	 * jobId is set by the job picker and sent by requestYq.
	 */
	private String textAdr,jobId,hr_jobs, hr_phone, hr_name;
	private int currPage = 1;
	private int totalPage = 1;
	/**
	 * Whole days and leftover hours between the chosen interview time and now, kept as fields so
	 * the confirm handler can test them after its try block.
	 */
	private long days, hours;
	/**
	 * Published jobs of the company, refilled by request and listed by the job picker; each
	 * entry's status field also serves as the picker's selection mark.
	 */
	private List<JobEntity> companyList = new ArrayList<JobEntity>();
	private CompanyZwAdapter companyJobAdapter;
	/**
	 * Never reassigned in this class, so every progress-dialog check here sees true.
	 */
	private boolean isShow = true;
	/**
	 * Static, so it holds the chat account of the last resume rendered by any instance of this
	 * screen; sendMessage reads it.
	 */
	public static String username = "";//发聊天的账号
	
	/**
	 * Order matters: initView binds the views that initData and the loaders write to, and
	 * initDateView must build pwTime before the interview form's time field can be tapped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.resume_detail);
		initView();
		initListener();
		initData();
		initDateView();
		requestBasicInfo();
	}

	private void initView()
	{
		Intent intent = this.getIntent();
		sourceid = intent.getStringExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID);
		source = intent.getStringExtra("source");
		include_tv_title = (TextView) this.findViewById(R.id.include_tv_title);
		include_rl_left = (RelativeLayout) this.findViewById(R.id.include_rl_left);
		
		location = (TextView) findViewById(R.id.location);
		job = (TextView) findViewById(R.id.job);
		wage = (TextView) findViewById(R.id.wage);
		abilitydesc = (TextView) findViewById(R.id.abilitydesc);
		
		invite_tv = (TextView) findViewById(R.id.invite_tv);
		collec_tv = (TextView) findViewById(R.id.collec_tv);
		invite_iv= (ImageView) findViewById(R.id.invite_iv);
		collec_iv = (ImageView) findViewById(R.id.collec_iv);
		
		jobContainer = (LinearLayout) this.findViewById(R.id.jobContainer);
		expContainer = (LinearLayout) findViewById(R.id.expContainer);
		eduContainer = (LinearLayout) findViewById(R.id.eduContainer);
		rewardContainer = (LinearLayout) findViewById(R.id.rewardContainer);
		
		head_img = (RoundImageView) findViewById(R.id.head_img);
		r1_c1 = (TextView) findViewById(R.id.r1_c1);r1_c2 = (TextView) findViewById(R.id.r1_c2);
		r2_c1 = (TextView) findViewById(R.id.r2_c1);r2_c2 = (TextView) findViewById(R.id.r2_c2);r2_c3 = (TextView) findViewById(R.id.r2_c3);
		r2_c4 = (TextView) findViewById(R.id.r2_c4);r2_c5 = (TextView) findViewById(R.id.r2_c5);r3_c1 = (TextView) findViewById(R.id.r3_c1);
		r3_c2 = (TextView) findViewById(R.id.r3_c2);
		// 发消息
		send_message = (LinearLayout) findViewById(R.id.send_message);
		send_message.setOnClickListener(this);
		// 收藏
		ic_post_collect = (LinearLayout) findViewById(R.id.ic_post_collect);
		ic_post_collect.setOnClickListener(this);
		// 邀请面试
		ic_post_resume = (LinearLayout) findViewById(R.id.ic_post_resume);
		ic_post_resume.setOnClickListener(this);
		wrapperContainer = (FrameLayout) this.findViewById(R.id.wrapperContainer);
	}

	private void initListener()
	{
		include_rl_left.setOnClickListener(this);
	}

	private void initData()
	{
		// shared must be set before loadResumeDetail runs, because the logged-in branch reads the
		// company id from it.
		shared = getSharedPreferences("settings", MODE_PRIVATE);
		id = this.getIntent().getStringExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID);
		title =this.getIntent().getStringExtra("title");
		include_tv_title.setText(title);
		loadResumeDetail(isShow);
	}

	/**
	 * Posts the resume request to BaseParam.URL_BASIC; without a network it only shows a toast and
	 * leaves the screen as it was.
	 */
	private void loadResumeDetail(boolean isShow)
	{
		if (!AppTools.hasInternet(context))
		{
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else
		{
			initArray();
			// A null login parameter means no logged-in user, so cid is left out; otherwise cid is
			// read from the stored settings, defaulting to an empty string.
			if(myApp.getLandParam() == null){
				param.add("id");
				value.add(id);
				param.add("source");
				value.add(source);
				param.add("sourceid");
				value.add(sourceid);
			}else{
				param.add("cid");
				value.add(shared.getString(BaseParam.COMCID, ""));
				param.add("id");
				value.add(id);
				param.add("source");
				value.add(source);
				param.add("sourceid");
				value.add(sourceid);
			}
			if (isShow)
			{
				// An open dialog, such as the one from requestBasicInfo started in the same
				// onCreate, is dismissed before the field is pointed at a new one.
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_BASIC, new HttpApi.HttpRequestListener<String>()
			{
				@Override
				public void requestListener(String result)
				{
					Log.i("简历详情", result);
					if (progressDialog.isShowing())
					{
						progressDialog.dismiss();
					}
					// The content wrapper is made visible on any response, before parsing, so it
					// also appears when the body reports an error.
					wrapperContainer.setVisibility(View.VISIBLE);
					try
					{
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						int error = rootJson.optInt("errorcode");
						// This error code makes the screen close after showing the server message.
						if(error == 30033){
							AppTools.getToast(context, rootJson.getString("msg"));
							finish();
						}
						if (status == 1)
						{
							JSONObject data = rootJson.getJSONObject("data");
							setResumeData(data);
							// getString throws if either flag is missing, which skips the button
							// updates below; a value other than "0" or "1" leaves that button
							// unchanged.
							invite_status = data.getString("delstatus");//0：未邀请 1:已邀请
							collec_status = data.getString("colstatus");//0:未收藏 1:已收藏
							if(invite_status.equals("0")){
								invite_tv.setText("邀请");
								invite_iv.setBackgroundResource(R.drawable.weiyaoqing);
							}else if(invite_status.equals("1")){
								invite_tv.setText("已邀请");
								invite_iv.setBackgroundResource(R.drawable.yaoqing);
							}if(collec_status.equals("0")){
								collec_tv.setText("收藏");
								collec_iv.setBackgroundResource(R.drawable.weishoucang);
							}else if(collec_status.equals("1")){
								collec_tv.setText("已收藏");
								collec_iv.setBackgroundResource(R.drawable.shoucang);
							}
						} else if (status == 0)
						{
							AppTools.getToast(context, rootJson.getString("msg"));
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}
	
	/**
	 * Maps the gender code to text: "1" gives 男, "2" gives 女, and null, empty, "0" or any other
	 * value gives 未知.
	 */
	private String convertGender(String gender)
	{
		return (gender == null ||gender.equals("") || gender.equals("0")) ? "未知" : gender.equals("1") ? "男" :
			gender.equals("2") ? "女" : "未知";
	}

	/**
	 * Each section has its own try, so a bad or missing part only skips that section. optJSONArray
	 * returns null for a missing key, and the length call then throws into that section's catch.
	 */
	private void setResumeData(JSONObject data)
	{
		// All four lists are emptied first because the detail is reloaded on every resume and
		// after each action, and rows would otherwise pile up.
		LayoutInflater inflater = LayoutInflater.from(this);
		jobContainer.removeAllViews();
		expContainer.removeAllViews();
		eduContainer.removeAllViews();
		rewardContainer.removeAllViews();
		try
		{
			JSONObject basic = data.optJSONObject("basic");
			// Sets the static chat account used by sendMessage; if basic is missing this line
			// throws and the rest of the basic section is skipped.
			username = AppTools.getChatAccountForJob(basic.optString("mid"));
			// 头像
			ImageLoader.getInstances(this).DisplayImage(BaseParam.URL + basic.getString("headimg"), head_img);
			// Job status "0", "1" and "2" each pick a status text; any other value leaves r1_c1
			// unchanged.
			if(basic.optString("jobstatus").equals("0")){
				r1_c1.setText("关闭简历");
			}else if(basic.optString("jobstatus").equals("1")){
				r1_c1.setText("急寻新工作");
			}else if(basic.optString("jobstatus").equals("2")){
				r1_c1.setText("在职,查看新机会");
			}
			// 最近登录
			String upateTime = AppTools.timestampToDate(basic.optString("addtime").concat("000")); 
			r1_c2.setText("最近登录："+upateTime);
			// 性别   1:男 2:女 其他:未知
			r2_c1.setText(convertGender(basic.optString("gender")));
			if(basic.optString("birthday").equals("")){
				r2_c2.setText("暂无");
			}else{
				r2_c2.setText(basic.optString("birthday"));
			}
			if(basic.optString("degree").equals("")){
				r2_c3.setText("暂无");
			}else{
				r2_c3.setText(basic.optString("degree"));
			}
			if(basic.getString("targetaddr").equals("")){
				r2_c4.setText("暂无");
			}else{
				r2_c4.setText(basic.optString("targetaddr"));
			}
			if(basic.optString("workexp").equals("")){
				r2_c5.setText("不限");
			}else{
				r2_c5.setText(basic.optString("workexp"));
			}
			if(basic.optString("contact").equals("")){
				r3_c1.setText("暂无");
			}else{
				r3_c1.setText(basic.optString("contact"));
			}
			if(basic.optString("email").equals("")){
				r3_c2.setText("暂无");
			}else{
				r3_c2.setText(basic.optString("email"));
			}
			//期望工作地点
			if(basic.optString("targetaddr").equals("")){
				location.setText("未知");
			}else{
				location.setText(basic.getString("targetaddr"));
			}
			//期望职位
			hr_jobs = basic.optString("wishjob");
			if(hr_jobs.equals("")){
				job.setText("暂无");
			}else{
				job.setText(basic.optString("wishjob"));
			}
			//期望薪资
			if(basic.optString("wishsalaryvar").equals("")){
				wage.setText("暂无");
			}else{
				wage.setText(basic.optString("wishsalaryvar"));
			}
			//自我评价
			if(basic.optString("abilitydesc").equals("")){
				abilitydesc.setText("暂无能力描述！");
			}else{
				// The self-description is parsed as HTML, so markup in it is rendered rather than
				// shown as tags.
				abilitydesc.setText(Html.fromHtml(basic.optString("abilitydesc")));
			}
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
		// 设置工作经验
		try
		{
			JSONArray jobs = data.optJSONArray("jobs");
			if(jobs.length()>0){
				for(int i=0;i<jobs.length();i++){
					JSONObject tmp = jobs.optJSONObject(i);
					// Each entry gets its own inflated row, filled with optString so a missing key
					// shows as empty text rather than failing the section.
					View job_item = inflater.inflate(R.layout.jobs_item, null);
					TextView time = (TextView) job_item.findViewById(R.id.time);
					TextView company = (TextView) job_item.findViewById(R.id.company);
					TextView job = (TextView) job_item.findViewById(R.id.job);
					TextView jobdesc = (TextView) job_item.findViewById(R.id.jobdesc);
					time.setText(tmp.optString("starttime")+ " ~ "+tmp.optString("endtime"));
					company.setText(tmp.optString("company"));
					job.setText(tmp.optString("job"));
					jobdesc.setText(Html.fromHtml(tmp.optString("jobdesc")));
					jobContainer.addView(job_item);
				}
			}
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
		// 设置项目经验
		try
		{
			JSONArray exp = data.optJSONArray("exp");
			if(exp.length() > 0){
				for(int i=0;i<exp.length();i++){
					JSONObject tmp = exp.optJSONObject(i);
					// Project entries reuse the work-experience row layout, with the project name
					// placed in the company slot.
					View exp_item = inflater.inflate(R.layout.jobs_item, null);

					TextView time = (TextView) exp_item.findViewById(R.id.time);
					TextView company = (TextView) exp_item.findViewById(R.id.company);
					TextView job = (TextView) exp_item.findViewById(R.id.job);
					TextView jobdesc = (TextView) exp_item.findViewById(R.id.jobdesc);
					time.setText(tmp.optString("starttime") + " ~ "+tmp.optString("endtime"));
					company.setText(tmp.optString("project"));
					job.setText(tmp.optString("job"));
					jobdesc.setText(Html.fromHtml(tmp.optString("jobdesc")));
					expContainer.addView(exp_item);
				}
			}
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
		// 设置教育经历
		try
		{
			JSONArray edu = data.optJSONArray("edu");
			if(edu.length()>0){
				for(int i=0;i<edu.length();i++){
					JSONObject tmp = edu.optJSONObject(i);
					View edu_item = inflater.inflate(R.layout.edu_item, null);
					TextView time = (TextView) edu_item.findViewById(R.id.time);
					TextView school_name = (TextView) edu_item.findViewById(R.id.school_name);
					TextView degree = (TextView) edu_item.findViewById(R.id.degree);
					time.setText(tmp.optString("starttime")+" ~ "+tmp.optString("endtime"));
					school_name.setText(tmp.optString("school_name"));
					// Degree and major are joined with a dot; when both keys are missing the row
					// shows just ".".
					degree.setText(tmp.optString("degree")+"."+tmp.optString("major"));
					eduContainer.addView(edu_item);
				}
			}
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
		// 设置获奖经历
		try
		{
			JSONArray reward = data.optJSONArray("reward");
			if(reward.length()>0){
				for(int i=0;i<reward.length();i++){
					JSONObject tmp = reward.optJSONObject(i);
					View reward_item = inflater.inflate(R.layout.reward_item, null);
					TextView title = (TextView) reward_item.findViewById(R.id.title);
					LinearLayout pic_arr = (LinearLayout) reward_item.findViewById(R.id.pic_arr);
					title.setText(Html.fromHtml(tmp.optString("title")));
					// One ImageView per picture in piclist; the pictures share the row in equal widths.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
					//添加循环的image数据
					String iv_item = tmp.optString("piclist");
					// piclist is a comma-separated list of relative paths, stored with a leading comma.
					// Empty entries are skipped; each path is prefixed with the image base URL.
					String[] ary = iv_item.split(",");
					for(String string : ary) {
						if (string.length() == 0)
							continue;
						ImageView iItem = new ImageView(this);
						iItem.setLayoutParams(lp);
						string = BaseParam.URL_IMGHEADING+string;
						ImageLoader.getInstances(this).DisplayImage(string,iItem);
						pic_arr.addView(iItem);
					}
					rewardContainer.addView(reward_item);
				}
			}
		} catch (Exception e)
		{
		    e.printStackTrace();
		}
	}
	
	/**
	 * Opens the chat screen for username, which is set only when a detail response is rendered;
	 * before that it holds whatever an earlier load left, initially empty.
	 */
	private void sendMessage(){
		Intent messageActivity = new Intent(this, JobMessageActivity.class);
		AppTools.debug("企业版发消息：", "userId");
		messageActivity.putExtra("userId", username);
		startActivity(messageActivity);
	}
	
	
	/**
	 * Asks the server to add this resume to the collection using the stored token and the resume
	 * id; onClick calls it only while collec_status is "0".
	 */
	private void doCollect(){
		if(!AppTools.hasInternet(context))
		 {
			 Toast.makeText(context,context.getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		 }
		 else
		 {
			 initArray();
			 param.add("token");
			 value.add(shared.getString("token", ""));
			 param.add("resid");
			 value.add(id);
			 HttpApi.generalRequest("Hrfav/addCollect", new HttpApi.HttpRequestListener<String>()
			 {

				@Override
				public void requestListener(String result) {
					Log.i("TAG", result);
					try
					{
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.getInt("status");
						if(status == 1)
						{
							AppTools.getToast(ResumeDetailActivity.this, "收藏成功!");
							// On success the detail is reloaded so colstatus, and with it the
							// collect button, shows the new state.
							loadResumeDetail(isShow);
						}
						else
						{
							AppTools.getToast(ResumeDetailActivity.this, rootJson.getString("msg"));
						}
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
						AppTools.getToast(ResumeDetailActivity.this, getString(R.string.http_err));
						// A response that fails to parse also triggers a reload, so the button
						// reflects whatever state the server now reports.
						loadResumeDetail(isShow);
						
					}
				}
			 }, param, value, true, false);
		 }
		
	}
	
	/**
	 * Sends the invitation for this resume with the job chosen in initZwDialog, the form's name,
	 * phone, address and time, and the source pair read from the intent.
	 */
	private void requestYq(String nickname,String phone,String address,String datetime)
	{
		if (!AppTools.hasInternet(context))
		{
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else
		{
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("resid");
			value.add(id);
			param.add("jobid");
			value.add(jobId);
			param.add("nickname");
			value.add(nickname);
			param.add("phone");
			value.add(phone);
			param.add("address");
			value.add(address);
			param.add("datetime");
			value.add(datetime);
			param.add("source");
			value.add(source);
			param.add("sourceid");
			value.add(sourceid);
			
			if (isShow)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_HRDEY_INTERVIEW, new HttpApi.HttpRequestListener<String>()
			{
				@Override
				public void requestListener(String result)
				{
					AppTools.debug("TAG", result);
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					try
					{
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1)
							{
								AppTools.getToast(context, "成功发送邀请！");
								// Reloading refreshes delstatus, so the invite button switches to
								// its invited state and later clicks only show a toast.
								loadResumeDetail(isShow);
							} else if (status == 0)
							{
								AppTools.getToast(context, "邀请面试失败！");
							}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}
	
	/**
	 * 请求企业HR的基本信息
	 */
	private void requestBasicInfo()
	{
		// Fetches the logged-in HR's nickname, phone and address from
		// BaseParam.URL_EARNDUOBI_COLLECTION_INFO; they only prefill the invite form, so if the
		// reply is late or not status 1 the form gets no prefilled values.
		if (!AppTools.hasInternet(context))
		{
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else
		{
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			if (isShow)
			{
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_EARNDUOBI_COLLECTION_INFO, new HttpApi.HttpRequestListener<String>()
			{
				@Override
				public void requestListener(String result)
				{
					if (progressDialog.isShowing())
						progressDialog.dismiss();
					try
					{
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if (status == 1)
						{
							JSONObject json = rootJson.getJSONObject("data");
							hr_name = json.optString("nickname");
							hr_phone = json.optString("telphone");
							textAdr = json.optString("address");
						} 
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}

	
	
	/**
	 * 自定义邀请面试
	 */
	@SuppressLint("InflateParams")
	private void initFavouriteDialog()
	{
		// A new dialog and view are built on every invite click, so the form starts from the HR
		// values each time and the edit-field references point at the newest view.
		inputYqDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_job_yq, null);
		hr_jobs_et_name = (TextView) view.findViewById(R.id.jobs_et_name);
		hr_et_name = (EditText) view.findViewById(R.id.hr_et_name);
		hr_et_telphone = (EditText) view.findViewById(R.id.hr_et_telphone);
		hr_et_adr = (EditText) view.findViewById(R.id.hr_et_adr);
		hr_et_time = (TextView) view.findViewById(R.id.hr_tv_time);
		// Prefill comes from requestBasicInfo; text typed into an earlier dialog is not carried
		// over.
		hr_et_name.setText(hr_name);
		hr_et_telphone.setText(hr_phone);
		hr_et_adr.setText(textAdr);
		hr_jobs_et_name.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				initZwDialog();
			}
		});
		
		hr_et_time.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker opens at the current time; its callback in initDateView writes into
				// hr_et_time in the same pattern that is parsed below.
				pwTime.showAtLocation(hr_et_time, Gravity.BOTTOM, 0, 0, new Date());
			}
		});
		// 取消
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				inputYqDialog.dismiss();
			}
		});
		// 确定
		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener()
		{
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v)
			{
				// The pattern must match getTime; otherwise parse throws and days and hours keep
				// their earlier values.
				SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try
				{
					Date d1 = dfs.parse(hr_et_time.getText().toString());
					// Formatting and reparsing the current time drops seconds and milliseconds, so
					// both times are compared at minute precision.
					Date d2 = dfs.parse(dfs.format(new Date()));
					
					long diff = d1.getTime() - d2.getTime();
					 
					// Integer division truncates: a time 90 minutes ahead gives diff 5,400,000 ms,
					// days 0 and hours 1, which passes; 59 minutes ahead gives hours 0 and is
					// rejected, as is any past time, whose diff is negative.
					days = diff / (1000 * 60 * 60 * 24);
					hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
				} catch (ParseException e)
				{
					e.printStackTrace();
				}
				// Checks run in field order and stop at the first empty one; an empty time fails
				// to parse above but is caught here before the hour test.
				if (TextUtils.isEmpty(hr_jobs_et_name.getText().toString().trim()))// 招聘岗位为空
				{
					AppTools.getToast(context, "招聘岗位不能为空！");
				} else if (TextUtils.isEmpty(hr_et_name.getText().toString().trim()))// HR名字为空
				{
					AppTools.getToast(context, "HR名字不能为空！");
				} else if (TextUtils.isEmpty(hr_et_telphone.getText().toString().trim()))// 联系电话为空
				{
					AppTools.getToast(context, "联系电话不能为空！");
				} else if (TextUtils.isEmpty(hr_et_adr.getText().toString().trim()))// 面试地点为空
				{
					AppTools.getToast(context, "面试地点不能为空！");
				}else if (TextUtils.isEmpty(hr_et_time.getText().toString().trim()))// 面试时间为空
				{
					AppTools.getToast(context, "面试时间不能为空！");
				}else if((days*24+hours)<1) {
					AppTools.getToast(context, "邀请面试时间不能在1小时内！");
				}
				else
				{
					// The dialog closes only after a valid submission; a failed check keeps it
					// open for correction.
					requestYq(hr_et_name.getText().toString(), hr_et_telphone.getText().toString(),hr_et_adr.getText().toString(),hr_et_time.getText().toString());
					inputYqDialog.dismiss();
				}
			}
		});
		// Shown as a full-width sheet anchored to the bottom; touching outside dismisses it
		// without sending anything.
		Window window = inputYqDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		inputYqDialog.setCanceledOnTouchOutside(true);
		inputYqDialog.show();
	}
	
	
	@SuppressLint("InflateParams")
	private void initZwDialog()
	{
		// Builds the picker over companyList as it stands now; request fills that list
		// asynchronously, so if its reply has not arrived the picker may be empty or show the
		// previous list.
		inputZwDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_job_zw, null);
		listView_zw = (ListView) view.findViewById(R.id.listView_zw);
		companyJobAdapter = new CompanyZwAdapter(this, companyList);
		listView_zw.setAdapter(companyJobAdapter);
		listView_zw.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// Single choice: every entry is set to "0" and the tapped one to "1", then its
				// title fills the form field and its id becomes jobId for requestYq.
				for (JobEntity vo : companyList)
				{
					vo.setStatus("0");
				}
				companyList.get(arg2).setStatus("1");
				hr_jobs_et_name.setText((companyList.get(arg2)).getTitle());
				jobId = (companyList.get(arg2)).getId();
				companyJobAdapter.notifyDataSetChanged();
				inputZwDialog.dismiss();
			}
		});
		Window window = inputZwDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		// The picker is 200 dp wide, converted to pixels for this screen, and sits at the bottom.
		window.setLayout(MainUtils.Dp2Px(context, 200), WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		inputZwDialog.setCanceledOnTouchOutside(true);
		inputZwDialog.show();
	}

	/**
	 * 请求企业已发布的招聘岗位
	 */
	private void request(boolean isShow)
	{
		// Fetches all of the company's jobs with the stored token; unlike the other requests it
		// has no network check and shows no progress dialog.
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		HttpApi.generalRequest("Zp/getJobAll", new HttpApi.HttpRequestListener<String>()
		{
			@Override
			public void requestListener(String result)
			{
				Log.i("TAG", result);
				try
				{
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if (status == 1)
					{
						Gson gson = new Gson();
						JSONArray officeList = rootJson.optJSONObject("data").optJSONArray("resault");
						// The list is cleared only on a status-1 reply and then refilled with
						// entries whose status is "1", so repeated invite clicks do not duplicate
						// jobs.
						companyList.clear();
						for (int i = 0; i < officeList.length(); i++)
						{
							// Each entry is mapped to JobEntity by Gson; an entry without a status
							// makes equals throw, which ends the loop and keeps the jobs added so
							// far.
							JobEntity vo = gson.fromJson(officeList.get(i).toString(), JobEntity.class);
							if(vo.getStatus().equals("1"))//已发布
								companyList.add(vo);
						}
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	/**
	 * Builds the date-and-time picker once; each selection is written as text into whichever time
	 * field the latest invite form bound.
	 */
	private void initDateView()
	{
		pwTime = new TimePopupWindow(context, TimePopupWindow.Type.ALL);
		// 时间选择后回调
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener()
		{
			@Override
			public void onTimeSelect(Date date)
			{
				hr_et_time.setText(getTime(date));
			}
		});
	}
	
	/**
	 * Formats to minute precision in the default time zone, the same pattern the confirm handler
	 * parses.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return format.format(date);
	}

	/**
	 * Collect, invite and message each send a user without a login parameter to LoginAct;
	 * otherwise collect and invite act only when their server flag is "0" and only toast when it
	 * is "1".
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
		case R.id.include_rl_left:
			finish();
			break;
		case R.id.ic_post_collect:		//收藏简历
			if(myApp.getLandParam() == null){
				intent = new Intent(context,LoginAct.class);
				startActivity(intent);
			}else{
				if("0".equals(collec_status)){
					doCollect();
				}else if("1".equals(collec_status)){
					AppTools.getToast(context, "您已经收藏过啦！");
				}
			}
			break;
		case R.id.ic_post_resume:		//邀请面试
			if(myApp.getLandParam() == null){
				intent = new Intent(context,LoginAct.class);
				startActivity(intent);
			}else{
				if("0".equals(invite_status)){
					// The jobs request starts before the form opens; its result is needed only
					// once the job field is tapped.
					request(isShow);
					initFavouriteDialog();
				}else if("1".equals(invite_status)){
					AppTools.getToast(context, "您已经邀请过啦！");
				} 
			}
			break;
		case R.id.send_message://发消息
			if(myApp.getLandParam() == null){
				intent = new Intent(context,LoginAct.class);
				startActivity(intent);
			}else{
				sendMessage();
			}
			break;
		}
	}
	
	/**
	 * Reloads the detail every time the screen comes to the front, so after returning from
	 * LoginAct the request includes the company id; it also runs right after onCreate, so a first
	 * launch requests the detail twice.
	 */
	@Override
	protected void onResume() {
		loadResumeDetail(isShow);
		super.onResume();
	} 
}
