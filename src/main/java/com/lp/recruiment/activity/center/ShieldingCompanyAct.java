/*
 * Manages the user's list of blocked companies. On start it loads the list from the server, the
 * add button sends a typed company name, and a row callback from the adapter deletes that entry by
 * id. All three requests carry the saved login token and show a progress dialog that the response
 * handler dismisses. Each reads an integer status, where 1 means success and 0 carries a server
 * message. A successful add reloads the whole list, while a successful delete removes only the
 * matching row locally.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.CompanyBlackAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.interfaces.ListItemClickHelp;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobsListParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class ShieldingCompanyAct extends MyActivity implements ListItemClickHelp {

	private Context context = ShieldingCompanyAct.this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private Button btn_add;

	private EditText et_company;
	private PullToRefreshListView scrollView;

	/**
	 * Read from the private "settings" preferences in initView; each request sends its "token"
	 * entry, or an empty string if none is stored.
	 */
	private SharedPreferences shared = null;
	/**
	 * Backing list shared with the adapter. It is changed in place and followed by
	 * notifyDataSetChanged, so the adapter always sees the same object.
	 */
	private List<JobsListParam> mList = new ArrayList<JobsListParam>();
	private CompanyBlackAdapter listAdapter;
	/**
	 * Stays 1 throughout this class, so setData always clears before adding and each load replaces
	 * the list.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_shielding_company);

		initView();
		initListView();
		request();
	}

	/**
	 * initView
	 */
	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		btn_add = (Button) findViewById(R.id.other_btn_add);

		et_company = (EditText) findViewById(R.id.other_et_company);

		title.setText("屏蔽企业");

		backIv.setBackgroundResource(R.drawable.back2x);
		backBtn.setOnClickListener(new MyListener());
		btn_add.setOnClickListener(new MyListener());
	}

	/**
	 * initListView
	 */
	private void initListView() {
		scrollView = (PullToRefreshListView) findViewById(R.id.company_list);
		// The activity passes itself as the ListItemClickHelp, so row actions come back through
		// onClick below along with the row position.
		listAdapter = new CompanyBlackAdapter(context, mList, ShieldingCompanyAct.this);
		scrollView.setAdapter(listAdapter);
	}

	/**
	 * MyListener
	 *
	 */
	private class MyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;

			case R.id.other_btn_add:
				// Only an empty name is refused; a name made of spaces passes and is sent as
				// typed.
				if (TextUtils.isEmpty(et_company.getText().toString())) {
					AppTools.getToast(context, "企业名称不能为空！");
					return;
				}
				requestAdd();

				break;
			}

		}
	}

	/**
	 * requestAdd
	 */
	private void requestAdd() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = dia.getLoginDialog(context, "数据加载中...");
		progressDialog.show();
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("cname");
		value.add(et_company.getText().toString());

		HttpApi.generalRequest(BaseParam.URL_SETUINFO_BLACK, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("tag", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					// optInt yields 0 when status is missing or not a number, so such a reply
					// takes the message branch, which shows an empty toast if msg is also absent.
					int status = jsonObject.optInt("status");

					if (status == 1) {
						AppTools.getToast(context, jsonObject.optString("msg"));
						// Reloads the full list rather than inserting locally, so the displayed
						// rows come from the server's reply rather than from the typed name.
						request();
					} else if (status == 0) {
						AppTools.getToast(context, jsonObject.optString("msg"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
			}
		}, param, value, true, false);
	}

	/**
	 * requestDel
	 */
	private void requestDel(final String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = dia.getLoginDialog(context, "数据加载中...");
		progressDialog.show();
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("id");
		value.add(id);

		// The server result is shown as a toast. The row is removed locally only once the server
		// confirms the delete.
		HttpApi.generalRequest(BaseParam.URL_DELUADDR_DELETE, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("tag", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("status");

					if (status == 1) {
						AppTools.getToast(context, jsonObject.optString("msg"));
						// The id is compared as text against each row's id. Only the first match
						// is removed and the loop stops there, so a row that is already gone
						// leaves the list unchanged.
						for (int i = 0; i < mList.size(); i++) {
							if (String.valueOf(mList.get(i).getId()).equals(id)) {
								mList.remove(i);
								listAdapter.notifyDataSetChanged();
								break;
							}
						}
					} else if (status == 0) {
						AppTools.getToast(context, jsonObject.optString("msg"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
			}
		}, param, value, true, false);
	}

	/**
	 * request
	 */
	private void request() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = dia.getLoginDialog(context, "数据加载中...");
		progressDialog.show();
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));

		HttpApi.generalRequest(BaseParam.URL_GETUADDR_BLACK_LIST, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("tag", result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("status");

					if (status == 1) {
						Gson gson = new Gson();
						// getJSONArray throws if data is missing; that lands in the catch block,
						// where the failure is only logged and the list keeps its old rows.
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						List<JobsListParam> jobList = new ArrayList<JobsListParam>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.optJSONObject(i);
							// Each element is re-serialized and mapped by Gson onto JobsListParam
							// field names; fields absent from the JSON keep their defaults.
							JobsListParam jobsListParam = gson.fromJson(json.toString(), JobsListParam.class);
							jobList.add(jobsListParam);
						}
						setData(jobList);
					} else if (status == 0) {
						AppTools.getToast(context, jsonObject.optString("msg"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, param, value, true, false);
	}

	/**
	 * setData
	 * 
	 * @param foreshowList
	 */
	private void setData(List<JobsListParam> foreshowList) {

		// With page 1 the old rows are dropped first; for example, three stored rows and a reply
		// of two rows leave exactly two.
		if (page == 1) {
			mList.clear();
		}
		for (JobsListParam vo : foreshowList) {
			mList.add(vo);
		}
		listAdapter.notifyDataSetChanged();

	}

	/**
	 * Does nothing on this screen; the method exists only because the interface requires it.
	 */
	@Override
	public void onClickTj(View item, View widget, int position, int which) {
	}

	@Override
	public void onClickYq(View item, View widget, int position, int which) {
	}

	/**
	 * Called by the adapter for a row action. The id is taken from the current list at that
	 * position and sent as text to the delete request.
	 */
	@Override
	public void onClick(View item, View widget, int position, int which) {
		String id = String.valueOf(mList.get(position).getId());
		requestDel(id);
	}

	@Override
	public void onClickSc(View item, View widget, int position, int which) {

	}
}
