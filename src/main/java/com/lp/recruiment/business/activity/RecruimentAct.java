/*
 * Lists the company's published jobs and how many resumes each received, with entry points to add,
 * edit and view resumes. onResume calls request each time, so the list refreshes after returning
 * from the add or edit screens. request sends the saved token and replaces list with the returned
 * job objects, which JobListAdapter renders as rows read straight from each JSONObject. Tapping a
 * row opens TalentAct for that job; tapping its edit label opens EditorJobActivity.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 招聘：企业已发布的职位及各职位收到的简历数
 */
public class RecruimentAct extends MyActivity {
	private Context context = this;
	/**
	 * Read from the "settings" preferences; only the token is used, and it defaults to an empty
	 * string.
	 */
	private SharedPreferences shared;
	private ListView mListView;
	private JobListAdapter mAdapter;
	/**
	 * Raw job objects from the server; both the adapter and the click handlers read fields from
	 * them by key.
	 */
	private List<JSONObject> list = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recruiment);
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		((TextView) findViewById(R.id.include_tv_title)).setText("招聘");
		findViewById(R.id.recruiment_btn_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, AddJobActivity.class));
			}
		});
		mListView = (ListView) findViewById(R.id.recruiment_list);
		mListView.setEmptyView(findViewById(R.id.recruiment_tv_empty));
		mAdapter = new JobListAdapter();
		mListView.setAdapter(mAdapter);
		// 查看该职位收到的简历
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject vo = list.get(position);
				Intent intent = new Intent(context, TalentAct.class);
				intent.putExtra("id", vo.optString("id"));
				intent.putExtra("title", vo.optString("title"));
				// resume_num falls back to "0" when absent, the same default the row displays.
				intent.putExtra("resume_num", vo.optString("resume_num", "0"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		request();
	}

	/**
	 * 请求企业已发布的职位
	 */
	private void request() {
		// Offline, the request is skipped silently and the previous list stays.
		if (!AppTools.hasInternet(context)) {
			return;
		}
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		HttpApi.generalRequest("Zp/getJobAll", new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				try {
					JSONObject rootJson = new JSONObject(result);
					// Cleared only after the body parses, so a non-1 status empties the list while
					// unparsable text keeps the old rows.
					list.clear();
					if (rootJson.optInt("status") == 1) {
						// Jobs are under data.resault; the key is read exactly as spelled.
						JSONArray array = rootJson.getJSONObject("data").getJSONArray("resault");
						for (int i = 0; i < array.length(); i++) {
							list.add(array.getJSONObject(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Notified on every response, including failures, so the view matches list.
				mAdapter.notifyDataSetChanged();
			}
		}, param, value, true, false);
	}

	private class JobListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final JSONObject vo = list.get(position);
			// Each call builds a fresh row and ignores convertView; the padding values are pixels.
			LinearLayout row = new LinearLayout(context);
			row.setPadding(20, 20, 20, 20);
			TextView tv_title = new TextView(context);
			tv_title.setText(vo.optString("title") + "\n已收到简历 " + vo.optString("resume_num", "0") + " 份");
			// Width 0 with weight 1 lets the title take the space left beside the edit label.
			row.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			TextView tv_edit = new TextView(context);
			tv_edit.setText("编辑");
			tv_edit.setPadding(20, 10, 20, 10);
			// 编辑职位
			tv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, EditorJobActivity.class);
					intent.putExtra("id", vo.optString("id"));
					// The title goes under the tv_title key here, unlike the title key sent to
					// TalentAct.
					intent.putExtra("tv_title", vo.optString("title"));
					startActivity(intent);
				}
			});
			row.addView(tv_edit);
			return row;
		}
	}
}
