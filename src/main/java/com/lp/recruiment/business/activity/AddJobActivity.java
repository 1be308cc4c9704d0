/*
 * Builds and submits a new job posting from a form whose rows open pickers, text-input dialogs or
 * child screens. On start it loads the province list, the account's e-mail and five attribute
 * lists (keys "xl", "yx", "lx", "jy", "ts") into baseData, which the choice dialogs later read.
 * The area dialog walks from province to city to district, and each pick requests the next level.
 * pid, cid, aid and the coordinates are committed only at the district step. Duty and description
 * text come back through onActivityResult, typed in child screens or loaded from a chosen
 * template, and release validates the form before posting every collected value as parallel
 * param/value lists.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.easeui.widget.EaseSwitchButton;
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
 * param, value, progressDialog, dia and initArray are not declared here and come from MyActivity.
 * Every request first resets the lists with initArray, then appends names and values in matching
 * order.
 */
public class AddJobActivity extends MyActivity {
	private Context context = this;
	private SharedPreferences shared;
	private TextView title, tv_right, com_tv_name, tv_degress, tv_salary,
			tv_people, tv_email, tv_address, btn_release, tv_nature,
			tv_request, tv_favourite, tv_desc, tv_jobduty;
	private RelativeLayout add_rl_address, add_rl_name, add_rl_degree,
			add_rl_salary, add_rl_number, add_rl_nature, add_rl_request,
			add_rl_good, add_rl_task, add_rl_work, add_rl_email,
			add_rl_school_rec;
	private EaseSwitchButton switch_owner_leave;
	private Dialog inputNameDialog = null;
	private Dialog inputPeopleDialog = null;
	private Dialog inputEmailDialog = null;
	private Dialog inputFavDialog = null;
	private Dialog degreeDialog;
	private Dialog workDialog;
	private Dialog salaryDialog;
	private Dialog jyDialog;
	private EditText et_hint;
	private RelativeLayout backBtn;
	private ImageView backIv;
	/**
	 * isShow starts true and nothing in this class changes it, so the progress dialogs it guards
	 * are shown and loadBaseData always sends its request.
	 */
	private boolean isShow = true;
	private Dialog areaDialog = null;
	private ListView pListView, cListView, aListView;
	private View v_divide;
	private BaseAdapter pAdapter, cAdapter, aAdapter;
	/**
	 * These three lists back the area dialog adapters and persist between openings, so an entry
	 * marked with status 1 stays marked the next time the dialog opens.
	 */
	private List<CityVo> provinceList = new ArrayList<CityVo>();
	private List<CityVo> cityList = new ArrayList<CityVo>();
	private List<CityVo> areaList = new ArrayList<CityVo>();
	/**
	 * Titles of the current province, city and district picks; the address text is their plain
	 * concatenation with no separator.
	 */
	private String pro = "", city = "", area = "";
	private String desc, duty;
	/**
	 * Comma-terminated list of chosen ids from the "ts" list, for example "5,12,"; it is sent as
	 * "benefit" on release.
	 */
	private String jobNeticeIds = "";
	private String lon;
	private String lat;
	/**
	 * Committed location ids, all assigned together in the district click handler.
	 */
	private String pid, cid, aid;
	private CityVo tempPro;// 对话框中选中的省
	private String tempCid;// 对话框中选中的市
	/**
	 * Each *_val field holds the getSval value of the item picked in its dialog and stays null if
	 * that dialog never got a pick.
	 */
	private String degree_val;
	private String schtype;
	private String exp_val;
	private String salary_val;
	/**
	 * Filled by loadBaseData under keys "xl", "yx", "lx", "jy" and "ts"; a key is absent until its
	 * section has been parsed from a status-1 reply.
	 */
	private Map<String, List<JobAttrVo>> baseData = new HashMap<String, List<JobAttrVo>>();
	/**
	 * Used as the request code for the duty screen and also matched against resultCode in
	 * onActivityResult, so that screen must finish with result code 10001 for its text to be
	 * taken.
	 */
	private static final int code = 10001;
	/**
	 * Same double role for the description screen, which must finish with result code 10002.
	 */
	private static final int rescode = 10002;
	/**
	 * Matched only against resultCode; the template screen itself is started with request code 1.
	 */
	private static final int selectTpl = 10003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_job);
		// initView must run before initUI because initUI reads the SharedPreferences that initView
		// opens.
		initView();
		initUI();
		initData();
	}

	/**
	 * Three requests start back to back. Each call to initArray resets the shared param/value
	 * lists, and a request reuses progressDialog when one is already showing.
	 */
	private void initData() {
		requestPlist();
		requestBasicInfo();
		loadBaseData("xl,yx,lx,jy,ts");
	}

	/**
	 * Posts attr as "type", then parses each of the five sections in turn into a list of
	 * JobAttrVo. If a section or its "item" array is missing, getJSONObject throws and the
	 * exception is only printed. Sections parsed before that point stay in baseData, and those
	 * after it are not stored. Unlike the other requests, this one does not check connectivity
	 * first.
	 */
	private void loadBaseData(String attr) {
		initArray();
		param.add("type");
		value.add(attr);

		if (isShow) {
			// Reuses the dialog from requestPlist or requestBasicInfo when it is still showing, so
			// a second dialog is not stacked on top.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest("Zp/getClassotherList",
					new HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {
							// Dismisses whatever dialog progressDialog currently holds, a field
							// the other start-up requests also use.
							if (progressDialog.isShowing())
								progressDialog.dismiss();

							System.out.println("学历数据：" + result);
							Log.i("TAG", result);
							// 解析json对象
							try {
								JSONObject json = new JSONObject(result);
								int status = json.optInt("status");
								if (status == 1) {

									com.google.gson.Gson gson = new com.google.gson.Gson();
									JSONObject jsonData = json
											.getJSONObject("data");
									// 学历
									JSONObject xlJson = jsonData
											.getJSONObject("xl");
									JSONArray xlArray = xlJson
											.getJSONArray("item");
									List<JobAttrVo> xlList = new ArrayList<JobAttrVo>();
									// Each array element is turned back into a string and mapped
									// by Gson onto JobAttrVo; the same loop repeats for the four
									// sections below.
									for (int i = 0; i < xlArray.length(); i++) {
										xlList.add(gson
												.fromJson(
														xlArray.get(i).toString(),
														JobAttrVo.class));
									}
									baseData.put("xl", xlList);

									// 月薪
									JSONObject yxJson = jsonData
											.getJSONObject("yx");
									JSONArray yxArray = yxJson
											.getJSONArray("item");
									List<JobAttrVo> yxList = new ArrayList<JobAttrVo>();
									for (int i = 0; i < yxArray.length(); i++) {
										yxList.add(gson
												.fromJson(
														yxArray.get(i).toString(),
														JobAttrVo.class));
									}
									baseData.put("yx", yxList);

									// 类型
									JSONObject lxJson = jsonData
											.getJSONObject("lx");
									JSONArray lxArray = lxJson
											.getJSONArray("item");
									List<JobAttrVo> lxList = new ArrayList<JobAttrVo>();
									for (int i = 0; i < lxArray.length(); i++) {
										lxList.add(gson
												.fromJson(
														lxArray.get(i).toString(),
														JobAttrVo.class));
									}
									baseData.put("lx", lxList);

									// 经验
									JSONObject jyJson = jsonData
											.getJSONObject("jy");
									JSONArray jyArray = jyJson
											.getJSONArray("item");
									List<JobAttrVo> jyList = new ArrayList<JobAttrVo>();
									for (int i = 0; i < jyArray.length(); i++) {
										jyList.add(gson
												.fromJson(
														jyArray.get(i).toString(),
														JobAttrVo.class));
									}
									baseData.put("jy", jyList);

									// 特色
									JSONObject tsJson = jsonData
											.getJSONObject("ts");
									JSONArray tsArray = tsJson
											.getJSONArray("item");
									List<JobAttrVo> tsList = new ArrayList<JobAttrVo>();
									for (int i = 0; i < tsArray.length(); i++) {
										tsList.add(gson
												.fromJson(
														tsArray.get(i).toString(),
														JobAttrVo.class));
									}
									baseData.put("ts", tsList);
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

	private void initView() {
		// "settings" holds the "token" sent with requests and the "isAuth" flag that decides
		// whether release is enabled.
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		tv_right = (TextView) findViewById(R.id.include_tv_right);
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
		add_rl_school_rec = (RelativeLayout) findViewById(R.id.add_rl_school_rec);

		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("新增职位");
		tv_right.setText("选择职位模版");

		// Each row gets its own MyListener instance; they share no state, since onClick only
		// switches on the clicked view id.
		backBtn.setOnClickListener(new MyListener());
		tv_right.setOnClickListener(new MyListener());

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
		add_rl_school_rec.setOnClickListener(new MyListener());
	}

	private void initUI() {
		com_tv_name = (TextView) findViewById(R.id.com_tv_name);
		tv_degress = (TextView) findViewById(R.id.tv_degress);
		tv_salary = (TextView) findViewById(R.id.tv_salary);
		tv_people = (TextView) findViewById(R.id.tv_people);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_address = (TextView) findViewById(R.id.tv_address);
		btn_release = (TextView) findViewById(R.id.land_btn_release);
		tv_nature = (TextView) findViewById(R.id.tv_nature);
		tv_request = (TextView) findViewById(R.id.tv_request);
		tv_favourite = (TextView) findViewById(R.id.tv_favourite);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_jobduty = (TextView) findViewById(R.id.tv_jobduty);
		switch_owner_leave = (EaseSwitchButton) findViewById(R.id.switch_owner_leave);
		// The switch starts closed, so "isschool" is sent as "0" unless the user turns it on.
		switch_owner_leave.closeSwitch();

		// Clicks toggle the switch by hand; its state is read only at release time.
		switch_owner_leave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (switch_owner_leave.isSwitchOpen()) {
					switch_owner_leave.closeSwitch();
				} else {
					switch_owner_leave.openSwitch();
				}
			}
		});

		// When "isAuth" is false or missing, the release button is greyed out and gets no
		// listener, so tapping it does nothing.
		if (shared.getBoolean("isAuth", false)) {
			btn_release.setOnClickListener(new MyListener());
		} else {
			btn_release.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.umeng_update_button_cancel_bg_selector));
			btn_release.setTextColor(getResources().getColor(
					R.color.app_text_gray1));
		}

	}

	/**
	 * Routes every row click by view id. Choice rows open dialogs built from baseData, text rows
	 * open input dialogs, the duty and description rows open child screens, and the release button
	 * runs validation.
	 */
	private class MyListener implements OnClickListener {
		public void onClick(View v) {
			// The intent is used only by the branches that start another activity.
			Intent intent = new Intent();
			switch (v.getId()) {
			// 职位名称
			case R.id.add_rl_name:
				initNameDialog();
				break;
			// 工作地点
			case R.id.add_rl_address:
				initAreaDialog();
				break;
			// 学历
			case R.id.add_rl_degree:
				initDegreeDialog();
				break;
			// 月薪
			case R.id.add_rl_salary:
				initSalaryDialog();
				break;
			// 招聘人数
			case R.id.add_rl_number:
				initPeopleDialog();
				break;
			// 岗位性质
			case R.id.add_rl_nature:
				initWorkDialog();
				break;
			// 岗位要求
			case R.id.add_rl_request:
				initRequestDialog();
				break;
			// 岗位优势
			case R.id.add_rl_good:
				initFavouriteDialog();
				break;
			// 岗位职责
			case R.id.add_rl_task:
				// The current text is passed along only when non-empty, so the duty screen opens
				// blank the first time and prefilled afterwards; the reply arrives in
				// onActivityResult.
				duty = tv_jobduty.getText().toString();
				if (TextUtils.isEmpty(duty)) {
					intent.setClass(context, JobsDutyAct.class);
					startActivityForResult(intent, code);
				} else if (!TextUtils.isEmpty(duty)) {
					intent.setClass(context, JobsDutyAct.class);
					intent.putExtra("duty", duty);
					startActivityForResult(intent, code);
				}
				break;
			// 岗位描述
			case R.id.add_rl_work:
				// Same pattern for the description screen, passing the current text as "desc" when
				// there is any.
				desc = tv_desc.getText().toString();
				if (TextUtils.isEmpty(desc)) {
					intent.setClass(context, JobsDescpAct.class);
					startActivityForResult(intent, rescode);
				} else if (!TextUtils.isEmpty(desc)) {
					intent.setClass(context, JobsDescpAct.class);
					intent.putExtra("desc", desc);
					startActivityForResult(intent, rescode);
				}
				break;
			case R.id.land_btn_release:
				// Checks run in order, and the first failure shows a toast and stops. The count is
				// parsed as a BigInteger, so a long digit string cannot overflow. It must lie from
				// 1 to 100: "0" and "101" are refused, while "100" passes.
				if (TextUtils.isEmpty(com_tv_name.getText().toString().trim())) {
					AppTools.getToast(context, "职位名称不能为空！");
				} else if (TextUtils.isEmpty(tv_address.getText().toString())) {
					AppTools.getToast(context, "工作地点不能为空！");
				} else if (TextUtils.isEmpty(tv_people.getText().toString())) {
					AppTools.getToast(context, "招聘人数不能为空！");
				} else if (new BigInteger(tv_people.getText().toString()).compareTo(BigInteger.ONE) < 0) {
					AppTools.getToast(context, "招聘人数必须大于0");
				} else if (new BigInteger(tv_people.getText().toString()).compareTo(BigInteger.valueOf(100)) > 0) {
					AppTools.getToast(context, "招聘人数不能大于100");
				} else if (TextUtils.isEmpty(tv_jobduty.getText().toString())) {
					AppTools.getToast(context, "岗位职责不能为空！");
				} else if (TextUtils.isEmpty(tv_desc.getText().toString())) {
					AppTools.getToast(context, "岗位要求不能为空！");
				} else {
					requestSetRelease();
				}
				break;
			// 返回
			case R.id.include_rl_left:
				finish();
				break;
			// 招聘职位模版
			case R.id.include_tv_right:
				intent.setClass(context, SelectJobTplActivity.class);
				// The template screen uses request code 1, but its result is recognised by result
				// code selectTpl in onActivityResult.
				startActivityForResult(intent, 1);
				break;
			}
		}
	}

	/**
	 * 职位名称
	 */
	private void initNameDialog() {
		// The layout is built in the dialog's onCreate, which runs on the first show; a new dialog
		// is created on every click of the row.
		inputNameDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								inputNameDialog.dismiss();

							}
						});
				// et_hint is a field shared with the count and e-mail dialogs; each dialog
				// reassigns it when created, and its confirm button reads it.
				et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入职位名称");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								String username = et_hint.getText().toString();
								// The text is copied as typed; release trims it only for the
								// emptiness check and sends the untrimmed text.
								com_tv_name.setText(username);
								inputNameDialog.dismiss();
							}
						});
				setContentView(layout);
			}
		};
		inputNameDialog.show();
	}

	/**
	 * 选择区域对话框
	 */
	private void initAreaDialog() {
		// A fresh dialog and fresh adapters are made on every opening, but they wrap the same
		// province, city and district lists, so earlier data and marks remain.
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_area_city, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);
		v_divide = (View) view.findViewById(R.id.dialog_area_divide);
		// 设置显示适配器
		pAdapter = new AreaAdapter(context, provinceList);
		cAdapter = new AreaAdapter(context, cityList);
		aAdapter = new AreaAdapter(context, areaList);
		// 点击省列表事件
		pListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Exactly one province is marked with status 1. Once a district is picked, its
				// longitude and latitude become the job's coordinates.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);
				}
				provinceList.get(position).setStatus(1);
				tempPro = provinceList.get(position);
				pro = provinceList.get(position).getTitle();
				pAdapter.notifyDataSetChanged();
				// Picking a province empties the city and district lists and reloads the city
				// list, so only places of the new province can be chosen.
				cityList.clear();
				cAdapter.notifyDataSetChanged();
				areaList.clear();
				aAdapter.notifyDataSetChanged();
				requestClist(tempPro.getId());
			}
		});
		// 点击市列表事件
		cListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks only the tapped city, then loads its districts; the district list keeps
				// its old contents until that reply replaces them.
				for (CityVo vo : cityList) {
					vo.setStatus(0);
				}
				cityList.get(position).setStatus(1);
				// The city id is only staged in tempCid; cid is assigned when a district is
				// chosen.
				tempCid = cityList.get(position).getId();
				city = cityList.get(position).getTitle();
				cAdapter.notifyDataSetChanged();
				requestArea(tempCid);
			}
		});
		// 点击地区列表事件
		aListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (CityVo vo : areaList) {
					vo.setStatus(0);
				}
				areaList.get(position).setStatus(1);
				// The ids and coordinates are committed together here, so a half-finished walk
				// through the dialog leaves the previous committed values in place.
				aid = areaList.get(position).getId();
				pid = tempPro.getId();
				cid = tempCid;
				lon = tempPro.getLng();
				lat = tempPro.getLat();
				area = areaList.get(position).getTitle();
				aAdapter.notifyDataSetChanged();
				// For example, province "A", city "B" and district "C" give the address "ABC".
				tv_address.setText(new StringBuilder(pro).append(city)
						.append(area).toString());
				areaDialog.dismiss();
			}
		});
		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);

		// The window is placed at the bottom, full width and wrap-content height, with the
		// timepopwindow animation style; touching outside closes it without committing a location.
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}

	/**
	 * 请求省列表
	 */
	private void requestPlist() {
		// Without a network connection only a toast is shown, and provinceList stays empty.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			if (isShow) {
				// Always creates a new progress dialog; as the first start-up request, its dialog
				// is the one the next two requests find showing.
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();

				HttpApi.generalRequest(BaseParam.URL_PLIST,
						new HttpRequestListener<String>() {

							@Override
							public void requestListener(String result) {
								if (progressDialog.isShowing())
									progressDialog.dismiss();
								// 解析json对象
								Log.i("TAG", result);
								try {
									JSONObject json = new JSONObject(result);
									int status = json.optInt("status");
									if (status == 1) {

										com.google.gson.Gson gson = new com.google.gson.Gson();
										JSONArray provinceshowArray = json
												.getJSONArray("data");
										// The list is cleared only after a status-1 reply, so a
										// failed reply leaves any earlier provinces in place. No
										// adapter is notified here, because the area dialog
										// creates its adapters over this list when it opens.
										provinceList.clear();
										for (int i = 0; i < provinceshowArray
												.length(); i++) {
											JSONObject object = provinceshowArray
													.getJSONObject(i);
											CityVo vo = gson.fromJson(
													object.toString(),
													CityVo.class);
											provinceList.add(vo);
										}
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
	}

	/**
	 * 请求市列表
	 * 
	 * @param id
	 */
	private void requestClist(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			// The province id goes under "pid"; requestArea sends a city id under the same name.
			initArray();
			param.add("pid");
			value.add(id);

			// No progress dialog is shown for this request; the city column refreshes in place
			// when the reply arrives.
			HttpApi.generalRequest(BaseParam.URL_CLIST,
					new HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {

							Log.i("TAG", result);
							// 解析json对象
							try {
								JSONObject json = new JSONObject(result);
								int status = json.optInt("status");
								if (status == 1) {

									com.google.gson.Gson gson = new com.google.gson.Gson();
									JSONArray foreshowArray = json
											.getJSONArray("data");
									cityList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray
												.getJSONObject(i);

										CityVo vo = gson.fromJson(
												object.toString(), CityVo.class);
										cityList.add(vo);
									}
									// cAdapter is set at this point because this method is only
									// called from the area dialog's province handler, after the
									// adapters are created.
									cAdapter.notifyDataSetChanged();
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
	 * 请求区域列表
	 * 
	 * @param id
	 */
	private void requestArea(String id) {
		// Replaces areaList with the districts of the given city id and notifies aAdapter, but
		// only on a status-1 reply.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);

			HttpApi.generalRequest(BaseParam.URL_ALIST,
					new HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {

							Log.i("TAG", result);
							// 解析json对象
							try {
								JSONObject json = new JSONObject(result);
								int status = json.optInt("status");
								if (status == 1) {

									com.google.gson.Gson gson = new com.google.gson.Gson();
									JSONArray foreshowArray = json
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
	 * 请求乡镇列表
	 * 
	 * @param id
	 */
	private void requestTown(String id) {
		// Same flow as requestArea but against URL_TLIST; its results also go into areaList and
		// aAdapter, replacing any districts shown.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);

			HttpApi.generalRequest(BaseParam.URL_TLIST,
					new HttpRequestListener<String>() {

						@Override
						public void requestListener(String result) {

							Log.i("TAG", result);
							// 解析json对象
							try {
								JSONObject json = new JSONObject(result);
								int status = json.optInt("status");
								if (status == 1) {

									com.google.gson.Gson gson = new com.google.gson.Gson();
									JSONArray foreshowArray = json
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
	 * 学历对话框
	 */
	private void initDegreeDialog() {
		// baseData is filled only after the start-up request returns status 1. Before that, get
		// returns null and the dialog is not opened.
		final List<JobAttrVo> xlList = baseData.get("xl");
		if (xlList == null) {
			AppTools.getToast(context, "没有相关数据！");
			return;
		}
		// Titles are copied in list order, so a tapped position indexes both degressArr and
		// xlList; an empty "xl" list opens a dialog with no items.
		final String[] degressArr = new String[xlList.size()];
		for (int i = 0; i < xlList.size(); i++) {
			degressArr[i] = xlList.get(i).getTitle();
		}
		degreeDialog = dia.getRePaymentDialog(context,
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tv_degress.setText(degressArr[position]);
						// Only the title is shown; the sval is kept for the "degree_val" parameter
						// on release.
						degree_val = xlList.get(position).getSval();
						degreeDialog.dismiss();
					}
				}, getString(R.string.choose_card_max), degressArr);
		degreeDialog.show();
	}

	/**
	 * 岗位性质对话框
	 */
	private void initWorkDialog() {
		final List<JobAttrVo> lxList = baseData.get("lx");
		if (lxList == null) {
			AppTools.getToast(context, "没有相关数据！");
			return;
		}
		final String[] lxArr = new String[lxList.size()];
		for (int i = 0; i < lxList.size(); i++) {
			lxArr[i] = lxList.get(i).getTitle();
		}
		workDialog = dia.getRePaymentDialog(context,
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tv_nature.setText(lxArr[position]);
						// schtype receives the sval and is sent under the same name on release.
						schtype = lxList.get(position).getSval();
						workDialog.dismiss();
					}
				}, getString(R.string.choose_card_company_ts), lxArr);
		workDialog.show();
	}

	/**
	 * 月薪对话框
	 */
	private void initSalaryDialog() {
		final List<JobAttrVo> yxList = baseData.get("yx");
		if (yxList == null) {
			AppTools.getToast(context, "没有相关数据！");
			return;
		}
		final String[] yxArr = new String[yxList.size()];
		for (int i = 0; i < yxList.size(); i++) {
			yxArr[i] = yxList.get(i).getTitle();
		}
		salaryDialog = dia.getRePaymentDialog(context,
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						tv_salary.setText(yxArr[position]);
						// salary_val is sent alongside the shown title, which goes as "salary".
						salary_val = yxList.get(position).getSval();
						salaryDialog.dismiss();
					}
				}, getString(R.string.choose_card_salary), yxArr);
		salaryDialog.show();
	}

	/**
	 * 招聘人数对话框
	 */
	private void initPeopleDialog() {

		inputPeopleDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								inputPeopleDialog.dismiss();

							}
						});
				et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入招聘人数");
				// Digit-only input; release still parses the text, so "007" counts as 7 and is
				// sent as "007".
				et_hint.setInputType(InputType.TYPE_CLASS_NUMBER);
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								String number = et_hint.getText().toString();
								tv_people.setText(number);
								inputPeopleDialog.dismiss();
							}
						});
				setContentView(layout);
			}
		};
		inputPeopleDialog.show();
	}

	/**
	 * 岗位要求对话框
	 */
	private void initRequestDialog() {
		final List<JobAttrVo> jyList = baseData.get("jy");
		if (jyList == null) {
			AppTools.getToast(context, "没有相关数据！");
			return;
		}
		final String[] jyArr = new String[jyList.size()];
		for (int i = 0; i < jyList.size(); i++) {
			jyArr[i] = jyList.get(i).getTitle();
		}
		jyDialog = dia.getRePaymentDialog(context, new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_request.setText(jyArr[position]);
				// exp_val gets the sval, while the title shown in tv_request goes as "exp".
				exp_val = jyList.get(position).getSval();
				jyDialog.dismiss();
			}
		}, getString(R.string.choose_card_salary), jyArr);
		jyDialog.show();
	}

	/**
	 * 岗位优势对话框
	 */
	private void initFavouriteDialog() {
		final List<JobAttrVo> tsList = baseData.get("ts");
		if (tsList == null) {
			AppTools.getToast(context, "没有相关数据！");
			return;
		}
		// A new dialog is built on each opening, and the chips are drawn from jobNeticeIds, so
		// earlier picks show as selected.
		inputFavDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_job_entice, null);
		final LinearLayout flowLayout = (LinearLayout) view
				.findViewById(R.id.flowLayout);
		// 取消按钮
		view.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						inputFavDialog.dismiss();
					}
				});
		// 确定按钮
		view.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Every selection leaves a trailing comma, so the label becomes "完整"
						// whenever at least one id is chosen and empty otherwise.
						if (jobNeticeIds.contains(",")) {
							tv_favourite.setText("完整");
						} else {
							tv_favourite.setText("");
						}
						inputFavDialog.dismiss();
					}
				});
		// Four chips share the screen width less 50dp. For example, a 1080px screen where 50dp is
		// 150px gives 232px per chip.
		int width = (MainBusinessTabAct.screenWidth - MainUtils.Dp2Px(this, 50)) / 4;
		// A single LayoutParams instance is shared by every chip; the margins set in the loop are
		// the same on each pass.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				MainUtils.Dp2Px(this, 30));
		LinearLayout job_tpl_row_item = null;
		for (int i = 0; i < tsList.size(); i++) {
			// 每4个为一行
			if (i % 4 == 0) {
				job_tpl_row_item = (LinearLayout) LayoutInflater.from(context)
						.inflate(R.layout.job_tpl_row_item, null);
				flowLayout.addView(job_tpl_row_item);
			}

			final TextView textview = new TextView(this);
			lp.leftMargin = MainUtils.Dp2Px(this, 10);
			lp.bottomMargin = MainUtils.Dp2Px(this, 10);
			textview.setLayoutParams(lp);
			textview.setText(tsList.get(i).getTitle());
			textview.setTextSize(14);
			textview.setGravity(Gravity.CENTER);
			final String id = tsList.get(i).getId();
			// Matching on "," + id + "," against the list with a leading comma matches whole ids
			// only, so id "3" does not match inside "13,".
			if (("," + jobNeticeIds).contains("," + id + ",")) {
				textview.setTextColor(getResources().getColor(R.color.app_white));
				textview.setBackgroundColor(getResources().getColor(
						R.color.app_dialog));
				// The tag records the chip state, 1 for selected and 0 for not, and the click
				// handler flips it and updates jobNeticeIds to match.
				textview.setTag(1);
			} else {
				textview.setTextColor(getResources().getColor(
						R.color.app_text_black));
				textview.setBackgroundColor(getResources().getColor(
						R.color.app_gray_line));
				textview.setTag(0);
			}
			textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if (tag == null || tag.toString().equals("0")) {
						textview.setTextColor(getResources().getColor(
								R.color.app_white));
						textview.setBackgroundColor(getResources().getColor(
								R.color.app_dialog));
						v.setTag(1);
						// Ids are appended with a trailing comma: picking 5 then 12 from an empty
						// list gives "5,12,".
						jobNeticeIds += id + ",";
					} else {
						textview.setTextColor(getResources().getColor(
								R.color.app_text_black));
						textview.setBackgroundColor(getResources().getColor(
								R.color.app_gray_line));
						v.setTag(0);
						// Only the whole id is removed: with id "3", "13,3," becomes "13,".
						jobNeticeIds = ("," + jobNeticeIds).replace("," + id + ",", ",").substring(1);
					}
				}
			});

			// job_tpl_row_item is not null here because index 0 always creates the first row.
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

	/*
	 * 输入接收信息邮箱地址
	 */
	private void initEmailDialog() {
		// Same structure as the name dialog, writing the typed text into tv_email.
		inputEmailDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								inputEmailDialog.dismiss();
							}
						});
				et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入您的邮箱");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {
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
	 * 设置发布职位
	 */
	private void requestSetRelease() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			// The order of adds matters: param and value are parallel lists, so each name must be
			// followed directly by its value.
			initArray();
			param.add("token");
			// A missing token is sent as an empty string.
			value.add(shared.getString("token", ""));
			param.add("provid");
			// pid, cid, lon and lat are set only when a district is picked, so they stay null
			// until then. Release checks that tv_address is not empty, and that text is only set
			// once a district is chosen.
			value.add(pid);
			param.add("cityid");
			value.add(cid);
			param.add("longitude");
			value.add(lon);
			param.add("latitude");
			value.add(lat);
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
			param.add("jobduty");
			// duty and desc are fields set from the child screens, a template or the last row
			// click, not read from the text views here.
			value.add(duty);
			param.add("jobdesc");
			value.add(desc);
			param.add("isschool");
			if (switch_owner_leave.isSwitchOpen()) {
				value.add("1");
			} else {
				value.add("0");
			}
			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_EARNDUOBI_RELEASE_LIST,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							AppTools.debug("发布职位返回：", result);
							try {
								JSONObject json = new JSONObject(result);
								// Success shows a toast and closes the screen. Any other status
								// keeps the form so it can be sent again, and a reply that is not
								// JSON only prints the trace.
								if (json.optInt("status") == 1) {
									AppTools.getToast(context,
											getString(R.string.submit_jobs_success));
									finish();
								} else {
									AppTools.getToast(context,
											getString(R.string.submit_jobs_fail));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * Loads a template by id, sent as "mid". It fills both text views and the duty and desc
	 * fields, so release sends the template text.
	 */
	private void updateJobDutyAndDesc(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {

			initArray();
			param.add("mid");
			value.add(id);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest("Zp/getPositionthemeInfoByID",
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							try {
								JSONObject json = new JSONObject(result);
								if (json.optInt("status") == 1) {
									JSONObject data = json.getJSONObject("data");
									// getString throws when a key is missing; the JSONException is
									// caught, so the fields may keep their previous values.
									tv_jobduty.setText(data.getString("jobduty"));
									tv_desc.setText(data.getString("jobdesc"));
									duty = data.getString("jobduty");
									desc = data.getString("jobdesc");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * 请求基本信息
	 */
	private void requestBasicInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));

			// This progress dialog is shown regardless of isShow, unless one is already showing.
			if (progressDialog == null || !progressDialog.isShowing()) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_data));
				progressDialog.show();
			}

			// The returned "email" is shown in tv_email; release does not send it.
			HttpApi.generalRequest(BaseParam.URL_EARNDUOBI_COLLECTION_INFO,
					new HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing())
								progressDialog.dismiss();
							Log.i("TAG", result);
							// 解析json对象
							try {
								JSONObject json = new JSONObject(result);
								int status = json.optInt("status");

								if (status == 1) {
									JSONObject json1 = json
											.getJSONObject("data");
									tv_email.setText(json1.getString("email"));
								} else if (status == 0) {
									AppTools.getToast(context, "没有相关数据！");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String id;
		System.out.println(resultCode);
		// Branches on resultCode, not requestCode, and only when an Intent came back; a child
		// screen that returns no data changes nothing.
		if (data != null && resultCode == code) {
			duty = data.getStringExtra("duty");
			tv_jobduty.setText(duty);
		} else if (data != null && resultCode == rescode) {
			desc = data.getStringExtra("desc");
			tv_desc.setText(desc);
		} else if (data != null && resultCode == selectTpl) {
			// The template id triggers a request whose reply replaces both duty and description at
			// once.
			id = data.getStringExtra("id");
			updateJobDutyAndDesc(id);
		}
	}

}
