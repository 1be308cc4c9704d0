/*
 * Shows one job posting together with a paged list of resumes tied to it, taking the job id, title
 * and resume count from the launching Intent. onCreate binds the views and list first, then starts
 * two server requests: one for the job details and one for a page of resumes. The job-details
 * callback stores a JobEntity and posts message 2 to mHandler, which fills the header views. The
 * resume callback merges each page into listItems through setData, and pulling down or up changes
 * page before requesting again. Tapping a resume opens ResumeDetailActivity, and the details area
 * opens ReadingDetailsAct for the same job.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.business.adapter.HomeScAdapter;
import com.lp.recruiment.business.vo.HomeBusiVo;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TalentAct extends MyActivity {
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView edit_jobs;
	private SharedPreferences shared;
	/**
	 * id is the job id sent as job_id in both requests; ids only holds the resume id of the last
	 * tapped row.
	 */
	private String id, ids, title_jobs, resume_num;
	private Context context = this;
	// 下拉刷新的ListView
	private PullToRefreshListView listView;
	// 适配器
	private HomeScAdapter listAdapter;
	// 存放Adapter
	private List<HomeBusiVo> listItems = new ArrayList<HomeBusiVo>();
	/**
	 * page is 1-based; pull-down resets it to 1, pull-up increments it, and each failed load steps
	 * it back so the next pull-up asks for the same page again.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Only assigned here, so both requests always ask to show the loading dialog.
	 */
	private boolean isShow = true;
	private TextView del_tv_title, del_tv_money, del_tv_area, del_tv_degree,
			del_tv_years, del_tv_nums;
	private LinearLayout details_tv_look;
	/**
	 * Written by the getJobInfo callback and read by loadJobInfo once mHandler receives message 2;
	 * it stays null until a status 1 reply is parsed.
	 */
	private JobEntity jobInfoVo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_business_talent);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		title_jobs = intent.getStringExtra("title");
		resume_num=intent.getStringExtra("resume_num");
		// Views and the list must be bound before initData, because request reads listView and
		// shared as soon as it runs.
		initView();
		initListView();
		initData();
	}

	/**
	 * Does nothing while jobInfoVo is null, so the header text stays unchanged if the job request
	 * failed or has not yet returned.
	 */
	private void loadJobInfo() {
		if (null != jobInfoVo) {
			del_tv_title.setText(jobInfoVo.getTitle());
			del_tv_money.setText(jobInfoVo.getSalary());
			del_tv_area.setText(jobInfoVo.getAreaStr());
			del_tv_degree.setText(jobInfoVo.getDegree());
			del_tv_years.setText(jobInfoVo.getExp());
			// The resume count comes from the launching Intent, not from the job-details reply.
			del_tv_nums.setText(resume_num);
		}
	}

	private void initData() {
		// Both requests start at once and may finish in either order, because each callback
		// updates its own part of the screen.
		getJobInfo();
		request(isShow);
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		edit_jobs = (TextView) findViewById(R.id.include_tv_right);
		del_tv_title = (TextView) findViewById(R.id.del_tv_title);
		del_tv_money = (TextView) findViewById(R.id.del_tv_money);
		del_tv_area = (TextView) findViewById(R.id.del_tv_area);
		del_tv_degree = (TextView) findViewById(R.id.del_tv_degree);
		del_tv_years = (TextView) findViewById(R.id.del_tv_years);
		del_tv_nums = (TextView) findViewById(R.id.del_tv_nums);
		details_tv_look = (LinearLayout) findViewById(R.id.details_tv_look);
		title.setText(title_jobs);
		backIv.setBackgroundResource(R.drawable.back2x);
		backBtn.setOnClickListener(new MyListener());
		edit_jobs.setOnClickListener(new MyListener());
		details_tv_look.setOnClickListener(new MyListener());
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.tatent_listView);
		listAdapter = new HomeScAdapter(context, listItems);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the pull-to-refresh header occupies position 0
				ids = String.valueOf(listItems.get(arg2 - 1).getResid());
				Intent intent = new Intent(context,
						ResumeDetailActivity.class);
				intent.putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID,
						ids);
				intent.putExtra("title", listItems.get(arg2 - 1)
						.getUsername());
				startActivity(intent);
			}
		});
		// 为了更新ListView添加的监听类
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page = 1;
				request(isShow);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				request(isShow);
			}
		});
		// BOTH turns on pull-down (reload page 1) and pull-up (next page) through the listener
		// above.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	private void getJobInfo() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
		} else {
			// param and value are filled as parallel lists, so each name's value sits at the same
			// index.
			initArray();
			param.add("job_id");
			value.add(id);
			if (isShow) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest("Zp/getJobInfoById",
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Only status 1 fills the header and only status 0 shows the
								// server's msg; any other status is ignored.
								if (status == 1) {
									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									Gson gson = new Gson();
									jobInfoVo = gson.fromJson(
											jsonObject.toString(),
											JobEntity.class);
									mHandler.sendEmptyMessage(2);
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

	private void request(final boolean isShow) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
			}
			// Without a network, a pull-up that already incremented page is undone here. For
			// example, page 3 drops back to 2.
			if (page > 1) {
				page--;
			}
		} else {
			initArray();
			param.add("token");
			// Reads the token from the settings preferences and sends an empty string if none is
			// stored.
			value.add(shared.getString("token", ""));
			param.add("job_id");
			value.add(id);
			param.add("page");
			value.add(String.valueOf(page));
			param.add("pagesize");
			value.add(String.valueOf(pagesize));
			// Both requests share the progressDialog field; this check keeps a second dialog from
			// opening over the one getJobInfo already showed during initData.
			if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_FULI_COLLECTION_LIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// Ends the pull animation whatever the reply holds, so the list does
							// not stay in its refreshing state.
							if (listView.isRefreshing()) {
								listView.onRefreshComplete();
							}
							Log.i("TAG", result);
							try {
								JSONObject rootJson = new JSONObject(result);
								if (rootJson.optInt("status") == 1) {
									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									int count = jsonObject.optInt("pageCount");
									// A pageCount of 0 only shows a toast; the resumes array is
									// still parsed and passed on.
									if (count == 0) {
										AppTools.getToast(context, "没有相关简历数据！");
									}
									Gson gson = new Gson();
									JSONArray foreshowArray = jsonObject
											.getJSONArray("resumes");
									List<HomeBusiVo> foreshowList = new ArrayList<HomeBusiVo>();
									for (int i = 0; i < foreshowArray.length(); i++) {
										HomeBusiVo vo = gson.fromJson(
												foreshowArray.get(i).toString(),
												HomeBusiVo.class);
										foreshowList.add(vo);
									}
									setData(foreshowList);
								} else if (page > 1) {
									page--;
								}
							} catch (Exception e) {
								if (page > 1) {
									page--;
								}
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * Created on the UI thread with the default constructor, so handleMessage runs there. Message
	 * 1 refreshes the list and message 2 fills the job header.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listAdapter.notifyDataSetChanged();
				break;
			case 2:
				loadJobInfo();
				break;
			default:
				break;
			}
		}
	};

	private void setData(List<HomeBusiVo> foreshowList) {
		// Page 1 replaces the list and later pages append. For example, after pages 1 and 2 of 10
		// each, listItems holds 20 rows, and a pull-down clears it back to the first 10.
		if (page == 1) {
			listItems.clear();
		}
		for (HomeBusiVo vo : foreshowList) {
			listItems.add(vo);
		}
		mHandler.sendEmptyMessage(1);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 监听类
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.details_tv_look:
				Intent intent = new Intent();
				intent.setClass(context, ReadingDetailsAct.class);
				intent.putExtra("id", id);
				intent.putExtra("tv_title", title_jobs);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

}
