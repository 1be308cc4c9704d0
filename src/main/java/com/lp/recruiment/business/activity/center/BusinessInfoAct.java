/*
 * Android screen where a business edits its company profile. On creation it binds the header and
 * form views, then requests the province list, the saved profile (sent with the stored token), the
 * industry tree and the company type and size options. Each form row opens a picker dialog
 * (gender, company type, company size, industry, province to city to area) or a text input dialog.
 * The picker writes both the visible text and the id fields held on the activity. Dialogs read
 * lists that the request callbacks fill, so a picker opened before its data arrives is empty or
 * not shown. The 完成 button checks the contact name and gender, posts every field with the stored
 * ids and coordinates, and closes the screen when the server answers status 1.
 */
package com.lp.recruiment.business.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.lp.recruiment.business.activity.MainBusinessTabAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.HyVo;
import com.lp.recruiment.vo.JobAttrVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业信息
 */
public class BusinessInfoAct extends MyActivity {
	private static final String TAG = "BusinessInfoAct";
	/**
	 * Held as a field so the anonymous listeners and dialogs below can use the activity as their
	 * Context without qualifying this.
	 */
	private Context context = this;
	private RelativeLayout backBtn;// 返回按钮
	private TextView title;// 标题
	private ImageView backIv;
	private TextView tv_commit;
	private LinearLayout ll_sex, ll_unitname, ll_company_xz, ll_company_scope,
			ll_vocation, ll_address, ll_loc;// 联系人性别,单位名称,
													// 企业性质,企业规模,所属行业,单位地址,地图坐标
	private EditText tv_username, tv_tel, tv_qq, tv_detail_adr,tv_inter_url,information_tv_phone,information_tv_email;// 联系人,电话,QQ号,详细地址
	private TextView tv_sex, tv_unitname, tv_pro, tv_scope, tv_adr;// 性别,单位名称,企业性质,企业规模,所在地
	private TextView basic_tv_vocation;
	private SharedPreferences shared;
	/**
	 * Each picker dialog is rebuilt every time its row is tapped; the field only keeps the latest
	 * instance so its item listener can dismiss it.
	 */
	private Dialog sexDialog, companyDialog, companyScopeDialog, areaDialog, hyDialog;
	private Dialog inputAllDialog = null, inputDetailsDialog = null, inputUrlDialog = null;
	private boolean isShow = true;
	/**
	 * Shared by the three text input dialogs: each one reassigns it in its own onCreate, so the
	 * ensure button reads the input box of the dialog that was created last, which is the one on
	 * screen.
	 */
	private EditText et_hint;
	private ListView pListView, cListView, aListView;// 省,市，区Listview
	private BaseAdapter pAdapter, cAdapter, aAdapter;// 省,市，区Adapter
	private View v_divide;
	/**
	 * These three lists are the backing data of the area dialog adapters; the request callbacks
	 * clear and refill them in place so the adapters keep pointing at the same objects.
	 */
	private List<CityVo> provinceList = new ArrayList<CityVo>();
	private List<CityVo> cityList = new ArrayList<CityVo>();
	private List<CityVo> areaList = new ArrayList<CityVo>();
	/**
	 * Committed region ids: set from the loaded profile or when an area is picked, and sent on
	 * submit as proid, cityid and areaid.
	 */
	private String pId, cId, aId;// 省，市，区
	/**
	 * Staged ids of the province and city tapped in the open area dialog; they are copied into pId
	 * and cId only when an area row is picked.
	 */
	private String tempPId, tempCId;// 对话框中选中的省，市
	/**
	 * comp_type and comp_sizeval hold the option ids that are submitted; comp_typeArr and
	 * comp_size hold the matching titles.
	 */
	private String comp_type, comp_typeArr, comp_size, comp_sizeval;// 企业性质，企业规模
	/**
	 * Titles of the tapped province, city and area, joined into the address text when an area is
	 * picked.
	 */
	private String pro = "", city = "", area = "";
	/**
	 * Gender code as text ("0", "1" or "2" are the codes initSelectWidget displays).
	 */
	private String gender = "";// 性别
	private String lng, lat;// 经度，纬度
	private String hy_id, hy_cid, hy_name;// 所属行业
	private String id;

