/*
 * Edits an existing job posting. onCreate reads the job id from the Intent, loads that job's
 * fields, and loads the option lists for degree, salary, job type, experience and benefits. It
 * then shows the values in rows, and each row opens a picker or input dialog. Most confirmed
 * changes, the school switch and the results returned from the duty and description screens call
 * requestSetRelease, which checks the visible values and posts the whole job to Zp/editJob. Each
 * reply arrives in a HttpRequestListener callback that reads a JSON status field, where 1 means
 * success and 0 means no data or failure.
 */
package com.lp.recruiment.business.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.easeui.widget.EaseSwitchButton;
import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.JobAttrVo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the job in two forms: raw values (ids, option values, codes) in String fields, and display
 * text in TextViews. The submit request reads from both.
 */
public class EditorJobActivity extends MyActivity{

	private Context context=this;

	private TextView	btn_release;

	private RelativeLayout add_rl_address; 
	private RelativeLayout add_rl_degree;
	private RelativeLayout add_rl_salary; 
	private RelativeLayout add_rl_number; 
	private RelativeLayout add_rl_nature; 
	private RelativeLayout add_rl_request;
	private RelativeLayout add_rl_good; 
	private RelativeLayout add_rl_name; 
	private RelativeLayout add_rl_email; 
	private RelativeLayout add_rl_task; 
	private RelativeLayout add_rl_work; 
	/**
	 * Sends isschool "1" when open and "0" when closed. loadResultData sets it from the server
	 * value.
	 */
	private EaseSwitchButton	switch_owner_leave; 

	/**
	 * Each of these dialogs is rebuilt every time its row is tapped. The field holds the latest
	 * one so that its own buttons can dismiss it.
	 */
	private Dialog inputNameDialog = null,inputPeopleDialog = null,
			inputEmailDialog = null,inputFavDialog = null;
	/**
	 * Shared by the name, people and email dialogs. Each dialog's onCreate points it at its own
	 * EditText, so it refers to the dialog created last.
	 */
	private EditText	et_hint;

	private Dialog 	degreeDialog;
	private Dialog 	salaryDialog;

	private TextView tv_degress; 
	private TextView tv_salary; 
	private TextView tv_people; 
	private TextView tv_nature; 
	private TextView tv_request; 
	private TextView tv_favourite; 

	private TextView tv_email; 
	private TextView tv_address; 
	private TextView tv_desc; 
	private TextView tv_jobduty; 
	private TextView com_tv_name; 
	/******************地址部分begin*************************************/
	private boolean isShow = true;

	private Dialog areaDialog = null;

	private View v_divide;
	/**
	 * The three columns of the area dialog: provinces, the cities of the picked province, and the
	 * areas of the picked city.
	 */
	private ListView pListView, cListView, aListView;
	private BaseAdapter pAdapter, cAdapter, aAdapter;
	/**
	 * These lists outlive the dialog, so reopening it shows the cities and areas loaded last.
	 * AreaAdapter wraps these same list objects, so refilling a list and notifying its adapter
	 * updates the column.
	 */
	private List<CityVo> provinceList = new ArrayList<CityVo>();
	private List<CityVo> cityList = new ArrayList<CityVo>();
	private List<CityVo> areaList = new ArrayList<CityVo>();

	/**
	 * Titles of the picked province, city and area. They are joined with no separator to form the
	 * address text.
	 */
	private String pro="",city="",area="";

	/**
	 * Benefit ids as a comma-terminated list such as "3,7,". Every id is followed by a comma, so
	 * membership can be tested by searching for ",id,".
	 */
	private String jobNeticeIds= "";

	private Dialog 	workDialog;
	private Dialog jyDialog;

	/**
	 * Request codes for the duty and description screens. onActivityResult matches them against
	 * the returned resultCode.
	 */
	private static final int code = 10001;
	private static final int rescode = 10002;
	private static final int selectTpl = 10003;

	/*************公共控件部分*********************/
	private TextView title;//标题
	private RelativeLayout backBtn;
	private ImageView backIv;//后退

	/**
	 * Source of the token sent with every edit request.
	 */
	private SharedPreferences shared;

