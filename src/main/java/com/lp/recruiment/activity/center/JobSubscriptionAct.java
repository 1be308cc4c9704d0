/*
 * Lets the user set job-subscription preferences, one field at a time: the target job, region,
 * salary, email and how often they are contacted. Tapping a row opens the matching dialog. The
 * value picked there is shown in the row and posted at once to the subscribe endpoint, together
 * with the token saved under "settings". The region dialog is a three-level cascade of lists
 * (province, city, area). The province list is loaded when the screen starts, and each pick
 * fetches the level below it. All requests build their arguments in the inherited param and value
 * lists and read the server's "status" field to decide which toast to show.
 */
package com.lp.recruiment.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.AreaAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title:求职中心-职位订阅
 * 
 */
public class JobSubscriptionAct extends MyActivity {
	/**
	 * Used as the Context for dialogs, inflaters and toasts, including inside anonymous listeners
	 * where "this" would mean the listener.
	 */
	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;

	private LinearLayout jobs_ll_target, jobs_ll_address, jobs_ll_vocation,
			jobs_ll_wish_salary, jobs_ll_email, jobs_ll_rate,jobs_ll_take;
	private TextView jobs_tv_target, jobs_tv_email, jobs_tv_address,
			jobs_tv_wish_salary, jobs_tv_rate;

	/**
	 * A new Dialog is built on every row tap and replaces the one held here. The salary and
	 * frequency dialogs share repaymentDialog, since only one is open at a time.
	 */
	private Dialog inputPositionDialog = null, inputEmailDialog = null,
			repaymentDialog = null;
	/**
	 * Set to true here and not changed in this class, so every request that checks it shows the
	 * loading dialog.
	 */
	private boolean isShow = true;
	/**
	 * Shared by the target and email dialogs. Each dialog's onCreate rebinds it to its own
	 * EditText, and the ensure handler reads it at click time.
	 */
	private EditText et_hint;
	/**
	 * Opened in initView, before any request reads the "token" entry from it.
	 */
	private SharedPreferences shared;

