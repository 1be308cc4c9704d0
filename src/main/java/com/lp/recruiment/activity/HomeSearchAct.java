/*
 * Shows job search results for a keyword and region passed in the launching Intent. onCreate reads
 * the extras, sets up the pull-to-refresh list and calls requestTsData, which loads the benefit
 * (ts) code table into tsList; only its callback starts the first requestSearch. Each
 * requestSearch sends the keyword, region, coordinates and current page. It then either replaces
 * list (page 1) or appends to it, translating each job's benefit codes through convertTsName. The
 * page field is shared by the pull handlers and the request callback, which steps it back when a
 * load fails.
 */
package com.lp.recruiment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.HomeCenterAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobAttrVo;
import com.lp.recruiment.vo.JobEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职位搜索结果：按关键字在所选城市查找职位，列表与首页相同
 */
public class HomeSearchAct extends MyActivity {
	private Context context = this;
	private PullToRefreshListView listView;
	private HomeCenterAdapter listAdapter;
	/**
	 * Shared with HomeCenterAdapter by reference; requestSearch changes it in place and then
	 * notifies the adapter.
	 */
	private List<JobEntity> list = new ArrayList<JobEntity>();
	/**
	 * Benefit code table, filled once by requestTsData and read by convertTsName; if that request
	 * fails it stays empty, so every benefit then becomes an empty string.
	 */
	private List<JobAttrVo> tsList = new ArrayList<JobAttrVo>();
	/**
	 * 1-based page sent to the server; every decrement is guarded, so it never drops below 1.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * All read from Intent extras in onCreate and sent unchanged with every search; keyword is
	 * sent as skey and also shown as the screen title.
	 */
	private String keyword, pid, cid, lng, lat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home_search);
		Intent intent = getIntent();
		keyword = intent.getStringExtra("et_title");
		pid = intent.getStringExtra("pid");
		cid = intent.getStringExtra("cid");
		lng = intent.getStringExtra("lng");
		lat = intent.getStringExtra("lat");
		((TextView) findViewById(R.id.include_tv_title)).setText(keyword);
		findViewById(R.id.include_iv_left).setBackgroundResource(R.drawable.back2x);
		findViewById(R.id.include_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initListView();
		// The search does not start here; requestTsData starts it from its callback so the benefit
		// table is in place first.
		requestTsData();
	}

	private void initListView() {
		listView = (PullToRefreshListView) findViewById(R.id.search_list);
		listAdapter = new HomeCenterAdapter(context, list);
		listView.setAdapter(listAdapter);
		// 列表项点击事件，查看职位详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position is one greater than the index in list, so position 1 maps to
				// list.get(0); this treats row 0 as the pull-to-refresh header.
				JobEntity vo = list.get(position - 1);
				Intent intent = new Intent(context, PositionDetailsAct.class);
				Bundle bundle = new Bundle();
				// The job id is sent as a String; PositionDetailsAct also receives both the
				// job-details and company-info URLs.
				bundle.putSerializable("id", String.valueOf(vo.getId()));
				bundle.putSerializable("cmd5", vo.getComp_md5());
				bundle.putSerializable("cid", vo.getComp_id());
				bundle.putSerializable("url", BaseParam.WEB_GET_DETAILS);
				bundle.putSerializable("comp_url", BaseParam.WEB_GET_COMPINFO);
				bundle.putSerializable("prov_id", vo.getProvid());
				bundle.putSerializable("city_id", vo.getCityid());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 上拉加载下一页
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pulling down restarts at page 1, which makes the next successful response clear
				// list before adding.
				page = 1;
				requestSearch();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Pulling up asks for the next page; if the load fails, requestSearch or its
				// callback undoes this increment.
				page += 1;
				requestSearch();
			}
		});
		// BOTH enables both the pull-down and the pull-up handler above.
		listView.setMode(Mode.BOTH);
	}

	/**
	 * 加载ts分类数据（福利待遇），然后搜索
	 */
	private void requestTsData() {
		// The only request parameter is type=ts; the callback reads the table from data.ts.item.
		initArray();
		param.add("type");
		value.add("ts");
		HttpApi.generalRequest("Zp/getClassotherList", new HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONObject rootJson = new JSONObject(result);
					if (rootJson.optInt("status") == 1) {
						Gson gson = new Gson();
						JSONArray tsArr = rootJson.getJSONObject("data").getJSONObject("ts").getJSONArray("item");
						for (int i = 0; i < tsArr.length(); i++) {
							tsList.add(gson.fromJson(tsArr.get(i).toString(), JobAttrVo.class));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Called after the try/catch, so the search still starts when the benefit table
				// failed to load.
				requestSearch();
			}
		}, param, value, true, true);
	}

	// 按关键字和地区加载职位列表
	private void requestSearch() {
		// Offline: show a toast, end the pull animation and undo a pull-up increment, e.g. page 3
		// goes back to 2 while page 1 stays 1.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			if (listView.isRefreshing()) {
				listView.onRefreshComplete();
			}
			if (page > 1) {
				page -= 1;
			}
			return;
		}
		initArray();
		param.add("provid");
		value.add(pid);
		param.add("cityid");
		value.add(cid);
		param.add("lng");
		value.add(lng);
		param.add("lat");
		value.add(lat);
		param.add("skey");
		value.add(keyword);
		param.add("jobtype");
		value.add(String.valueOf(0));
		param.add("page");
		value.add(String.valueOf(page));
		param.add("pagesize");
		value.add(String.valueOf(pagesize));
		param.add("sortmode");
		value.add(String.valueOf(3));
		// The callback dismisses this dialog first, whatever the response holds.
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
		HttpApi.generalRequest(BaseParam.URL_INVEST_LIST, new HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (listView.isRefreshing()) {
					listView.onRefreshComplete();
				}
				try {
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if (status == 1) {
						Gson gson = new Gson();
						JSONArray array = rootJson.getJSONArray("data");
						// Page 1 replaces the results and later pages append, e.g. after page 1
						// and then page 2 load, list holds both pages' items in order.
						if (page == 1) {
							list.clear();
						}
						for (int i = 0; i < array.length(); i++) {
							JobEntity vo = gson.fromJson(array.get(i).toString(), JobEntity.class);
							convertTsName(vo);
							list.add(vo);
						}
						listAdapter.notifyDataSetChanged();
					} else if (status == 0) {
						// A status 0 reply keeps the loaded items, undoes the page step and shows
						// the server's msg.
						if (page > 1) {
							page -= 1;
						}
						AppTools.getToast(context, rootJson.getString("msg"));
					}
				} catch (Exception e) {
					// Malformed JSON or a missing data array also undoes the page step, so the
					// next pull-up asks for the same page again.
					if (page > 1) {
						page -= 1;
					}
					e.printStackTrace();
				}
			}
		}, param, value, true, true);
	}

	// 转换福利待遇编码为名称
	private void convertTsName(JobEntity vo) {
		// Each comma-separated code in benefit is replaced by the title of the first tsList entry
		// whose sval equals it. Unknown codes are dropped and every kept title gets a trailing
		// comma, so codes "a,b,c" with only a and c known become "titleA,titleC,".
		StringBuilder builder = new StringBuilder();
		// A null benefit is stored as an empty string and no lookup is done.
		if (vo.getBenefit() == null) {
			vo.setBenefit("");
			return;
		}
		for (String tmp : vo.getBenefit().split(",")) {
			for (JobAttrVo jobAttrVo : tsList) {
				if (tmp.equals(jobAttrVo.getSval())) {
					builder.append(jobAttrVo.getTitle() + ",");
					break;
				}
			}
		}
		vo.setBenefit(builder.toString());
	}
}