	/**
	 * Order matters here. Views are bound before any request so the callbacks can fill them, and
	 * initData sets id from the Intent before loadResultData sends it as job_id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_edit_job);
		initView();
		initUI();
		initData();
		loadResultData();
	}

	private String jobnum;	//招人数量
	private String	salary;	//薪水
	private String	degree;	//学历
	private String desc;	//职位描述
	private String duty;	//岗位职责

	private String	schtype;	//全职、实习或者兼职
	private String	exp;	//要求
	private String	title_val;	//职位名称
	private String 	areaStr;	//地区描述
	/**
	 * Coordinates and region ids of the job. They come from the server and are replaced by the
	 * chosen province's coordinates and the picked ids once an area is chosen.
	 */
	private String lat;
	private String 	lon;
	private String 	pid;
	private String cid;
	private String aid;
	/**
	 * Holds a pending choice. It is set when a province or city is clicked, but is copied into
	 * pid, cid, lon and lat only when an area is picked.
	 */
	private CityVo tempPro;	//对话框中选中的省
	private String tempCid;	//对话框中选中的市
	private String 	job_id;		//当前职位ID
	/**
	 * Option values (sval) sent alongside the display text. Each picker replaces its field with
	 * the sval of the chosen option.
	 */
	private String salary_val,degree_val;	//学历ID  薪水ID
	private String exp_val;	//经验ID




