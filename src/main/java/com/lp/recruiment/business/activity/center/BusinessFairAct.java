/*
 * Shows job fairs for a city and lets the company switch cities. onCreate starts two independent
 * requests: requestClist fills cityList for the city dialog, and requestJobsFair(null) loads fairs
 * without a city parameter. Choosing a city in showCityDialog updates the title label and reloads
 * listItems for that city id. Tapping a fair opens BusinessFairDetailsAct with its id as a string.
 */
package com.lp.recruiment.business.activity.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.JobsFairAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CityVo;
import com.lp.recruiment.vo.JobsListParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招聘会（企业版）：本城市的招聘会列表，点击进入详情申请参展
 */
public class BusinessFairAct extends MyActivity {
	private Context context = this;
	private ListView mListView;
	private JobsFairAdapter mAdapter;
	private TextView tv_city;
	/**
	 * Shared with JobsFairAdapter by reference; both status 1 and non-1 replies replace its
	 * contents in place.
	 */
	private List<JobsListParam> listItems = new ArrayList<JobsListParam>();
	/**
	 * Filled by requestClist; stays empty when offline or when that request fails.
	 */
	private List<CityVo> cityList = new ArrayList<CityVo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_business_fair);
		((TextView) findViewById(R.id.include_tv_title)).setText("招聘会");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.back2x);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_city = (TextView) findViewById(R.id.include_tv_right);
		tv_city.setText("切换城市");
		tv_city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCityDialog();
			}
		});
		mListView = (ListView) findViewById(R.id.fair_list);
		mListView.setEmptyView(findViewById(R.id.fair_tv_empty));
		mAdapter = new JobsFairAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, BusinessFairDetailsAct.class);
				// The fair id is converted to a String before being passed as the id extra.
				intent.putExtra("id", String.valueOf(listItems.get(position).getId()));
				startActivity(intent);
			}
		});
		requestClist();
		// Passing null sends no cityid parameter at all.
		requestJobsFair(null);
	}

	/**
	 * 城市选择
	 */
	private void showCityDialog() {
		// Titles are taken from cityList when the dialog opens, so before the city list arrives
		// the dialog has no items; which indexes both arrays alike.
		String[] titles = new String[cityList.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = cityList.get(i).getTitle();
		}
		new AlertDialog.Builder(context).setItems(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tv_city.setText(cityList.get(which).getTitle());
				requestJobsFair(cityList.get(which).getId());
			}
		}).show();
	}

	/**
	 * 城市列表
	 */
	private void requestClist() {
		// Offline, the city list is skipped without a toast, unlike requestJobsFair.
		if (!AppTools.hasInternet(context)) {
			return;
		}
		initArray();
		HttpApi.generalRequest(BaseParam.URL_CITY_LIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONObject rootJson = new JSONObject(result);
					if (rootJson.optInt("status") == 1) {
						Gson gson = new Gson();
						JSONArray array = rootJson.getJSONArray("data");
						// Replaced only on a status 1 reply with a parsable data array.
						cityList.clear();
						for (int i = 0; i < array.length(); i++) {
							cityList.add(gson.fromJson(array.getJSONObject(i).toString(), CityVo.class));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, true);
	}

	/**
	 * 招聘会列表，cid为空时由服务器按默认城市返回
	 */
	private void requestJobsFair(String cid) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		// Only a non-null id adds cityid, and the name and value are added together.
		if (cid != null) {
			param.add("cityid");
			value.add(cid);
		}
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				// Dismissed before parsing, so the dialog closes even if the body is malformed.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					if (rootJson.optInt("status") == 1) {
						Gson gson = new Gson();
						JSONArray array = rootJson.getJSONObject("data").getJSONArray("jflist");
						listItems.clear();
						for (int i = 0; i < array.length(); i++) {
							listItems.add(gson.fromJson(array.getJSONObject(i).toString(), JobsListParam.class));
						}
						mAdapter.notifyDataSetChanged();
					} else {
						// Any non-1 status empties the list so the empty view appears; a parse
						// error instead keeps the previous fairs.
						listItems.clear();
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}
}