	/**
	 * Option lists keyed "qxz" (company type) and "gm" (company size), filled by the
	 * Zp/getClassotherList callback.
	 */
	Map<String, List<JobAttrVo>> baseData = new HashMap<String, List<JobAttrVo>>();
	/**
	 * Top-level industries, each with its sub-industries, filled by requestHyData and read by
	 * initHyDialog.
	 */
	List<HyVo> hyList = new ArrayList<HyVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_editor_company_info);
		// initViewTv must run before loadBaseData because the profile callback writes into the
		// text views that it looks up.
		initView();
		initUI();
		initViewTv();

		loadBaseData();
	}

	/**
	 * Starts the four startup requests one after another; each result is handled in its own
	 * callback, which fills its own field.
	 */
	private void loadBaseData() {
		requestPlist();
		requestBasicInfo();
		requestHyData();
		requestJobAttr();
	}

	private void requestJobAttr() {
		// Asks for both option groups in one call; the callback expects a "qxz" and a "gm" object
		// in the returned data.
		loadBaseData("qxz,gm");
	}

	private void requestHyData() {
		HttpApi.generalRequest("kaisou/getClassOther",
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						Log.i("TAG", result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								Gson gson = new Gson();

								JSONObject dataObj = rootJson
										.getJSONObject("data");
								JSONArray hyArr = dataObj.getJSONArray("hy");
								// Cleared before parsing so a repeated response replaces the
								// industries instead of appending duplicates.
								hyList.clear();
								for (int i = 0; i < hyArr.length(); i++) {
									// Each element of data.hy becomes one top-level industry; its
									// getItem() list supplies the right-hand column in
									// initHyDialog.
									HyVo vo = gson.fromJson(hyArr.get(i)
											.toString(), HyVo.class);
									hyList.add(vo);
								}
							} else if (status == 0) {
								// Only status 0 shows a toast; any other non-1 status leaves
								// hyList as it was.
								AppTools.getToast(context, "没有相关数据！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, true);
	}

	/**
	 * 获得基础数据
	 * 
	 * @param attr
	 */
	private void loadBaseData(String attr) {
		// The "type" pair is added after initArray(), and param and value stay index-aligned:
		// param holds the key and value holds its value at the same position.
		initArray();
		param.add("type");
		value.add(attr);
		if (isShow) {
			// Each request keeps its own reference to the dialog it shows, so its callback
			// dismisses that dialog.
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_msg));
			final Dialog dialog = progressDialog;
			dialog.show();
			HttpApi.generalRequest("Zp/getClassotherList",
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (dialog.isShowing())
								dialog.dismiss();
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									Gson gson = new Gson();

									JSONObject dataObj = rootJson
											.getJSONObject("data");
									// Expected shape is data.qxz.item and data.gm.item. If qxz is
									// missing, the JSONException skips both puts; if only gm is
									// missing, qxz is still stored and only the size dialog stays
									// unavailable.
									JSONArray qxzArr = dataObj.getJSONObject(
											"qxz").getJSONArray("item");
									List<JobAttrVo> qxzList = new ArrayList<JobAttrVo>();
									for (int i = 0; i < qxzArr.length(); i++) {
										JobAttrVo vo = gson.fromJson(
												qxzArr.get(i).toString(),
												JobAttrVo.class);
										qxzList.add(vo);
									}
									// initCompanyDialog() and initCompanyScopeDialog() read these
									// keys. Until this callback has stored them, baseData.get
									// returns null and those dialogs are not shown.
									baseData.put("qxz", qxzList);

									JSONArray gmArr = dataObj.getJSONObject(
											"gm").getJSONArray("item");
									List<JobAttrVo> gmList = new ArrayList<JobAttrVo>();
									for (int i = 0; i < gmArr.length(); i++) {
										JobAttrVo vo = gson.fromJson(
												gmArr.get(i).toString(),
												JobAttrVo.class);
										gmList.add(vo);
									}
									baseData.put("gm", gmList);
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
	 * 组件设置监听
	 */
	private void initView() {
		// The "settings" preferences supply the token that the profile load and the submit request
		// send.
		shared = getSharedPreferences("settings", MODE_PRIVATE);
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		tv_commit = (TextView) findViewById(R.id.include_tv_right);

		backBtn.setVisibility(View.VISIBLE);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("企业信息");
		tv_commit.setText("完成");

		// Header buttons share MyListener, which dispatches on the clicked view id.
		backBtn.setOnClickListener(new MyListener());
		tv_commit.setOnClickListener(new MyListener());
	}

	private void initUI() {
		ll_sex = (LinearLayout) findViewById(R.id.information_ll_sex);
		ll_unitname = (LinearLayout) findViewById(R.id.basic_ll_unitname);
		ll_company_xz = (LinearLayout) findViewById(R.id.basic_ll_company_xz);
		ll_company_scope = (LinearLayout) findViewById(R.id.basic_ll_company_scope);
		ll_vocation = (LinearLayout) findViewById(R.id.basic_ll_vocation);
		ll_address = (LinearLayout) findViewById(R.id.basic_ll_address);
		ll_loc = (LinearLayout) findViewById(R.id.basic_ll_loc);

		// Only these seven rows are registered here; each tap is routed through MyListener to its
		// dialog or action.
		ll_sex.setOnClickListener(new MyListener());
		ll_unitname.setOnClickListener(new MyListener());
		ll_company_xz.setOnClickListener(new MyListener());
		ll_company_scope.setOnClickListener(new MyListener());
		ll_vocation.setOnClickListener(new MyListener());
		ll_address.setOnClickListener(new MyListener());
		ll_loc.setOnClickListener(new MyListener());
	}

	/**
	 * 查找信息控件
	 */
	private void initViewTv() {
		tv_username = (EditText) findViewById(R.id.information_tv_username);
		tv_sex = (TextView) findViewById(R.id.information_tv_sex);
		tv_unitname = (TextView) findViewById(R.id.basic_tv_unitname);
		tv_tel = (EditText) findViewById(R.id.information_tv_tel);
		tv_qq = (EditText) findViewById(R.id.information_tv_qq);
		tv_pro = (TextView) findViewById(R.id.basic_tv_pro);
		tv_scope = (TextView) findViewById(R.id.basic_tv_scope);
		tv_adr = (TextView) findViewById(R.id.basic_tv_adr);
		tv_detail_adr = (EditText) findViewById(R.id.basic_tv_detail_adr);
		tv_inter_url = (EditText) findViewById(R.id.basic_tv_inter_url);
		information_tv_email=(EditText) findViewById(R.id.information_tv_email);
		information_tv_phone=(EditText) findViewById(R.id.information_tv_phone);
		basic_tv_vocation = (TextView) findViewById(R.id.basic_tv_vocation);
	}

	/**
	 * 选择性别
	 */
	private void initSexDialog() {
		sexDialog = dia.getRePaymentDialog(context,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The chosen row's text is shown directly and its index becomes the gender
						// code, so the first row gives "0", the second "1", and so on.
						tv_sex.setText(getResources().getStringArray(
								R.array.state_apply_sex)[position]);
						gender = String.valueOf(position);
						sexDialog.dismiss();
					}
				}, getString(R.string.choose_card_sex),
				getResources().getStringArray(R.array.state_apply_sex));
		sexDialog.show();
	}

	private void initAllNameDialog() {
		inputAllDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			// The content is built in onCreate, which runs on the first show(), so et_hint is
			// bound only once the dialog is displayed.
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								inputAllDialog.dismiss();
							}
						});
				et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入企业全称");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Whatever was typed, including an empty string, replaces the unit
								// name text.
								String all = et_hint.getText().toString();
								tv_unitname.setText(all);
								inputAllDialog.dismiss();
							}
						});
				setContentView(layout);
			}
		};
		inputAllDialog.show();
	}

	/***
	 * 选择企业性质
	 */
	private void initCompanyDialog() {
		// This depends on loadBaseData having finished. Before that, qxzList is null and the
		// dialog is not shown.
		final List<JobAttrVo> qxzList = baseData.get("qxz");
		if (qxzList == null) {
			return;
		}
		// Titles are copied in list order, so a tapped position indexes both qxzArr and qxzList to
		// the same option.
		final String[] qxzArr = new String[qxzList.size()];
		for (int i = 0; i < qxzList.size(); i++) {
			String title = qxzList.get(i).getTitle();
			qxzArr[i] = title;
		}

		companyDialog = dia.getRePaymentDialog(context,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// The id goes into comp_type for submission, and the title shown in tv_pro
						// is later sent as comp_typevar.
						comp_typeArr = qxzList.get(position).getTitle();
						comp_type = qxzList.get(position).getId();
						tv_pro.setText(qxzArr[position]);
						companyDialog.dismiss();
					}
				}, getString(R.string.choose_card_company_ts), qxzArr);
		companyDialog.show();
	}

	/**
	 * 选择企业规模
	 */
	private void initCompanyScopeDialog() {
		final List<JobAttrVo> gmList = baseData.get("gm");
		if (gmList == null) {
			return;
		}
		// Same position mapping as the company type dialog: gmArr[i] is the title of
		// gmList.get(i).
		final String[] gmArr = new String[gmList.size()];
		for (int i = 0; i < gmList.size(); i++) {
			String title = gmList.get(i).getTitle();
			gmArr[i] = title;
		}

		companyScopeDialog = dia.getRePaymentDialog(context,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// comp_sizeval carries the submitted id; the submit sends tv_scope's
						// visible text as comp_size.
						comp_size = gmList.get(position).getTitle();
						comp_sizeval = gmList.get(position).getId();
						tv_scope.setText(gmArr[position]);
						companyScopeDialog.dismiss();
					}
				}, getString(R.string.choose_card_company), gmArr);
		companyScopeDialog.show();
	}

	/**
	 * 初始化所在地区
	 */
	private void initAreaDialog() {
		// The dialog and its three adapters are rebuilt on every open, but they wrap the same list
		// fields, so provinces, cities and areas loaded earlier reappear.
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
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Only the tapped province keeps status 1; every other item is reset to 0 first.
				for (CityVo vo : provinceList) {
					vo.setStatus(0);
				}
				provinceList.get(position).setStatus(1);
				// Choosing a province empties cityList and areaList, so no city or area of the
				// earlier province can be picked; cId and aId change only when an area is picked.
				tempPId = provinceList.get(position).getId();
				pro = provinceList.get(position).getTitle();
				pAdapter.notifyDataSetChanged();
				cityList.clear();
				cAdapter.notifyDataSetChanged();
				areaList.clear();
				aAdapter.notifyDataSetChanged();
				requestClist(tempPId);
			}
		});

		cListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The city's areas come from requestArea, whose callback clears and refills
				// areaList.
				for (CityVo vo : cityList) {
					vo.setStatus(0);
				}
				cityList.get(position).setStatus(1);
				tempCId = cityList.get(position).getId();
				city = cityList.get(position).getTitle();
				cAdapter.notifyDataSetChanged();
				requestArea(tempCId);
			}
		});

		aListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				for (CityVo vo : areaList) {
					vo.setStatus(0);
				}
				areaList.get(position).setStatus(1);
				// Picking an area is the commit step: the staged province and city ids become the
				// real ones together with the area id.
				aId = areaList.get(position).getId();
				pId = tempPId;
				cId = tempCId;
				area = areaList.get(position).getTitle();
				aAdapter.notifyDataSetChanged();
				// The address text is the three titles joined with no separator; for example,
				// titles "P", "C" and "A" give "PCA".
				tv_adr.setText(pro + city + area);
				areaDialog.dismiss();
			}
		});

		pListView.setAdapter(pAdapter);
		cListView.setAdapter(cAdapter);
		aListView.setAdapter(aAdapter);

		// The picker is laid out full width and anchored to the bottom of the screen.
		Window window = areaDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		areaDialog.setCanceledOnTouchOutside(true);
		areaDialog.show();
	}

	/**
	 * 请求省级地区
	 */
	private void requestPlist() {
		// With no network only a toast is shown and no request is made, so provinceList stays
		// empty.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				final Dialog dialog = progressDialog;
				dialog.show();
				HttpApi.generalRequest(BaseParam.URL_PLIST,
						new HttpApi.HttpRequestListener<String>() {
							@Override
							public void requestListener(String result) {
								if (dialog.isShowing()) {
									dialog.dismiss();
								}
								Log.i("TAG", result);
								try {
									JSONObject rootJson = new JSONObject(result);
									int status = rootJson.optInt("status");
									if (status == 1) {
										Gson gson = new Gson();
										JSONArray provinceshowArray = rootJson
												.getJSONArray("data");

										// provinceList is filled before the adapter is notified.
										// Because initAreaDialog builds its adapter over this same
										// list, a dialog opened after this callback shows the
										// loaded provinces.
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
	 * 请求地级地区
	 * 
	 * @param id
	 */
	private void requestClist(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);
			// City and area lookups show no progress dialog; the lists just refresh when the
			// callback arrives.
			HttpApi.generalRequest(BaseParam.URL_CLIST,
					new HttpApi.HttpRequestListener<String>() {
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

									// Cleared inside the callback, after a successful status, so a
									// failed lookup leaves the earlier cities in place.
									cityList.clear();
									for (int i = 0; i < foreshowArray.length(); i++) {
										JSONObject object = foreshowArray
												.getJSONObject(i);
										CityVo vo = gson.fromJson(
												object.toString(), CityVo.class);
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
	 * 请求县区地区
	 * 
	 * @param id
	 */
	private void requestArea(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);
			HttpApi.generalRequest(BaseParam.URL_ALIST,
					new HttpApi.HttpRequestListener<String>() {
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
	 * 请求城镇地区
	 * 
	 * @param id
	 */
	private void requestTown(String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("pid");
			value.add(id);
			// Fills areaList, the list requestArea also fills, so a result here replaces the areas
			// shown in the third column.
			HttpApi.generalRequest(BaseParam.URL_TLIST,
					new HttpApi.HttpRequestListener<String>() {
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
	 * 详细地址
	 */
	private void initDetailsDialog() {
		inputDetailsDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								inputDetailsDialog.dismiss();
							}
						});
				et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入详细地址");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The typed text is written into tv_adr, the same view the area
								// picker fills and the submit sends as address.
								String details = et_hint.getText().toString();
								tv_adr.setText(details);
								inputDetailsDialog.dismiss();
							}
						});
				setContentView(layout);
			}
		};
		inputDetailsDialog.show();
	}

	/**
	 * 公司网址
	 */
	private void initUrlDialog() {
		inputUrlDialog = new Dialog(context, R.style.dialog_style) {
			LinearLayout layout;

			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				layout = (LinearLayout) ((LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.dialog_input, null);
				layout.findViewById(R.id.dialog_btn_input_cancel)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								inputUrlDialog.dismiss();
							}
						});
				et_hint = (EditText) layout.findViewById(R.id.dialog_tv_input);
				et_hint.setHint("请输入公司网址");
				layout.findViewById(R.id.dialog_btn_input_ensure)
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// The typed text replaces the content of the website field, which
								// the submit sends as url.
								String tv_url = et_hint.getText().toString();
								tv_inter_url.setText(tv_url);
								inputUrlDialog.dismiss();
							}
						});
				setContentView(layout);
			}
		};
		inputUrlDialog.show();
	}

	/**
	 * 企业信息初始化
	 */
	private void requestBasicInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			// Falls back to "" when no token is stored in the settings preferences.
			value.add(shared.getString("token", ""));
			progressDialog = dia.getLoginDialog(context,
					getString(R.string.dialog_data));
			final Dialog dialog = progressDialog;
			dialog.show();

			HttpApi.generalRequest(BaseParam.URL_EARNDUOBI_COLLECTION_INFO,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							Log.i("BusinessInfoAct", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								if (status == 1) {
									JSONObject json = rootJson
											.getJSONObject("data");
									// getString throws on a missing key. The catch below then
									// stops the update, so every field after the missing key keeps
									// its earlier value and initSelectWidget is not called.
									tv_username.setText(json
											.getString("nickname"));
									tv_unitname.setText(json
											.getString("compname"));
									tv_tel.setText(json.getString("telphone"));
									tv_qq.setText(json.getString("qq"));
									tv_pro.setText(json
											.getString("comp_typevar"));
									// Both the display text (comp_typevar, comp_size) and the ids
									// (comp_type, comp_sizeval) are loaded, because the submit
									// sends each of them separately.
									comp_type = json.getString("comp_type");
									tv_scope.setText(json.getString("comp_size"));
									comp_sizeval = json.getString("comp_sizeval");
									tv_adr.setText(json.getString("address"));
									tv_inter_url.setText(json.getString("url"));
									information_tv_email.setText(json.getString("email"));
									information_tv_phone.setText(json.getString("phone"));
									// In this class lng and lat are only assigned here, and the
									// submit sends them as loaded.
									lng = json.getString("longitude");
									lat = json.getString("latitude");
									gender = json.getString("gender");
									pId = json.getString("proid");
									cId = json.getString("cityid");
									aId = json.getString("areaid");
									hy_name = json.getString("hyname");
									basic_tv_vocation.setText(hy_name);
									hy_id = json.getString("hyid");
									hy_cid = json.getString("hy_cid");

									// Called after gender is set, so the sex label reflects the
									// loaded code.
									initSelectWidget();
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

	/**
	 * 文本赋值
	 */
	private void initSelectWidget() {
		// A code other than "0", "1" or "2", for example "", leaves tv_sex unchanged, and an empty
		// tv_sex then blocks the submit check.
		if (gender.equals("0")) {
			tv_sex.setText("保密");
		} else if (gender.equals("1")) {
			tv_sex.setText("男");
		} else if (gender.equals("2")) {
			tv_sex.setText("女");
		}
	}

	/**
	 * 编辑企业信息
	 */
	private void requestEditInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			// Each param.add is paired with the value.add that follows it, so a key and its value
			// share an index. For example, "token" is at index 0 in param and the stored token is
			// at index 0 in value.
			param.add("token");
			value.add(shared.getString("token", ""));
			param.add("nickname");
			value.add(tv_username.getText().toString());
			param.add("gender");
			value.add(gender);
			param.add("phone");
			value.add(information_tv_phone.getText().toString());
			param.add("qq");
			value.add(tv_qq.getText().toString());
			param.add("telphone");
			value.add(tv_tel.getText().toString());
			param.add("email");
			value.add(information_tv_email.getText().toString());
			param.add("lng");
			value.add(lng);
			param.add("lat");
			value.add(lat);
			param.add("proid");
			value.add(pId);
			param.add("cityid");
			value.add(cId);
			param.add("areaid");
			value.add(aId);
			param.add("townid");
			// The town id is always sent empty.
			value.add("");
			param.add("hyname");
			value.add(basic_tv_vocation.getText().toString());
			param.add("hyid");
			// hy_id changes together with hy_cid and the name, only when a sub-industry is
			// picked.
			value.add(hy_id);
			param.add("hy_cid");
			value.add(hy_cid);
			// The visible company type text is sent as comp_typevar alongside the comp_type id.
			param.add("comp_typevar");
			value.add(tv_pro.getText().toString());
			param.add("comp_type");
			value.add(comp_type);
			param.add("comp_sizeval");
			value.add(comp_sizeval);
			param.add("comp_size");
			value.add(tv_scope.getText().toString());
			param.add("address");
			value.add(tv_adr.getText().toString());
			param.add("url");
			value.add(tv_inter_url.getText().toString());

			if (isShow) {
				progressDialog = dia.getLoginDialog(BusinessInfoAct.this,
						getString(R.string.dialog_data));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_EARNDUOBI_EDIT_INFO,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							Log.i("BusinessInfoAct", result);
							// This callback reads the progressDialog field when it runs, so it
							// dismisses whichever dialog the field holds at that moment.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Status 1 shows a success toast and closes the screen. Status 0
								// shows the server's msg text, and the form stays open for another
								// try.
								if (status == 1) {
									AppTools.getToast(context, "提交企业信息成功！");
									finish();
								} else if (status == 0) {
									AppTools.getToast(context,
											rootJson.getString("msg"));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/*** 选择行业 */
	@SuppressLint("NewApi")
	private void initHyDialog() {
		hyDialog = new Dialog(context, R.style.pic_choose_dialog_progress);
		View view = LayoutInflater.from(context).inflate(R.layout.hy_dialog,
				null);

		final LinearLayout left = (LinearLayout) view.findViewById(R.id.left);
		final LinearLayout right = (LinearLayout) view.findViewById(R.id.right);

		// Each column item is half the screen width and 40dp tall; the same LayoutParams object is
		// reused for every item in both columns.
		int width = MainBusinessTabAct.screenWidth / 2;
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				width, MainUtils.Dp2Px(this, 40));

		// One left-hand item is created for each top-level industry; if hyList has not loaded yet,
		// the left column stays empty.
		for (int i = 0; i < hyList.size(); i++) {
			final HyVo item = hyList.get(i);

			// 左边容器 添加数据
			TextView tl = new TextView(this);
			tl.setLayoutParams(lp);
			tl.setText(item.getTitle());
			tl.setTextSize(16);
			tl.setTextColor(getResources().getColor(R.color.app_text_black));
			tl.setGravity(Gravity.CENTER);
			tl.setBackground(getResources().getDrawable(
					R.drawable.area_listview_click_style));
			left.addView(tl);

			tl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 清除右边容器
					right.removeAllViews();

					// Each tap on a left-hand item rebuilds the right column from that industry's
					// sub-items only.
					List<HyVo> itemList = item.getItem();
					for (final HyVo rItem : itemList) {

						// 右边容器 添加数据
						TextView tr = new TextView(BusinessInfoAct.this);
						tr.setLayoutParams(lp);
						tr.setText(rItem.getTitle());
						tr.setTextSize(16);
						tr.setTextColor(getResources().getColor(
								R.color.app_text_black));
						tr.setGravity(Gravity.CENTER);
						tr.setBackground(getResources().getDrawable(
								R.drawable.area_listview_click_style));
						right.addView(tr);

						tr.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The parent's id becomes hy_id and the sub-item's id becomes
								// hy_cid. For example, tapping sub-item "31" under industry "3"
								// stores hy_id "3" and hy_cid "31".
								hy_id = item.getId();
								hy_cid = rItem.getId();
								hy_name = rItem.getTitle();
								basic_tv_vocation.setText(rItem.getTitle());
								hyDialog.dismiss();
							}
						});
					}
				}
			});
		}

		Window window = hyDialog.getWindow();
		window.setContentView(view);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.timepopwindow_anim_style);
		hyDialog.setCanceledOnTouchOutside(true);
		hyDialog.show();
	}

	/**
	 * A single stateless click handler; several instances are created, and each picks its action
	 * from the id of the clicked view.
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.include_rl_left:
				finish();
				break;
			// 完成
			case R.id.include_tv_right:
				// Only the contact name and the gender label are required; they are checked in
				// that order, and the first empty one stops the submit with a toast.
				if (TextUtils.isEmpty(tv_username.getText().toString())) {
					AppTools.getToast(context, "联系人不能为空！");
					return;
				}
				if (TextUtils.isEmpty(tv_sex.getText().toString())) {
					AppTools.getToast(context, "性别不能为空！");
					return;
				}
				requestEditInfo();
				break;
			// 企业名称
			case R.id.basic_ll_unitname:
				// The unit name row only shows a toast, so the loaded company name cannot be
				// changed here.
				AppTools.getToast(context, "单位名称不能编辑修改!");
				break;
			// 性别
			case R.id.information_ll_sex:
				initSexDialog();
				break;
			// 企业性质
			case R.id.basic_ll_company_xz:
				initCompanyDialog();
				break;
			// 企业规模
			case R.id.basic_ll_company_scope:
				initCompanyScopeDialog();
				break;
			// 所属行业
			case R.id.basic_ll_vocation:
				initHyDialog();
				break;
			// 单位地址
			case R.id.basic_ll_address:
				initAreaDialog();
				break;
			// 详细地址
			case R.id.basic_ll_detail_address:
				initDetailsDialog();
				break;
			// 地图坐标
			case R.id.basic_ll_loc:
				// The map screen needs an address to start from; it gets tv_adr's text as the
				// "address" extra and is launched with startActivity, so no result comes back to
				// this screen directly.
				if (TextUtils.isEmpty(tv_adr.getText().toString())) {
					AppTools.getToast(context, "详细地址不能为空！");
				} else {
					Intent i = new Intent(BusinessInfoAct.this,
							GeoCoderAct.class);
					i.putExtra("address", tv_adr.getText().toString());
					startActivity(i);
				}
				break;
			// 公司网址
			case R.id.basic_ll_inter_url:
				initUrlDialog();
				break;
			}
		}
	}
}