	/**
	 * Fetches the job from Zp/getJobInfoById and copies it into fields and views. Every getString
	 * runs before any setText, so a missing key throws and is caught with no view updated. Fields
	 * read before that key keep their new values.
	 */
	private void loadResultData() {
		initArray();
		param.add("job_id");
		value.add(id);
		if(isShow){
			progressDialog = dia.getLoginDialog(context, 
					getString(R.string.dialog_msg));
			progressDialog.show();
			// The progressDialog field is reassigned by the other requests started in onCreate.
			// The local copy makes this callback dismiss its own dialog.
			final Dialog resultDialog = progressDialog;
			HttpApi.generalRequest("Zp/getJobInfoById", new HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if(resultDialog.isShowing()){
						resultDialog.dismiss();
					}
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");

						if(status==1){
							JSONObject dataObj = rootJson.getJSONObject("data");
							job_id = dataObj.getString("id");
							
							title_val = dataObj.getString("title");
							pid = dataObj.getString("provid");
							cid = dataObj.getString("cityid");
							aid = dataObj.getString("cityid");
							lon = dataObj.getString("longitude");
							lat = dataObj.getString("latitude");
							areaStr = dataObj.getString("adress");
							
							degree = dataObj.getString("degree");		//学历
							degree_val = dataObj.getString("degree_val");
							salary = dataObj.getString("salary");		//薪资
							salary_val = dataObj.getString("salary_val");
							jobnum = dataObj.getString("jobnum");		//招聘数量
							exp = dataObj.getString("exp");			//经验
							exp_val = dataObj.getString("exp_val");
							jobNeticeIds = dataObj.getString("benefit");
							schtype = dataObj.getString("schtype");

							duty = dataObj.getString("jobduty");
							desc = dataObj.getString("jobdesc");
							
							com_tv_name.setText(title_val);
							tv_address.setText(areaStr);
							
							tv_degress.setText(degree);
							tv_salary.setText(salary);
							tv_people.setText(jobnum);
							tv_request.setText(exp);
							
							tv_jobduty.setText(duty);
							tv_desc.setText(desc);
							
							// Maps schtype "0" to full-time, "1" to part-time and "2" to
							// internship. Any other value leaves the label as the layout has it.
							if (schtype.equals("0")) {
								tv_nature.setText("全职");
								
							}else if(schtype.equals("1")){
								tv_nature.setText("兼职");

							}else if (schtype.equals("2")) {
								tv_nature.setText("实习");
							}

							// Any non-empty benefit list shows the marker text. The list itself is
							// edited in initFavouriteDialog.
							if (jobNeticeIds.length()>0){
								tv_favourite.setText("完整");
							}

							// The switch changes only for "0" or "1". For any other value it stays
							// closed, as set in initUI.
							if (dataObj.getString("isschool").equals("0")) {
								switch_owner_leave.closeSwitch();
							}else if (dataObj.getString("isschool").equals("1")) {
								switch_owner_leave.openSwitch();
							}
						}else if (status==0) {
							AppTools.getToast(context, "没有相关数据！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, false);
		}
	}



	String id = "";
	String tv_title = "";
	/**
	 * Reads the "id" and "tv_title" extras. It then starts the province list request and the
	 * request for all five option groups.
	 */
	private void initData() {
		id = getIntent().getStringExtra("id");
		tv_title = getIntent().getStringExtra("tv_title");
		requestPlist();
		loadBaseData("xl,yx,lx,jy,ts");
	}

	/**
	 * Option lists keyed by group. xl, yx, lx, jy and ts are read by the degree, salary, job type,
	 * experience and benefit pickers respectively.
	 */
	Map<String, List<JobAttrVo>> baseData = new HashMap<String, List<JobAttrVo>>(); 
	/**
	 * Requests the groups named in attr from Zp/getClassotherList. Under data, each group is an
	 * object whose item array holds JobAttrVo entries. Groups are parsed in a fixed order, so if
	 * one is missing, getJSONObject throws and only the groups parsed before it are stored.
	 */
	private void loadBaseData(String attr) {
		initArray();
		param.add("type");
		value.add(attr);
		if(isShow){
			progressDialog = dia.getLoginDialog(context, 
					getString(R.string.dialog_msg));
			progressDialog.show();
			final Dialog baseDialog = progressDialog;
			HttpApi.generalRequest("Zp/getClassotherList", new HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					if(baseDialog.isShowing()){
						baseDialog.dismiss();
					}
					Log.i("TAG", result);
					try {
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if(status==1){
							// All five blocks follow one pattern: each array element is turned
							// back into text and mapped to JobAttrVo by Gson. A group's previous
							// list is replaced only when the reply reaches that group.
							Gson gson = new Gson();
							JSONObject dataObj = rootJson.getJSONObject("data");
							JSONObject xlObj = dataObj.getJSONObject("xl");
							JSONArray xlArr = xlObj.getJSONArray("item");
							List<JobAttrVo> xlList = new ArrayList<JobAttrVo>();
							for(int i = 0;i<xlArr.length();i++){
								xlList.add(gson.fromJson(xlArr.get(i).toString(), JobAttrVo.class));
							}
							baseData.put("xl", xlList);

							JSONObject yxObj = dataObj.getJSONObject("yx");
							JSONArray yxArr = yxObj.getJSONArray("item");
							List<JobAttrVo> yxList = new ArrayList<JobAttrVo>();
							for(int i = 0;i<yxArr.length();i++){
								yxList.add(gson.fromJson(yxArr.get(i).toString(), JobAttrVo.class));
							}
							baseData.put("yx", yxList);

							JSONObject lxObj = dataObj.getJSONObject("lx");
							JSONArray lxArr = lxObj.getJSONArray("item");
							List<JobAttrVo> lxList = new ArrayList<JobAttrVo>();
							for(int i = 0;i<lxArr.length();i++){
								lxList.add(gson.fromJson(lxArr.get(i).toString(), JobAttrVo.class));
							}
							baseData.put("lx", lxList);

							JSONObject jyObj = dataObj.getJSONObject("jy");
							JSONArray jyArr = jyObj.getJSONArray("item");
							List<JobAttrVo> jyList = new ArrayList<JobAttrVo>();
							for(int i = 0;i<jyArr.length();i++){
								jyList.add(gson.fromJson(jyArr.get(i).toString(), JobAttrVo.class));
							}
							baseData.put("jy", jyList);

							JSONObject tsObj = dataObj.getJSONObject("ts");
							JSONArray tsArr = tsObj.getJSONArray("item");
							List<JobAttrVo> tsList = new ArrayList<JobAttrVo>();
							for(int i = 0;i<tsArr.length();i++){
								tsList.add(gson.fromJson(tsArr.get(i).toString(), JobAttrVo.class));
							}
							baseData.put("ts", tsList);
						}else if (status==0) {
							AppTools.getToast(context, "没有相关数据！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, param, value, true, true);
		}
	}

	/**
	 * Binds the header and the tappable rows. Every row gets its own MyListener, which dispatches
	 * on the view id.
	 */
	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// 标题
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		add_rl_address = (RelativeLayout) findViewById(R.id.add_rl_address);  
		add_rl_name = (RelativeLayout) findViewById(R.id.add_rl_name);
		add_rl_degree = (RelativeLayout) findViewById(R.id.add_rl_degree);
		add_rl_salary = (RelativeLayout) findViewById(R.id.add_rl_salary); 
		add_rl_number = (RelativeLayout) findViewById(R.id.add_rl_number); 
		add_rl_nature = (RelativeLayout) findViewById(R.id.add_rl_nature); 
		add_rl_request = (RelativeLayout) findViewById(R.id.add_rl_request);
		add_rl_good = (RelativeLayout) findViewById(R.id.add_rl_good); 
		add_rl_task = (RelativeLayout) findViewById(R.id.add_rl_task);	
		add_rl_work = (RelativeLayout) findViewById(R.id.add_rl_work);

		add_rl_email = (RelativeLayout) findViewById(R.id.add_rl_email);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("编辑职位");

		backBtn.setOnClickListener(new MyListener());
		add_rl_address.setOnClickListener(new MyListener());
		add_rl_name.setOnClickListener(new MyListener());
		add_rl_degree.setOnClickListener(new MyListener());
		add_rl_salary.setOnClickListener(new MyListener());
		add_rl_number.setOnClickListener(new MyListener());
		add_rl_nature.setOnClickListener(new MyListener());
		add_rl_request.setOnClickListener(new MyListener());
		add_rl_good.setOnClickListener(new MyListener());
		add_rl_task.setOnClickListener(new MyListener());
		add_rl_work.setOnClickListener(new MyListener());
		add_rl_email.setOnClickListener(new MyListener());

	}
	/**
	 * Binds the views that show values. The switch starts closed and is corrected when the job
	 * loads.
	 */
	private void initUI() {

		com_tv_name = (TextView) findViewById(R.id.com_tv_name);
		tv_degress = (TextView) findViewById(R.id.tv_degress);
		tv_salary = (TextView) findViewById(R.id.tv_salary);
		tv_people = (TextView) findViewById(R.id.tv_people);
		tv_email = (TextView)findViewById(R.id.tv_email);
		tv_address = (TextView) findViewById(R.id.tv_address);
		btn_release = (TextView) findViewById(R.id.land_btn_release);
		tv_nature = (TextView) findViewById(R.id.tv_nature);
		tv_request = (TextView) findViewById(R.id.tv_request);
		tv_favourite = (TextView) findViewById(R.id.tv_favourite);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_jobduty = (TextView) findViewById(R.id.tv_jobduty);

		switch_owner_leave = (EaseSwitchButton) findViewById(R.id.switch_owner_leave1);
		switch_owner_leave.closeSwitch();
		// The switch is toggled first and then submitted, so requestSetRelease reads the new
		// state. If validation fails, the switch keeps the new state but nothing is sent.
		switch_owner_leave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(switch_owner_leave.isSwitchOpen()){
					switch_owner_leave.closeSwitch();
					requestSetRelease();
				}else{
					switch_owner_leave.openSwitch();
					requestSetRelease();
				}

			}
		});
	}


	/**
	 * Builds a new area dialog on every tap, reusing the province list that requestPlist loaded at
	 * startup. If that request failed, the province column is empty.
	 */
	private void initAreaDialog(){
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_area_city, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);
		v_divide = view.findViewById(R.id.dialog_area_divide);
		pAdapter = new AreaAdapter(context, provinceList);
		cAdapter = new AreaAdapter(context, cityList);
		aAdapter = new AreaAdapter(context, areaList);
		pListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				// Only the clicked row keeps status 1. That flag is the selection mark the adapter
				// receives.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);
				}
				provinceList.get(arg2).setStatus(1);
				tempPro = provinceList.get(arg2);
				pro = provinceList.get(arg2).getTitle();
				pAdapter.notifyDataSetChanged();
				// Picking a province loads its cities, and picking a city loads its areas. The
				// province and city, with the province's longitude and latitude, are taken and
				// the address is submitted only after an area is picked.
				cityList.clear();
				cAdapter.notifyDataSetChanged();
				areaList.clear();
				aAdapter.notifyDataSetChanged();
				requestClist(tempPro.getId());
			}
		});
		// Picking a city records its id and title, then requests its areas. The area column keeps
		// its old rows until the reply replaces them.
		cListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				for (CityVo vo : cityList) {
					vo.setStatus(0);
				}
				cityList.get(arg2).setStatus(1);
				tempCid = cityList.get(arg2).getId();
				city = cityList.get(arg2).getTitle();
				cAdapter.notifyDataSetChanged();
				requestArea(tempCid);

			}
		});
		aListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Commits the whole pending choice. The ids come from tempPro and tempCid, and
				// longitude and latitude are the province's, not the area's. tv_address is set
				// before requestSetRelease so its non-empty check passes and the new text is sent
				// as address.
				for (CityVo vo : areaList) {
					vo.setStatus(0);
				}
				areaList.get(arg2).setStatus(1);
				aid = areaList.get(arg2).getId();
				pid = tempPro.getId();
				cid = tempCid;
				lon = tempPro.getLng();
				lat = tempPro.getLat();
				area = areaList.get(arg2).getTitle();
				aAdapter.notifyDataSetChanged();
				tv_address.setText(pro + city + area);
				areaDialog.dismiss();
				requestSetRelease();//上传地区
			}
		});

		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);

		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();

	}

	/**
	 * Loads provinces into provinceList. No adapter is notified because the area dialog builds its
	 * adapters from this list when it opens. Without network, only a toast is shown and the list
	 * stays empty.
	 */
	private void requestPlist() {

		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		}else{
			initArray();
			if(isShow){
				progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
				progressDialog.show();
				final Dialog plistDialog = progressDialog;
				HttpApi.generalRequest(BaseParam.URL_PLIST, new HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						if (plistDialog.isShowing()) {
							plistDialog.dismiss();
						}

						System.out.println("省列表Json数据：" + result);
						Log.i("TAG", result);

						try{
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");

							if(status == 1){
								Gson gson = new Gson();
								JSONArray provinceshowArray = rootJson.getJSONArray("data");

								provinceList.clear();
								for(int i=0;i<provinceshowArray.length();i++){
									JSONObject object = provinceshowArray.getJSONObject(i);
									CityVo vo = gson.fromJson(object.toString(), CityVo.class);
									provinceList.add(vo);
								}
							}else if(status == 0){
								AppTools.getToast(context, "没有相关数据！");
							}

						}catch(Exception e){
							e.printStackTrace();
						}
					}				
				}, param, value, true, true);
			}			
		}
	}

	/**
	 * 获取市
	 */
	private void requestClist(String id){
		// Loads the cities of province id into cityList and refreshes their column. Unlike
		// requestPlist, it shows no progress dialog.
		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		}else{  		
			initArray();
			param.add("pid");
			value.add(id);			

			HttpApi.generalRequest(BaseParam.URL_CLIST, new HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					Log.i("TAG", result);

					try{
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if(status == 1){
							Gson gson = new Gson();
							JSONArray foreshowArray = rootJson.getJSONArray("data");

							cityList.clear();
							for(int i=0;i<foreshowArray.length();i++){
								JSONObject object = foreshowArray.getJSONObject(i);
								CityVo vo = gson.fromJson(object.toString(), CityVo.class);
								cityList.add(vo);
							}

							cAdapter.notifyDataSetChanged();

						}else if(status == 0){
							AppTools.getToast(context, "没有相关数据！");
						}

					}catch(Exception e){
						e.printStackTrace();
					}

				}				
			}, param, value, true, true);

		}
	}


	/**
	 * Works like requestClist, but fills areaList with the areas of city id from URL_ALIST.
	 */
	private void requestArea(String id){

		if(!AppTools.hasInternet(context)){
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		}else{  		
			initArray();
			param.add("pid");
			value.add(id);

			HttpApi.generalRequest(BaseParam.URL_ALIST, new HttpRequestListener<String>() {

				@Override
				public void requestListener(String result) {
					Log.i("TAG", result);

					try{
						JSONObject rootJson = new JSONObject(result);
						int status = rootJson.optInt("status");
						if(status == 1){
							Gson gson = new Gson();
							JSONArray foreshowArray = rootJson.getJSONArray("data");

							areaList.clear();
							for(int i=0;i<foreshowArray.length();i++){
								JSONObject object = foreshowArray.getJSONObject(i);
								CityVo vo = gson.fromJson(object.toString(), CityVo.class);
								areaList.add(vo);
							}

							aAdapter.notifyDataSetChanged();

						}else if(status == 0){
							AppTools.getToast(context, "没有相关数据！");
						}

					}catch(Exception e){
						e.printStackTrace();
					}

				}				
			}, param, value, true, true);
		}
	}



	/**
	 * 获取镇
	 */
	private void requestTown(String id) {
		// Fills areaList with the children of id from URL_TLIST, replacing the areas shown in the
		// third column.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);

			HttpApi.generalRequest(BaseParam.URL_TLIST,
					new HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							Log.i("TAG", result);

							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson
											.getJSONArray("data");

									areaList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray
												.getJSONObject(i);
										CityVo vo = gson.fromJson(
												object.toString(), CityVo.class);
										areaList.add(vo);
									}

									aAdapter.notifyDataSetChanged();

								} else if (status == 0) {
									AppTools.getToast(context, "没有相关数据！");
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}, param, value, true, true);
		}
	}

	/**
	 * The edit text starts with title_val as loaded, not with later edits shown in com_tv_name.
	 * Confirm copies the text into com_tv_name, which requestSetRelease trims and checks for
	 * emptiness. The layout is inflated in the dialog's onCreate, which runs on the first show.
	 */
	private void	initNameDialog(){
		inputNameDialog = new Dialog(context,R.style.dialog_style){
			LinearLayout layout;
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_input,null);
				layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						inputNameDialog.dismiss();
					}
				});
				et_hint=(EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setText(title_val);

				layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String username = et_hint.getText().toString();
						com_tv_name.setText(username);
						inputNameDialog.dismiss();

						requestSetRelease();
					}
				});
				setContentView(layout);
			}
		};
		inputNameDialog.show();
	}

	/**
	 * Returns without a dialog when the xl options have not loaded. The titles array lines up with
	 * xlList, so a clicked position gives both text and sval. For example, the third row shows
	 * xlList.get(2).getTitle() and sets degree_val to its sval.
	 */
	private void	initDegreeDialog(){
		final List<JobAttrVo> xlList = baseData.get("xl");
		if(xlList == null){
			return;
		}
		final String[] degressArr = new String[xlList.size()];
		for (int i = 0; i < xlList.size(); i++) {
			degressArr[i] = xlList.get(i).getTitle();
		}

		degreeDialog = dia.getRePaymentDialog(context, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_degress.setText(degressArr[arg2]);
				degree_val = xlList.get(arg2).getSval();

				degreeDialog.dismiss();
				requestSetRelease();
			}
		}, getString(R.string.choose_card_max),degressArr);
		degreeDialog.show();
	}
	/**
	 * Job type picker built from lx. The chosen sval goes straight into schtype, the same code
	 * loadResultData maps to a label.
	 */
	private void initWorkDialog(){
		final List<JobAttrVo> lxList = baseData.get("lx");
		if(lxList == null){
			return;
		}
		final String[] lxArr = new String[lxList.size()];
		for (int i = 0; i < lxList.size(); i++) {
			lxArr[i] = lxList.get(i).getTitle();
		}

		workDialog = dia.getRePaymentDialog(context, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_nature.setText(lxArr[arg2]);
				schtype = lxList.get(arg2).getSval();

				workDialog.dismiss();
				requestSetRelease();
			}
		}, getString(R.string.choose_card_company_ts),lxArr);
		workDialog.show();
	}
	/**
	 * Salary picker built from yx. It shows the chosen title and stores its sval in salary_val.
	 */
	private void	initSalaryDialog(){
		final List<JobAttrVo> yxList = baseData.get("yx");
		if(yxList == null){
			return;
		}
		final String[] yxArr = new String[yxList.size()];
		for (int i = 0; i < yxList.size(); i++) {
			yxArr[i] = yxList.get(i).getTitle();
		}

		salaryDialog = dia.getRePaymentDialog(context, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_salary.setText(yxArr[arg2]);
				salary_val = yxList.get(arg2).getSval();

				salaryDialog.dismiss();
				requestSetRelease();
			}
		}, getString(R.string.choose_card_salary),yxArr);
		salaryDialog.show();
	}



	/**
	 * The confirmed text goes only to tv_people, which is what requestSetRelease checks and sends
	 * as jobnum. The jobnum field keeps the loaded value.
	 */
	private void initPeopleDialog(){
		inputPeopleDialog = new Dialog(context,R.style.dialog_style){
			LinearLayout layout;
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_input,null);
				layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						inputPeopleDialog.dismiss();
					}
				});
				et_hint=(EditText) layout.findViewById(R.id.dialog_tv_input);
				// The dialog opens with the job count loaded from the server. Numeric input keeps
				// the later number check from meeting letters.
				et_hint.setText(jobnum);
				et_hint.setInputType(InputType.TYPE_CLASS_NUMBER);

				layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String number = et_hint.getText().toString();
						tv_people.setText(number);
						inputPeopleDialog.dismiss();

						requestSetRelease();
					}
				});
				setContentView(layout);
			}
		};
		inputPeopleDialog.show();
	}

	/**
	 * Experience picker built from jy. It shows the chosen title and stores its sval in exp_val.
	 */
	private void initRequestDialog(){
		final List<JobAttrVo> jyList = baseData.get("jy");
		if(jyList == null){
			return;
		}
		final String[] jyArr = new String[jyList.size()];
		for (int i = 0; i < jyList.size(); i++) {
			jyArr[i] = jyList.get(i).getTitle();
		}

		jyDialog = dia.getRePaymentDialog(context, new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_request.setText(jyArr[arg2]);
				exp_val = jyList.get(arg2).getSval();

				jyDialog.dismiss();
				requestSetRelease();
			}
		}, getString(R.string.choose_card_salary),jyArr);
		jyDialog.show();
	}

	/**
	 * Benefit tags change jobNeticeIds as soon as they are tapped. Confirm updates the marker and
	 * submits. Cancel or an outside touch closes without submitting, but the toggled ids stay for
	 * the next submit.
	 */
	private void	initFavouriteDialog(){
		final List<JobAttrVo> tsList = baseData.get("ts");
		if(tsList == null){
			return;
		}

		inputFavDialog = new Dialog(context, R.style.pic_choose_dialog_progress);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_job_entice, null);

		LinearLayout flowLayout= (LinearLayout) view.findViewById(R.id.flowLayout);
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				inputFavDialog.dismiss();

			}
		});
		view.findViewById(R.id.confirm).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The marker shows only if at least one comma-terminated id remains. For example,
				// "" clears it and "5," sets it.
				if(jobNeticeIds.contains(",")){
					tv_favourite.setText("完整");
				}else{
					tv_favourite.setText("");
				}
				inputFavDialog.dismiss();

				requestSetRelease();;
			}
		});
		// Fits four tags per row, each a quarter of the screen width less 50 dp, with 10 dp left
		// and bottom margins. One LayoutParams object serves every tag because all tags share the
		// same size and margins.
		final int width = (MainBusinessTabAct.screenWidth-MainUtils.Dp2Px(EditorJobActivity.this, 50))/4;
		LayoutParams lp = new LayoutParams(width, MainUtils.Dp2Px(EditorJobActivity.this, 30));
		LinearLayout job_tpl_row_item = null;
		for (int i = 0; i < tsList.size(); i++) {
			// A new row is inflated at i = 0, 4, 8 and so on, so ten tags give rows of 4, 4 and 2.
			// The first pass always creates a row, so job_tpl_row_item is set before any addView.
			if(i%4 == 0)
			{
				job_tpl_row_item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.job_tpl_row_item, null);
				flowLayout.addView(job_tpl_row_item);
			}

			final TextView textview = new TextView(EditorJobActivity.this);
			lp.leftMargin = MainUtils.Dp2Px(EditorJobActivity.this, 10);
			lp.bottomMargin = MainUtils.Dp2Px(EditorJobActivity.this, 10);
			textview.setLayoutParams(lp);
			textview.setText(tsList.get(i).getTitle());
			textview.setTextSize(14);
			textview.setGravity(Gravity.CENTER);
			final String id = tsList.get(i).getId();//区分点击的哪个标签

			// The leading comma lets the first id match too. With "3,17,", the test string
			// ",3,17," contains ",17," but not ",7,".
			if((","+jobNeticeIds).contains(","+id+",")){//对已添加过的职位遍历，给已经有的职位标签显示效果,动态添加
				textview.setTextColor(getResources().getColor(R.color.app_white));
				textview.setBackgroundColor(getResources().getColor(R.color.app_dialog));
				textview.setTag(1);//0未添加，1已添加
			}else{//对没有添加过的职位给显示的效果
				textview.setTextColor(getResources().getColor(R.color.app_text_black));
				textview.setBackgroundColor(getResources().getColor(R.color.app_gray_line));
				textview.setTag(0);//0未添加，1已添加
			}

			textview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					// A tag other than "0" means selected. To remove id 3 from "3,7,", ",3,7,"
					// becomes ",7,", and dropping the first character leaves "7,". Adding 3 back
					// appends "3,", giving "7,3,", so the order follows the taps.
					if(tag!=null&&!tag.toString().equals("0")){//标签已添加
						textview.setTextColor(getResources().getColor(R.color.app_text_black));
						textview.setBackgroundColor(getResources().getColor(R.color.app_gray_line));
						v.setTag(0);
						jobNeticeIds =(","+jobNeticeIds).replace(","+id+",", ",").substring(1);//点击就把他从id中删除
					}else{//标签之前没有添加
						textview.setTextColor(getResources().getColor(R.color.app_white));
						textview.setBackgroundColor(getResources().getColor(R.color.app_dialog));
						v.setTag(1);
						jobNeticeIds += id+",";//点击就把他添加到哦id字符串中去
					}
				}
			});
			job_tpl_row_item.addView(textview);
		}

		Window window = inputFavDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		inputFavDialog.setCanceledOnTouchOutside(true);
		inputFavDialog.show();
	}

	/**
	 * The confirmed text is shown in tv_email only. No request is sent from this dialog, and
	 * requestSetRelease does not read tv_email.
	 */
	private void initEmailDialog(){
		inputEmailDialog = new Dialog(context,R.style.dialog_style){
			LinearLayout layout;
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_input,null);
				layout.findViewById(R.id.dialog_btn_input_cancel).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						inputEmailDialog.dismiss();
					}
				});
				et_hint=(EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入您的邮箱");
				layout.findViewById(R.id.dialog_btn_input_ensure).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String salary = et_hint.getText().toString();
						tv_email.setText(salary);
						inputEmailDialog.dismiss();
					}
				});
				setContentView(layout);
			}
		};
		inputEmailDialog.show();
	}



	/**
	 * Checks run in order and only the first failure shows a toast; nothing is sent in that case.
	 * The count is compared as a BigInteger, so digit strings of any length are handled: "0" fails
	 * the lower bound, "150" fails the upper bound, and "007" passes as 7.
	 */
	private void requestSetRelease() {//发布职位提交数据
		if(TextUtils.isEmpty(com_tv_name.getText().toString().trim())){
			AppTools.getToast(context, "职位名称不能为空！");
		}else if(TextUtils.isEmpty(tv_address.getText().toString())){
			AppTools.getToast(context, "工作地点不能为空！");
		}else if(TextUtils.isEmpty(tv_people.getText().toString())){
			AppTools.getToast(context, "招聘人数不能为空！");
		}else if(new BigInteger(tv_people.getText().toString()).compareTo(BigInteger.ONE)<0){
			AppTools.getToast(context, "招聘人数必须大于0");
		}else if(new BigInteger(tv_people.getText().toString()).compareTo(BigInteger.valueOf(100))>0){
			AppTools.getToast(context, "招聘人数不能大于100");
		}else if(TextUtils.isEmpty(tv_jobduty.getText().toString())){
			AppTools.getToast(context, "岗位职责不能为空！");
		}else if(TextUtils.isEmpty(tv_desc.getText().toString())){
			AppTools.getToast(context, "岗位要求不能为空！");
		}else {
			if (!AppTools.hasInternet(context)) {
				Toast.makeText(context, getString(R.string.network_err),
						Toast.LENGTH_SHORT).show();
			} else {
				// Each name is appended to param right before its value goes into value, which
				// keeps the two lists aligned by index.
				initArray();
				param.add("token");
				value.add(shared.getString("token", ""));

				param.add("job_id");
				value.add(job_id);

				param.add("provid");
				value.add(pid);
				param.add("cityid");
				value.add(cid);
				param.add("longitude");
				value.add(lon);
				param.add("latitude");
				value.add(lat);
				
				// Display text is sent for title, address, degree, exp and salary, next to the
				// stored ids and option values.
				param.add("title");
				value.add(com_tv_name.getText().toString());

				param.add("address");
				value.add(tv_address.getText().toString());

				param.add("degree");
				value.add(tv_degress.getText().toString());
				
				param.add("degree_val");
				value.add(degree_val);
				
				param.add("schtype");
				value.add(schtype);

				param.add("jobnum");
				value.add(tv_people.getText().toString());

				param.add("benefit");
				value.add(jobNeticeIds);

				param.add("exp");
				value.add(tv_request.getText().toString());
				
				param.add("exp_val");
				value.add(exp_val);
				
				param.add("salary");
				value.add(tv_salary.getText().toString());
				
				param.add("salary_val");
				value.add(salary_val);


				// duty and desc come from fields. Row taps copy the view text into them, and
				// onActivityResult sets both the field and the view.
				param.add("jobduty");
				value.add(duty);
				param.add("jobdesc");
				value.add(desc);

				// The switch state is read here, after any toggle made by its click handler.
				if (switch_owner_leave.isSwitchOpen()) {
					param.add("isschool");
					value.add("1");
				}else{
					param.add("isschool");
					value.add("0");
				}

				if (isShow) {
					progressDialog = dia.getLoginDialog(this, getString(R.string.dialog_data));
					progressDialog.show();
				}

				HttpApi.generalRequest("Zp/editJob", new HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						// The callback reads the progressDialog field when the reply arrives. A
						// status other than 1 or 0 shows no toast.
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {// 请求成功
								AppTools.getToast(context, getString(R.string.submit_success));
							} else if (status == 0) {
								AppTools.getToast(context, getString(R.string.submit_fail));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
			}
		}
	}


	/**
	 * One click handler serves the header back button and every editable row, dispatching on the
	 * view id.
	 */
	private class MyListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			final Intent intent=new Intent();
			switch (v.getId())
			{
			case R.id.add_rl_address:
				initAreaDialog();
				break;

			case R.id.add_rl_name:
				initNameDialog();
				break;

			case R.id.add_rl_degree:
				initDegreeDialog();
				break;
			case R.id.add_rl_salary:
				initSalaryDialog();
				break;
			case R.id.add_rl_number:
				initPeopleDialog();
				break;
			case R.id.add_rl_nature:
				initWorkDialog();
				break;
			case R.id.add_rl_request:
				initRequestDialog();
				break;
			case R.id.add_rl_good:
				initFavouriteDialog();				
				break;
			case R.id.add_rl_task:
				// Copies the current duty text into duty before opening the duty screen. Non-empty
				// text is passed as the "duty" extra so that screen can start from it.
				duty = tv_jobduty.getText().toString();
				if(TextUtils.isEmpty(duty)){
					intent.setClass(context, JobsDutyAct.class);
					// Only the result code is checked when the reply comes back.
					startActivityForResult(intent,code);
				}else if(!TextUtils.isEmpty(duty)){
					intent.setClass(context, JobsDutyAct.class);
					intent.putExtra("duty", duty);
					startActivityForResult(intent,code);
				}

				break;

			case R.id.add_rl_work:
				// Copies the current description into desc. Non-empty text is passed as the "desc"
				// extra to the description screen.
				desc = tv_desc.getText().toString();
				if(TextUtils.isEmpty(desc)){
					intent.setClass(context, JobsDescpAct.class);
					startActivityForResult(intent,rescode);
				}else if(!TextUtils.isEmpty(desc)){
					intent.setClass(context, JobsDescpAct.class);
					intent.putExtra("desc", desc);
					startActivityForResult(intent,rescode);
				}
				break;

			case R.id.include_rl_left:
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * The "duty" extra updates duty and tv_jobduty, and the "desc" extra updates desc and tv_desc,
	 * then the job is submitted. A null Intent or any other code leaves everything unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null&&resultCode==code){
			duty = data.getStringExtra("duty");
			tv_jobduty.setText(duty);
			requestSetRelease();
		}else if(data!=null&&resultCode==rescode){
			desc = data.getStringExtra("desc");
			tv_desc.setText(desc);
			requestSetRelease();
		}
	}

}
