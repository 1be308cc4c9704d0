/*
 * Shows system-recommended resumes as a swipeable list; tapping a row opens its details, and
 * swiping a row offers to delete the entry. The first load happens in onResume, which posts the
 * token, a type of 2 and the page, and the parsed rows go through setData into the list the
 * adapter draws from. The swipe menu's confirm button calls requestDel, which sends the row's id
 * as resid and removes that row only after the server replies with status 1. Because loading lives
 * in onResume, the list is fetched again each time the screen returns to the front.
 */
package com.lp.recruiment.business.activity.center;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lp.recruiment.R;
import com.lp.recruiment.business.activity.ResumeDetailActivity;
import com.lp.recruiment.business.adapter.HomeScAdapter;
import com.lp.recruiment.business.vo.HomeBusiVo;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.swipemenulistview.SwipeMenu;
import com.lp.recruiment.swipemenulistview.SwipeMenuCreator;
import com.lp.recruiment.swipemenulistview.SwipeMenuItem;
import com.lp.recruiment.swipemenulistview.SwipeMenuListView;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.BaseParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统推荐人才
 */
public class TalentPoolSystemTjAct extends MyActivity {
	private Context context = this;
	private PullToRefreshScrollView scrollView;
	private SwipeMenuListView rencaiListView;
	private HomeScAdapter listAdapter;
	/**
	 * Shared with HomeScAdapter; changes are made in place and followed by notifyDataSetChanged.
	 */
	private List<HomeBusiVo> list = new ArrayList<HomeBusiVo>();
	/**
	 * page goes into every load and decides in setData whether rows are replaced (when it is 1) or
	 * appended.
	 */
	private int page = 1, pagesize = 10;
	/**
	 * Controls whether requests show a progress dialog; the callbacks dismiss it.
	 */
	private boolean isShow = true;
	private SharedPreferences shared;
	/**
	 * A field so the confirm listener can dismiss the dialog it belongs to.
	 */
	private Dialog hintDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_talent_pool);
		initView();
		initListView();
	}

	/** 初始化控件 */
	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.poolListView);
		rencaiListView = (SwipeMenuListView) findViewById(R.id.rencaiListView);
		// The first load is started by onResume, which runs after onCreate.
	}

	/** 渲染列表 */
	private void initListView() {
		// 处理相关显示
		listAdapter = new HomeScAdapter(context, list);
		rencaiListView.setAdapter(listAdapter);
		rencaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen here gets the row's id, passed through Integer.valueOf and
				// back to text, together with the user name as title and source "1".
				String ids = String.valueOf(Integer.valueOf(list.get(position).getId()));
				Intent intent = new Intent(context, ResumeDetailActivity.class);
				intent.putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID, ids);
				intent.putExtra("title", list.get(position).getUsername());
				intent.putExtra("source", "" + 1);
				startActivity(intent);
			}
		});

		// 划动listVIew拉出删除相关处理
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				createDeleteMenu(menu);
			}

			// One delete item per row, 90 dp wide and converted to pixels; as the only item, its
			// index is not checked.
			private void createDeleteMenu(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(R.drawable.bg_modify_business_del);
				deleteItem.setWidth(MainUtils.Dp2Px(context, 90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};

		rencaiListView.setMenuCreator(creator);
		rencaiListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				hintDialog = dia.getHintDialog(context, new View.OnClickListener() {
					// The id is turned into text with String.valueOf, the same conversion
					// requestDel's callback uses to find the row, so the two compare equal.
					@Override
					public void onClick(View v) {
						// The delete request is sent; the row is removed locally only once the
						// server confirms the delete.
						requestDel(String.valueOf(list.get(position).getId()));
						// The confirm dialog closes as soon as the request is sent, before any
						// reply arrives.
						hintDialog.dismiss();
					}
				}, "提示", getString(R.string.other_dialog_delete), true);
				hintDialog.show();

			}
		});
	}

	/** 处理数据请求 */
	private void request() {
		// Without network only a toast is shown and the current rows stay.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		// type is sent as "2"; with page 1 the body holds token, type "2" and page "1" as parallel
		// param and value entries.
		param.add("type");
		value.add(String.valueOf(2));
		param.add("page");
		value.add(String.valueOf(page));

		// Each load with isShow set creates and shows a new progress dialog.
		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_CHECK_CRAZY_COLLECTION,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						System.out.println("服务端返回Json数据：" + result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							// Only status 1 is parsed; other statuses leave the list as it was.
							if (status == 1) {
								JSONObject jsonObject = rootJson.getJSONObject("data");
								Gson gson = new Gson();
								// This endpoint's array key is resume; each element is
								// re-serialised and mapped by Gson to HomeBusiVo.
								JSONArray foreshowArray = jsonObject
										.getJSONArray("resume");
								List<HomeBusiVo> foreshowList = new ArrayList<HomeBusiVo>();
								HomeBusiVo vo = null;
								for (int i = 0; i < foreshowArray.length(); i++) {
									vo = gson.fromJson(foreshowArray.get(i)
											.toString(), HomeBusiVo.class);
									foreshowList.add(vo);
								}
								setData(foreshowList);
							}
						} catch (Exception e) {
							// Parse errors are printed and the list keeps its previous rows.
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/**
	 * Deletes by sending the id under the name resid; the id is final so the callback can compare
	 * rows against it.
	 */
	private void requestDel(final String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err), Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("resid");
		value.add(id);

		if (isShow) {
			progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
			progressDialog.show();
		}
		HttpApi.generalRequest(BaseParam.URL_DEL_COLLECT,
				new HttpApi.HttpRequestListener<String>() {
					@Override
					public void requestListener(String result) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						System.out.println("服务端返回Json数据：" + result);
						try {
							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							if (status == 1) {
								// Searches by id, not by position, since a reload may have shifted
								// the rows; the first match is removed and then the server's
								// message is shown.
								for (int i = 0; i < list.size(); i++) {
									if (String.valueOf(list.get(i).getId()).equals(id)) {
										list.remove(i);
										listAdapter.notifyDataSetChanged();
										break;
									}
								}
								AppTools.getToast(context,
										rootJson.getString("msg"));
							} else if (status == 0) {
								// Status 0 shows the server's message and keeps the row.
								AppTools.getToast(context,
										rootJson.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);
	}

	/** 设置返回的数据 */
	private void setData(List<HomeBusiVo> foreshowList) {
		// Page 1 replaces the rows, so an empty response leaves an empty list.
		if (page == 1) {
			list.clear();
		}
		for (HomeBusiVo vo : foreshowList) {
			list.add(vo);
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is the only load in this screen, so it runs on first start and again each time the
		// screen is resumed.
		request();
	}
}