	/**
	 * The layout must be set before initView looks up views. requestPlist runs last, so the
	 * province list starts loading as soon as the screen opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_job_subscription);
		initView();
		requestPlist();
	}

	/**
	 * Binds the header and the seven tappable rows, plus the five TextViews that show the chosen
	 * values.
	 */
	private void initView() {
		shared = getSharedPreferences("settings", MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		jobs_ll_target = (LinearLayout) findViewById(R.id.jobs_ll_target);
		jobs_ll_address = (LinearLayout) findViewById(R.id.jobs_ll_address);
		jobs_ll_vocation = (LinearLayout) findViewById(R.id.jobs_ll_vocation);
		jobs_ll_wish_salary = (LinearLayout) findViewById(R.id.jobs_ll_wish_salary);
		jobs_ll_email = (LinearLayout) findViewById(R.id.jobs_ll_email);
		jobs_ll_rate = (LinearLayout) findViewById(R.id.jobs_ll_rate);
		jobs_ll_take=(LinearLayout)findViewById(R.id.jobs_ll_take);

		jobs_tv_target = (TextView) findViewById(R.id.jobs_tv_target);
		jobs_tv_email = (TextView) findViewById(R.id.jobs_tv_email);
		jobs_tv_address = (TextView) findViewById(R.id.jobs_tv_address);
		jobs_tv_wish_salary = (TextView) findViewById(R.id.jobs_tv_wish_salary);
		jobs_tv_rate = (TextView) findViewById(R.id.jobs_tv_rate);

		title.setText("职位订阅");
		backIv.setBackgroundResource(R.drawable.back2x);

		// Every row gets the same listener type and is routed by view id in MyListener. The
		// vocation and take rows have no case there, so tapping them does nothing.
		backBtn.setOnClickListener(new MyListener());
		jobs_ll_target.setOnClickListener(new MyListener());
		jobs_ll_address.setOnClickListener(new MyListener());
		jobs_ll_vocation.setOnClickListener(new MyListener());
		jobs_ll_wish_salary.setOnClickListener(new MyListener());
		jobs_ll_email.setOnClickListener(new MyListener());
		jobs_ll_rate.setOnClickListener(new MyListener());
		jobs_ll_take.setOnClickListener(new MyListener());
	}

	/* 求职目标对话框 */
	private void initPositionDialog() {
		// A fresh Dialog is built on each call, so its onCreate inflates the input layout anew
		// each time it is shown. Cancel only dismisses; ensure shows the text and submits it as
		// "job".
		inputPositionDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(R.layout.dialog_input,
						null);

				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								inputPositionDialog.dismiss();
							}
						});
				et_hint = (EditText) layout
						.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入您的目标职位");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Unlike the email dialog, no check is made here, so an empty
								// entry is shown and sent as it is.
								String target=et_hint.getText().toString();
								jobs_tv_target.setText(target);
								requestSetSubscribe0(target);
								inputPositionDialog.dismiss();						
								
							}
						});
				setContentView(layout);
			}

		};
		inputPositionDialog.show();
	}

	/* 订阅邮箱对话框 */
	private void initEmailDialog() {
		// Same input layout as the target dialog, but the ensure button validates first. On either
		// error the toast appears and the dialog stays open for correction.
		inputEmailDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(R.layout.dialog_input,
						null);

				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								inputEmailDialog.dismiss();
							}
						});
				et_hint = (EditText) layout
						.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入您的订阅邮箱");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								String et_email=et_hint.getText().toString();
								// The empty check runs first, so a blank field reports the
								// empty-email message and never reaches AppTools.checkEmail.
								if(TextUtils.isEmpty(et_email)){
									AppTools.getToast(context, "邮箱不能为空");
								}else if(!AppTools.checkEmail(et_email)){
									AppTools.getToast(context, "邮箱格式不正确");
								}else{
									jobs_tv_email.setText(et_email);
									requestSetSubscribe4(et_email);
									inputEmailDialog.dismiss();
								}															
							}
						});
				setContentView(layout);
			}

		};
		inputEmailDialog.show();
	}

	/**
	 * These three lists are the backing data for the area dialog's adapters. The request callbacks
	 * clear and refill them in place and then notify the adapters, so the adapters must keep these
	 * same list objects.
	 */
	private List<CityVo> provinceList = new ArrayList<CityVo>();// 省集合
	private List<CityVo> cityList = new ArrayList<CityVo>();// 市集合
	private List<CityVo> areaList = new ArrayList<CityVo>();// 县集合
	private Dialog areaDialog = null;
	private ListView pListView, cListView, aListView;
	private View v_divide;
	private BaseAdapter pAdapter, cAdapter, aAdapter;
	/**
	 * Display names of the picked province, city and area. They are joined without a separator for
	 * the address row, e.g. "A" + "B" + "C" shows "ABC".
	 */
	private String pro = "", city = "", area = "";
	/**
	 * Records the level of the most recent pick: 1 after a province, 2 after a city.
	 */
	private int type = 0;
	/**
	 * Id of the most recently picked item at any level. It is overwritten at each level, which is
	 * why proId and cityId keep the earlier ones.
	 */
	private String id;
	/**
	 * The ids of the province and city picked in the area dialog.
	 */
	private String proId = "", cityId = "";

	/* 地区选择对话框 */
	private void initAreaDialog() {
		// The dialog is built again on each tap, with new adapters over the same shared lists. The
		// lists keep whatever data they already hold when it reopens.
		areaDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_area_city, null);
		pListView = (ListView) view.findViewById(R.id.list_erea_pro);
		cListView = (ListView) view.findViewById(R.id.list_erea_city);
		aListView = (ListView) view.findViewById(R.id.list_erea_ar);
		v_divide = view.findViewById(R.id.dialog_area_divide);

		pAdapter = new AreaAdapter(context, provinceList);
		cAdapter = new AreaAdapter(context, cityList);
		aAdapter = new AreaAdapter(context, areaList);

		pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Only one item per list is marked: every status is reset to 0, then the tapped
				// one is set to 1 before the adapter redraws.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);
				}
				provinceList.get(position).setStatus(1);

				id = provinceList.get(position).getId();
				pro = provinceList.get(position).getTitle();
				proId = id;
				type = 1;
				pAdapter.notifyDataSetChanged();
				// The city list is refilled for the chosen province. The area list is emptied
				// until a city is picked.
				cityList.clear();
				cAdapter.notifyDataSetChanged();
				areaList.clear();
				aAdapter.notifyDataSetChanged();
				requestClist(id);
			}
		});
		cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				for (CityVo vo : cityList) {
					vo.setStatus(0);
				}
				cityList.get(position).setStatus(1);

				// Picking a city fetches its areas into areaList. The area list is not cleared
				// here, so the old entries stay until the response replaces them.
				id = cityList.get(position).getId();
				city = cityList.get(position).getTitle();
				cityId = id;
				type = 2;
				cAdapter.notifyDataSetChanged();
				requestArea(id);
			}
		});
		aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				for (CityVo vo : areaList) {
					vo.setStatus(0);
				}
				areaList.get(position).setStatus(1);

				// Only the area pick completes the choice. For example, picking province p, city c
				// and area a sends proid=p, cityid=c, areaid=a, then closes the dialog.
				id = areaList.get(position).getId();
				area = areaList.get(position).getTitle();
				aAdapter.notifyDataSetChanged();
				jobs_tv_address.setText(pro + city + area);
				// The ids collected above are what is sent as proid, cityid and areaid.
				requestSetSubscribe1(proId, cityId, id);
				areaDialog.dismiss();
			}
		});
		// Adapters are attached after the listeners are set. Both must be in place before show(),
		// since all three lists are visible at once.
		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);
		// The content is set on the window directly, docked to the bottom at full width and
		// content height, and it closes when the user touches outside it.
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style); // 添加动画
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}

	/****************************************
	 * 网络请求
	 ***********************************************/
	private void requestPlist() {
		// Runs only when AppTools.hasInternet reports a connection; otherwise it shows a
		// network-error toast and stops. This is the only list request that shows the loading
		// dialog, and it sends no "pid", so the server returns the top level.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			// initArray runs before any pair is added to param and value, here and in every other
			// request.
			initArray();
			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_msg));
				progressDialog.show();
				HttpApi.generalRequest(BaseParam.URL_PLIST,
						new HttpApi.HttpRequestListener<String>() {

							@Override
							public void requestListener(String result) {
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								System.out.println("省列表Json数据：" + result);
								Log.i("TAG", result);
								JSONObject rootJson;
								try {
									rootJson = new JSONObject(result);
									// optInt yields 0 when "status" is missing or not a number, so
									// a reply without it shows the no-data toast. Any status other
									// than 1 or 0 changes nothing.
									int status = rootJson.optInt("status");
									if (status == 1) {
										Gson gson = new Gson();
										JSONArray provinceshowArray = rootJson.getJSONArray("data");
										// Cleared only on success, so a failed reply leaves the
										// previous provinces in place.
										provinceList.clear();
										for (int i = 0; i < provinceshowArray.length(); i++) {
											JSONObject object = provinceshowArray.getJSONObject(i);
											CityVo vo = gson.fromJson(object.toString(), CityVo.class);
											provinceList.add(vo);
										}
										pAdapter.notifyDataSetChanged();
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
	 * Sends the picked province id as "pid" and refills cityList from the "data" array. It uses
	 * the same status rules as requestPlist, with no loading dialog.
	 */
	private void requestClist(String id) {
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_CLIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							System.out.println("省列表json数据："+ result);
							Log.i("TAG", result);
							JSONObject rootJson;
							try {
								rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson.getJSONArray("data");
									cityList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray.getJSONObject(i);
										CityVo vo = gson.fromJson(object.toString(),CityVo.class);
										cityList.add(vo);
									}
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
	 * Same shape as requestClist, but it calls the area endpoint and fills areaList.
	 */
	private void requestArea(String id) {
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_ALIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							System.out.println("城市列表json数据：" + result);
							Log.i("TAG", result);
							JSONObject rootJson;
							try {
								rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson
											.getJSONArray("data");
									areaList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray.getJSONObject(i);
										CityVo vo = gson.fromJson(object.toString(),CityVo.class);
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
	 * Calls the town endpoint with "pid" and, like requestArea, replaces the contents of areaList
	 * with the reply.
	 */
	private void requestTown(String id) {
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_TLIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							System.out.println("乡镇列表json数据：" + result);
							Log.i("TAG", result);
							JSONObject rootJson;
							try {
								rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();
									JSONArray foreshowArray = rootJson
											.getJSONArray("data");
									areaList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray.getJSONObject(i);
										CityVo vo = gson.fromJson(object.toString(),CityVo.class);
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

	/* 求职目标 */
	private void requestSetSubscribe0(String job) {
		// Each requestSetSubscribe variant posts the token plus one field to the same endpoint.
		// This one sends "job" from the target dialog.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			// If no token has been stored, an empty string is sent in its place.
			value.add(shared.getString("token", ""));
			param.add("job");
			value.add(job);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							// The loading dialog is closed before parsing, so it goes away even
							// when the reply is not valid JSON.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								// Unlike the list requests, every status other than 1, including a
								// missing one (read as 0), shows the failure toast.
								if (status == 1) {
									AppTools.getToast(context, getString(R.string.submit_success));

								} else {
									AppTools.getToast(context, getString(R.string.submit_fail));

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, param, value, true, false);
		}
	}

	/* 意向地区 */
	private void requestSetSubscribe1(String pid, String cid, String aid) {
		// Sends the three ids from the area dialog as proid, cityid and areaid in one request.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("proid");
			value.add(pid);
			param.add("cityid");
			value.add(cid);
			param.add("areaid");
			value.add(aid);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								if (status == 1) {
									AppTools.getToast(context, getString(R.string.submit_success));
								} else {
									AppTools.getToast(context, getString(R.string.submit_fail));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/* 希望行业 */
	private void requestSetSubscribe2(String hyid, String hy_cid) {
		// Sends an industry pair, hyid and hy_cid, in the same token-plus-field form.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("hyid");
			value.add(hyid);
			param.add("hy_cid");
			value.add(hy_cid);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								if (status == 1) {
									AppTools.getToast(context, getString(R.string.submit_success));

								} else {
									AppTools.getToast(context, getString(R.string.submit_fail));

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/* 希望月薪 */
	private void requestSetSubscribe3(String money) {
		// The salary is sent as the display text picked from the salary array, not as a number or
		// index.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("salary");
			value.add(money);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								if (status == 1) {
									AppTools.getToast(context, getString(R.string.submit_success));
								} else {
									AppTools.getToast(context, getString(R.string.submit_fail));

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/* 邮箱 */
	private void requestSetSubscribe4(String email) {
		// Called only after the email dialog has checked the address for emptiness and format.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("email");
			value.add(email);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								if (status == 1) {
									AppTools.getToast(context, getString(R.string.submit_success));

								} else {
									AppTools.getToast(context, getString(R.string.submit_fail));

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, param, value, true, false);
		}
	}

	/* 频率 */
	private void requestSetSubscribe5(String fre) {
		// Sends the chosen frequency text as "fre".
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("fre");
			value.add(fre);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								if (status == 1) {
									AppTools.getToast(context,getString(R.string.submit_success));
								} else {
									AppTools.getToast(context,getString(R.string.submit_fail));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/* 状态 */
	private void requestSetSubscribe6(String sta) {
		// The request argument is named "status", the same key this callback reads back from the
		// reply; the two are separate values.
		if (!AppTools.hasInternet(this)) {
			Toast.makeText(context, getString(R.string.network_err),Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("status");
			value.add(sta);

			if (isShow) {
				progressDialog = dia.getLoginDialog(this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_SET_SUBSCRIBE,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							JSONObject obj;
							try {
								obj = new JSONObject(result);
								int status = obj.optInt("status");
								if (status == 1) {
									AppTools.getToast(context,getString(R.string.submit_success));
								} else {
									AppTools.getToast(context,
											getString(R.string.submit_fail));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/* 期望薪资对话框 */
	private void initSalaryDialog() {
		// Built by the inherited dia helper from a title and the salary string array. The item
		// handler shows and sends the entry at the tapped position; for example, position 2 gives
		// the array's third entry.
		repaymentDialog = dia.getRePaymentDialog(context,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The array is looked up again for each use. Display and request both
						// index it with the same position, so the row and the server get the same
						// text.
						jobs_tv_wish_salary
								.setText(getResources().getStringArray(
										R.array.state_withdrawal_salary)[position]);
						requestSetSubscribe3(getResources().getStringArray(
								R.array.state_withdrawal_salary)[position]);
						repaymentDialog.dismiss();
					}
				}, getString(R.string.choose_card_salary), getResources()
						.getStringArray(R.array.state_withdrawal_salary));
		repaymentDialog.show();
	}

	/* 申请频率对话框 */
	private void initFreDialog() {
		// Same pattern as the salary dialog, over the frequency array, sending through
		// requestSetSubscribe5.
		repaymentDialog = dia.getRePaymentDialog(context,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						jobs_tv_rate.setText(getResources().getStringArray(
								R.array.state_apply_fre)[position]);
						requestSetSubscribe5(getResources().getStringArray(
								R.array.state_apply_fre)[position]);
						repaymentDialog.dismiss();
					}
				}, getString(R.string.choose_card_fre), getResources()
						.getStringArray(R.array.state_apply_fre));
		repaymentDialog.show();
	}

	/**************************** 点击事件 ************************************/
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Routes by the clicked view's id. The back row finishes the activity, and each other
			// handled row opens its dialog.
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.jobs_ll_target:
				initPositionDialog();
				break;
			case R.id.jobs_ll_email:
				initEmailDialog();
				break;
			case R.id.jobs_ll_address:
				initAreaDialog();
				break;
			case R.id.jobs_ll_wish_salary:
				initSalaryDialog();
				break;
			case R.id.jobs_ll_rate:
				initFreDialog();
				break;
			}
		}

	}

	
}
