/*
 * Shows the signed-in user's project experience entries in a swipeable list, loaded from the
 * resume endpoint and reloaded on every onResume. request() posts the stored token, parses
 * data.exp into MyResumeParam objects with Gson and hands them to setData, which refills exList,
 * the list the ExpAdapter reads. Tapping a row opens ProEditorDetailsAct with that entry's fields
 * as extras. Swiping reveals a delete button that opens a confirmation dialog, then calls
 * requestDel, which drops the row from exList only when the server answers with status 1. The add
 * button opens ProDetailsAct for a new entry.
 */
package com.lp.recruiment.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.ExpAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.swipemenulistview.SwipeMenu;
import com.lp.recruiment.swipemenulistview.SwipeMenuCreator;
import com.lp.recruiment.swipemenulistview.SwipeMenuItem;
import com.lp.recruiment.swipemenulistview.SwipeMenuListView;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProExperienceAct extends MyActivity {

	private Context context = this;
	private SharedPreferences shared;
	private EditText contentEt;
	private RelativeLayout backBtn;
	private LinearLayout add_ll_projects;
	private ImageView backIv;
	private ExpAdapter listAdapter;
	private TextView title;
	private PullToRefreshListView listView;
	private SwipeMenuListView sListView;
	/**
	 * Never changed in this class, so setData always takes its page == 1 branch and replaces the
	 * list.
	 */
	private int page = 1;
	/**
	 * Shared by the adapter and every callback; click positions index straight into it, so changes
	 * to it go together with notifyDataSetChanged.
	 */
	private List<MyResumeParam> exList = new ArrayList<MyResumeParam>();
	/**
	 * Carries the id of the row whose delete button was pressed from the menu callback to the
	 * dialog's confirm handler, which reads it later.
	 */
	private String ids;
	/**
	 * Always true here, so both requests show the progress dialog.
	 */
	private boolean isShow = true;
	private Dialog hintDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_experience_pro);
		initView();
		initListView();
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		
		backIv.setBackgroundResource(R.drawable.back2x);
		add_ll_projects = (LinearLayout) findViewById(R.id.add_ll_projects_pro);
		title.setText("项目经验");
		title.setTextColor(Color.WHITE);
		
		backBtn.setOnClickListener(new MyListener());
		add_ll_projects.setOnClickListener(new MyListener());
	}
	
	/** 初始化ListView */
	private void initListView() {
		sListView = (SwipeMenuListView) findViewById(R.id.exPlist);
		listAdapter = new ExpAdapter(context, exList);
		sListView.setAdapter(listAdapter);
		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every field goes to the editor as a string extra, the numeric id included after
				// String.valueOf.
				String ids = String.valueOf(exList.get(position).getId());
				String projectName = exList.get(position).getProject();
				String job = exList.get(position).getJob();
				String startTime = exList.get(position).getStarttime();
				String endTime = exList.get(position).getEndtime();
				String exDesc = exList.get(position).getJobdesc();
				
				Intent intent = new Intent(context, ProEditorDetailsAct.class);
				intent.putExtra("id", ids);
				intent.putExtra("projectName", projectName);
				intent.putExtra("job", job);
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", endTime);
				intent.putExtra("exDesc", exDesc);
				startActivity(intent);
			}
		});
		
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createDeleteMenu(menu);
			}
			
			// Adds the only menu item, so the index passed to onMenuItemClick is always 0 and is
			// not checked.
			private void createDeleteMenu(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
				// set item background
				item.setBackground(getResources().getDrawable(R.drawable.bg_modify_business_del));
				// The 90 dp width is converted to pixels so the button keeps its physical size on
				// any screen density.
				item.setWidth(MainUtils.Dp2Px(context, 90.0F));
				item.setTitle("删除");
				item.setTitleSize(18);
				item.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(item);
			}
		};
		// set creator
		sListView.setMenuCreator(creator);
		// listener item click event
		sListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				ids = String.valueOf(exList.get(position).getId());
				hintDialog = dia.getHintDialog(context, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row is removed locally only once the server confirms the delete.
						requestDel(ids);
						hintDialog.dismiss();
					}
				}, "提示", getString(R.string.other_dialog_delete), true);
				hintDialog.show();
			}
		});
	}
	
	/** 请求接口 */
	private void request() {
		initArray();

		// param and value are parallel lists inherited from MyActivity: each name pairs with the
		// value added at the same step. The token comes from the settings preferences and is empty
		// if none is stored.
		param.add("token");
		value.add(shared.getString("token", ""));
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_MY_RESUME, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("TAG", result);
				// Dismissed before parsing so the dialog closes on success, server error and parse
				// failure alike.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootObject = new JSONObject(result);
					// optInt gives 0 when status is missing, which leads to the msg toast; a
					// missing data or exp key instead throws and shows the generic http_err toast.
					if (rootObject.optInt("status") == 1) {
						JSONObject jsonObject = rootObject.getJSONObject("data");
						Gson gson = new Gson();
						
						JSONArray jsonArray = jsonObject.getJSONArray("exp");
						List<MyResumeParam> showList = new ArrayList<MyResumeParam>();
						// Each element is turned back into JSON text so Gson can map it onto
						// MyResumeParam; an empty exp array yields an empty list, which clears the
						// screen.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							MyResumeParam vo = gson.fromJson(object.toString(), MyResumeParam.class);
							showList.add(vo);
						}
						
						setData(showList);
					} else {
						AppTools.getToast(context, rootObject.optString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
			}
		}, param, value, true, false);
	}

	/** 设置数据 */
	private void setData(List<MyResumeParam> foreshowList) {
		// With page fixed at 1, a first load of 3 entries followed by a reload of 2 leaves 2 rows,
		// not 5.
		if (page == 1) {
			exList.clear();
		}
		for (MyResumeParam vo : foreshowList) {
			exList.add(vo);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	/** 请求接口 */
	private void requestDel(final String id) {
		initArray();

		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("exp");
		param.add("id");
		value.add(id);
		
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_DELATE_RESUME, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				AppTools.debug("TAG", result);
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject rootObject = new JSONObject(result);
					if (rootObject.optInt("status") == 1) {
						AppTools.getToast(context, "删除成功！");
						// The row is matched by id, not by the swiped position, so the right entry
						// goes even if exList was reloaded while the request was pending; the loop
						// stops at the first match, so removal never shifts an index still being
						// used.
						for (int i = 0; i < exList.size(); i++) {
							if (String.valueOf(exList.get(i).getId()).equals(id)) {
								exList.remove(i);
								listAdapter.notifyDataSetChanged();
								break;
							}
						}
					} else {
						AppTools.getToast(context, rootObject.optString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppTools.getToast(context, getString(R.string.http_err));
				}
			}
		}, param, value, true, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because of this reload, entries added or edited in the screens this activity starts show
		// up once those screens finish.
		request();
	}
	
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			
			case R.id.add_ll_projects_pro:
				intent.setClass(context, ProDetailsAct.class);
				startActivity(intent);
				
			default:
				break;
			}
		}
	}
	
}
