/*
 * Shows the talent pool as a swipe-to-delete list loaded from the server. onCreate builds the
 * views and the adapter, then request fetches page 1 with status 2. Its callback maps data.resumes
 * with Gson into HomeBusiParam rows, and setData puts them into the shared list and notifies the
 * adapter. Tapping a row opens ResumeDetailActivity. Swiping shows a single delete button whose
 * confirmation calls requestDel, which removes the matching row locally once the server reports
 * success. onResume calls request again, so the list is refreshed whenever the screen returns.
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
import com.lp.recruiment.business.adapter.TalentPoolAdapter;
import com.lp.recruiment.business.vo.HomeBusiParam;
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
 * 我的人才库界面
 * 
 */
public class TalentPoolAct extends MyActivity {
	/**
	 * Kept as a field so the anonymous listeners below can pass the activity wherever a Context is
	 * needed.
	 */
	private Context context = this;
	private TalentPoolAdapter listAdapter;
	private SharedPreferences shared;
	/**
	 * The adapter, setData and requestDel all work on this one instance; it is changed in place
	 * and the adapter is notified, never replaced.
	 */
	private List<HomeBusiParam> list = new ArrayList<HomeBusiParam>();
	private PullToRefreshScrollView scrollView;
	private SwipeMenuListView rencaiListView;
	/**
	 * Never changes in this class, so every load is page 1 and setData replaces the rows rather
	 * than appending.
	 */
	private int page = 1;// 页码
	private int pagesize = 10;// 行数
	/**
	 * Holds the latest delete confirmation so its OK handler can dismiss it.
	 */
	private Dialog hintDialog = null;
	/**
	 * Only ever true here; if it were false, request and requestDel would skip the progress
	 * dialog.
	 */
	private boolean isShow = true;// 是否开启进度条(默认开启)

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_talent_pool);
		initView();
		initListView();
		// onResume also runs after onCreate, so the first launch sends two list requests; because
		// page is 1, both replace the list and no rows are duplicated.
		request(String.valueOf(2));
	}

	private void initView() {
		// The "token" stored here is sent with every request; when it is absent, an empty string
		// is sent.
		shared = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.poolListView);
		rencaiListView = (SwipeMenuListView) findViewById(R.id.rencaiListView);
	}

	private void initListView() {
		// The adapter gets the same list instance that setData and requestDel modify, so
		// notifyDataSetChanged is enough to redraw.
		listAdapter = new TalentPoolAdapter(context, list);
		rencaiListView.setAdapter(listAdapter);
		rencaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes list directly, so the list and the adapter must stay in step.
				// The detail screen is opened with the resume id, while deletion below sends
				// getId.
				String ids = list.get(position).getResid();//人才预览是Resid
				Intent intent = new Intent(context, ResumeDetailActivity.class);
				intent.putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID, ids);
				intent.putExtra("title", list.get(position).getUsername());

				// source 3 tells ResumeDetailActivity that this screen opened it.
				intent.putExtra("source", String.valueOf(3));//人才来源
				startActivity(intent);
			}
		});

		// Each row gets exactly one menu item, which is why onMenuItemClick never looks at index.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				createDeleteMenu(menu);
			}

			/**
			 * 删除项目
			 */
			private void createDeleteMenu(SwipeMenu menu) {
				SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
				item.setBackground(R.drawable.bg_modify_business_del);
				// 90 dp is converted to pixels for the current screen density, so the button keeps
				// the same physical width on every device.
				item.setWidth(MainUtils.Dp2Px(context, 90.0F));
				item.setTitle("删除");
				item.setTitleSize(18);
				item.setTitleColor(Color.WHITE);
				menu.addMenuItem(item);
			}
		};
		rencaiListView.setMenuCreator(creator);
		rencaiListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position,
							SwipeMenu menu, int index) {
						// position is final so that the OK handler, which runs later, still reads
						// the row that was swiped.
						System.out.println("ID:"+list.get(position).getId());
						hintDialog = dia.getHintDialog(context,
								new View.OnClickListener() {// 确定
									@Override
									public void onClick(View v) {
										// Integer.valueOf throws NumberFormatException on a
										// non-numeric id, and then no request is sent. The row is
										// removed only once the server confirms the delete.
										requestDel(String.valueOf(Integer.valueOf(list.get(position).getId())));
										hintDialog.dismiss();
									}
								}, "提示", getString(R.string.other_dialog_delete),
								true);
						hintDialog.show();
					}
				});
	}

	/**
	 * 请求人才列表
	 */
	private void request(final String type) {
		// With no connection, only a toast appears and nothing is sent; the list keeps its current
		// rows.
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			// param and value are parallel lists: each name is added just before its value, so the
			// pairs must keep this order.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));// 我已登录
			param.add("page");
			value.add(String.valueOf(page));// 页码
			param.add("status");
			value.add(String.valueOf(type));//人才状态
			// No new dialog is created while one is still showing, so overlapping list requests,
			// such as those from onCreate and onResume, share one spinner.
			if (isShow == true && (progressDialog == null || !progressDialog.isShowing())) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_CRAZY_COLLECTION_LIST,
					new HttpApi.HttpRequestListener<String>() {
						@Override
						public void requestListener(String result) {
							// The spinner is closed before parsing, so it goes away even when the
							// response cannot be parsed.
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							System.out.println("服务端返回Json数据：" + result);
							try {
								JSONObject rootJson = new JSONObject(result);
								int status = rootJson.optInt("status");
								// Any other status leaves the list as it was and shows no message.
								if (status == 1) {
									JSONObject jsonObject = rootJson
											.getJSONObject("data");
									Gson gson = new Gson();
									// Each entry of data.resumes is turned back into JSON text and
									// mapped by Gson onto HomeBusiParam. A missing data or resumes
									// key throws and is caught below, leaving the list untouched.
									JSONArray foreshowArray = jsonObject.getJSONArray("resumes");
									List<HomeBusiParam> foreshowList = new ArrayList<HomeBusiParam>();
									for (int i = 0; i < foreshowArray.length(); i++) {
										HomeBusiParam vo = gson.fromJson(
												foreshowArray.get(i).toString(),
												HomeBusiParam.class);
										foreshowList.add(vo);
									}
									setData(foreshowList);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, param, value, true, false);
		}
	}

	/**
	 * 删除人才
	 */
	private void requestDel(final String id) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));// 我已登录
			param.add("id");
			value.add(id);
			if (isShow == true) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}

			HttpApi.generalRequest(BaseParam.URL_DEL_HRDEY,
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
									// Both success and failure show the server's msg. Only on
									// success is the row removed.
									AppTools.getToast(context,
											rootJson.getString("msg"));
									// A row matches when its id, parsed as an integer and turned
									// back to text, equals the sent id; for example, a row id "07"
									// becomes "7" and matches a sent "7". Only the first match is
									// removed. A non-numeric id met before the match throws and is
									// caught, leaving the list as it was.
									for (int i = 0; i < list.size(); i++) {
										if (String.valueOf(Integer.valueOf(list.get(i).getId())).equals(id)) {
											list.remove(i);
											listAdapter.notifyDataSetChanged();
											break;
										}
									}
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

	/**
	 * On page 1 the old rows are cleared before the new ones are appended; the adapter is notified
	 * once, after all rows are added.
	 */
	private void setData(List<HomeBusiParam> foreshowList) {
		if (page == 1) {
			list.clear();
		}
		for (HomeBusiParam bean : foreshowList) {
			list.add(bean);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the list each time the screen comes back, for example after returning from
		// ResumeDetailActivity.
		request(String.valueOf(2));
	}

}
