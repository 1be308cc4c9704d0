/*
 * Lists job fairs in a pull-to-refresh list, querying the server with the "id" extra as mkid and
 * titling the screen with the "m_title" extra. onCreate binds the views and adapter, then loads
 * page 1. Pulling down reloads page 1 and pulling up requests the next page. Each response is
 * parsed into JobsListParam items, which setData either swaps in or appends depending on page.
 * Tapping a row opens JobsFairDetailsAct with that fair's id.
 */
package com.lp.recruiment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.JobsFairAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobsListParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobsFairListAct extends MyActivity {

	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView tv_city;
	private PullToRefreshListView mListView;
	private JobsFairAdapter mAdapter;
	private String m_title;
	private boolean isShow = true;
	/**
	 * Backing list for mAdapter; row positions from the list view are one higher than indexes
	 * here.
	 */
	private List<JobsListParam> listItems = new ArrayList<JobsListParam>();
	/**
	 * 1-based page of the most recent request; the pull handlers change it before calling
	 * requestJobsFairList.
	 */
	private int page = 1;
	private int pagesize = 10;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jobs_fair_list);
		Intent intent = getIntent();
		m_title = intent.getStringExtra("m_title");
		id = intent.getStringExtra("id");
		initView();
		initListView();
		requestJobsFairList();
	}

	private void initView() {
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		tv_city = (TextView) findViewById(R.id.include_tv_right);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText(m_title);
		backBtn.setOnClickListener(new MyListener());
		tv_city.setOnClickListener(new MyListener());

	}

	private void initListView() {
		mListView = (PullToRefreshListView) this.findViewById(R.id.jobs_list);
		mAdapter = new JobsFairAdapter(context, listItems);
		mListView.setAdapter(mAdapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The pull-to-refresh list counts its loading header as position 0, so
						// tapping the first fair gives arg2 = 1 and reads listItems index 0.
						String ids = String.valueOf(listItems.get(arg2 - 1)
								.getId());
						Intent intent = new Intent();
						intent.setClass(context, JobsFairDetailsAct.class);
						intent.putExtra("id", ids);
						startActivity(intent);

					}

				});
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Resetting to 1 makes setData clear the old rows, so a refresh replaces
						// the list rather than appending duplicates.
						page = 1;
						requestJobsFairList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pulling up asks for the next page and setData appends it. page is
						// rolled back when a request fails or is skipped for lack of network.
						page++;
						requestJobsFairList();
					}
				});
		// BOTH enables pull-down and pull-up gestures, which map to the two handlers above.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The (false, true) proxy covers only the end loading layout, so these labels change just
		// the pull-up footer.
		mListView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.xlistview_footer_hint_pull));// 刚下拉时，显示的提示
		mListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.xlistview_header_hint_loading));// 刷新时
		mListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				getString(R.string.xlistview_footer_hint_ready));

	}

	private void requestJobsFairList() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			// This return happens before any request is made, so an active pull gesture is
			// completed here and the page is rolled back.
			if (page > 1)
				page--;
			if (mListView.isRefreshing())
				mListView.onRefreshComplete();
			return;
		}
		initArray();
		param.add("mkid");
		value.add(id);
		param.add("page");
		value.add(String.valueOf(page));
		param.add("pagesize");
		value.add(String.valueOf(pagesize));
		// A new dialog is created on every call, including each pull gesture.
		progressDialog = dia.getLoginDialog(context,
				getString(R.string.dialog_msg));
		progressDialog.show();

		HttpApi.generalRequest(BaseParam.URL_JOBS_FAIR_LIST, new HttpApi.HttpRequestListener<String>() {

			@Override
			public void requestListener(String result) {
				AppTools.debug("JobsFairAct", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Ends the pull gesture on every response before parsing, so a malformed reply
				// still stops the spinner.
				if (mListView.isRefreshing())
					mListView.onRefreshComplete();
				try {
					JSONObject rootJson = new JSONObject(result);
					int status = rootJson.optInt("status");
					if (status == 1) {
						JSONObject jsonObject = rootJson.getJSONObject("data");
						Gson gson = new Gson();
						// getJSONArray throws when "list" is missing; the catch below then rolls
						// the page back as for a failed status.
						JSONArray jsonArray = jsonObject.getJSONArray("list");
						List<JobsListParam> showList = new ArrayList<JobsListParam>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							JobsListParam jParam = gson.fromJson(
									object.toString(), JobsListParam.class);
							showList.add(jParam);
						}
						setData(showList);
					} else if (page > 1) {
						page--;
					}
				} catch (Exception e) {
					if (page > 1)
						page--;
					e.printStackTrace();
				}
			}
		}, param, value, true, false);

	}

	private void setData(List<JobsListParam> foreshowList) {
		// For example, page 1 with 10 results leaves exactly 10 rows, while page 2 with 10 results
		// grows the list to 20.
		if (page == 1)
			listItems.clear();
		for (JobsListParam vo : foreshowList) {
			listItems.add(vo);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Attached to both the back button and the right-hand header text, and acts by the clicked
	 * view's id.
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;

			}
		}

	}
}
