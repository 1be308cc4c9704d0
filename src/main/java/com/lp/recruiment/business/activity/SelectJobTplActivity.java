/*
 * Lets the company pick a job template in two steps. requestHangye loads industry categories into
 * hyList and selects the first automatically. selectHangye marks the chosen category and calls
 * requestTpl to load that category's templates into tplList. Before the category adapter is
 * notified, status is set to 1 on the chosen category and 0 on the rest. Both lists are shared by
 * reference with their adapters and redrawn through notifyDataSetChanged.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.business.adapter.HangyeAdapter;
import com.lp.recruiment.business.adapter.JobTplAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.JobTplEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招聘职位模版：上方行业分类，下方该分类的模版；点击模版后以10003返回其id（见JobTplAdapter）
 */
public class SelectJobTplActivity extends MyActivity {
	private Context context = this;
	/**
	 * Industry categories; status holds the selection flag, 1 for the chosen row and 0 otherwise.
	 */
	private List<JobTplEntity> hyList = new ArrayList<JobTplEntity>();
	/**
	 * Templates of the currently selected category only.
	 */
	private List<JobTplEntity> tplList = new ArrayList<JobTplEntity>();
	private HangyeAdapter hyAdapter;
	private JobTplAdapter tplAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_job_tpl);
		((TextView) findViewById(R.id.include_tv_title)).setText("职位模版");
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.back2x);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView hyListView = (ListView) findViewById(R.id.tpl_list_hy);
		hyAdapter = new HangyeAdapter(context, hyList);
		hyListView.setAdapter(hyAdapter);
		hyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectHangye(position);
			}
		});
		ListView tplListView = (ListView) findViewById(R.id.tpl_list);
		tplAdapter = new JobTplAdapter(context, tplList);
		tplListView.setAdapter(tplAdapter);
		requestHangye();
	}

	// 选中分类并加载其模版
	private void selectHangye(int position) {
		// Clearing every flag first keeps exactly one category marked; position must be a valid
		// index in hyList.
		for (JobTplEntity vo : hyList) {
			vo.setStatus(0);
		}
		hyList.get(position).setStatus(1);
		hyAdapter.notifyDataSetChanged();
		requestTpl(hyList.get(position).getId());
	}

	/**
	 * 加载分类
	 */
	private void requestHangye() {
		initArray();
		param.add("type");
		value.add("hy");
		HttpApi.generalRequest("Zp/getClassotherList", new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONObject rootJson = new JSONObject(result);
					if (rootJson.optInt("status") == 1) {
						Gson gson = new Gson();
						JSONArray array = rootJson.getJSONObject("data").getJSONObject("hy").getJSONArray("item");
						// Cleared only on a status 1 reply; otherwise the toast appears and any
						// earlier categories stay.
						hyList.clear();
						for (int i = 0; i < array.length(); i++) {
							hyList.add(gson.fromJson(array.get(i).toString(), JobTplEntity.class));
						}
						// An empty category list loads no templates, leaving the lower list empty.
						if (hyList.size() > 0) {
							selectHangye(0);
						}
					} else {
						AppTools.getToast(context, "没有相关数据！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, true);
	}

	/**
	 * 加载该分类的模版
	 */
	private void requestTpl(String hyId) {
		initArray();
		param.add("hy_id");
		value.add(hyId);
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest("Zp/getPositionthemeList", new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Cleared before parsing, so a failed or non-1 reply leaves the template list
				// empty rather than showing the previous category's templates.
				tplList.clear();
				try {
					JSONObject rootJson = new JSONObject(result);
					if (rootJson.optInt("status") == 1) {
						Gson gson = new Gson();
						JSONArray array = rootJson.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							tplList.add(gson.fromJson(array.get(i).toString(), JobTplEntity.class));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Notified after the try block, so the cleared state is shown even on errors.
				tplAdapter.notifyDataSetChanged();
			}
		}, param, value, true, false);
	}
}
