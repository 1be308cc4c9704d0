/*
 * Shows collected resumes as a swipe-to-delete list fetched from the server. initView finds the
 * views and starts request before initListView creates the adapter. request posts the token and
 * page, and on status 1 it maps data.resume with Gson into HomeBusiVo rows, which setData puts
 * into the shared list. Tapping a row opens ResumeDetailActivity. The swipe delete button asks for
 * confirmation, and requestDel then sends the row id as resid and reloads the whole list on
 * success. onResume also reloads the list.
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
 * 我的人才库界面
 * 
 */
public class TalentPoolScAct extends MyActivity {
	private Context context = this;
	private HomeScAdapter listAdapter;
	private SharedPreferences shared;
	/**
	 * The adapter reads this same instance; setData refills it in place and then notifies the
	 * adapter.
	 */
	private List<HomeBusiVo> list = new ArrayList<HomeBusiVo>();
	private PullToRefreshScrollView scrollView;
	private SwipeMenuListView rencaiListView;
	/**
	 * Never changes here, so every load replaces the list.
	 */
	private int page = 1;// 页码
	private int pagesize = 10;// 行数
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
	}

	private void initView() {
		shared = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.poolListView);
		rencaiListView = (SwipeMenuListView) findViewById(R.id.rencaiListView);
		// This runs before initListView sets listAdapter, so setData relies on the response
		// arriving after onCreate has finished. onResume then sends a second request on first
		// launch.
		request();// 收藏列表
	}

	private void initListView() {
		listAdapter = new HomeScAdapter(context, list);
		rencaiListView.setAdapter(listAdapter);
		rencaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is parsed to an int and back to text, so "012" is passed as "12"; a
				// non-numeric id throws here and the detail screen does not open.
				String ids = String.valueOf(Integer.valueOf(list.get(position).getId()));
				Intent intent = new Intent(context, ResumeDetailActivity.class);
				intent.putExtra(BaseParam.ACT_INTENT_PARAM_PROUCTID, ids);
				intent.putExtra("title", list.get(position).getUsername());
				// idkey goes to the detail screen with the id, and source 1 tells
				// ResumeDetailActivity that this collection list opened it.
				intent.putExtra("idkey", list.get(position).getIdkey());
				intent.putExtra("source", String.valueOf(1));//人才来源
				startActivity(intent);
			}
		});
		// Each row gets exactly one menu item, so the click listener never looks at index.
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
						// position is final so that the OK handler, which runs after the dialog is
						// shown, still refers to the swiped row.
						hintDialog = dia.getHintDialog(context,
								new View.OnClickListener() {// 确定
									@Override
									public void onClick(View v) {
										// The same getId() used to open the detail is sent as
										// "resid" for deletion. The list is reloaded once the
										// server confirms the deletion.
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
	 * 请求
	 */
	private void request() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			initArray();
			param.add("token");
			// The "token" stored in settings is sent with every request, or an empty string if
			// none is stored.
			value.add(shared.getString("token", ""));// 我已登录
			param.add("page");
			value.add(String.valueOf(page));// 页码
			// A new dialog is created only when none is showing, so the requests from initView and
			// onResume share one spinner.
			if (isShow == true && (progressDialog == null || !progressDialog.isShowing())) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
				progressDialog.show();
			}
			HttpApi.generalRequest(BaseParam.URL_CHECK_CRAZY_COLLECTION,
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
									// This endpoint's array key is "resume"; if it or data is
									// missing, an exception is thrown and caught below, and the
									// current rows stay.
									JSONArray foreshowArray = jsonObject.getJSONArray("resume");
									List<HomeBusiVo> foreshowList = new ArrayList<HomeBusiVo>();
									for (int i = 0; i < foreshowArray.length(); i++) {
										HomeBusiVo vo = gson.fromJson(
												foreshowArray.get(i).toString(),
												HomeBusiVo.class);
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
	 * 删除收藏
	 */
	private void requestDel(String id ) {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
		} else {
			// param and value are parallel lists; each name is added just before its value, so the
			// pairs must keep this order.
			initArray();
			param.add("token");
			value.add(shared.getString("token", ""));// 我已登录
			param.add("resid");
			value.add(id);
			if (isShow == true) {
				progressDialog = dia.getLoginDialog(context,
						getString(R.string.dialog_msg));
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
								// Both outcomes show the server's msg. On success the list is
								// reloaded so the deleted row disappears.
								if (status == 1) {
									AppTools.getToast(context,
											rootJson.getString("msg"));
									// The spinner was closed at the top of this handler, so
									// request shows a fresh one while the list reloads from page
									// 1.
									request();// 收藏列表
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
	 * On page 1 the old rows are cleared first, then the new ones are appended and the adapter is
	 * notified once.
	 */
	private void setData(List<HomeBusiVo> foreshowList) {
		if (page == 1) {
			list.clear();
		}
		for (HomeBusiVo bean : foreshowList) {
			list.add(bean);
		}
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the collection each time the screen returns, so changes made on the detail
		// screen show up here.
		request();// 收藏列表
	}

}
