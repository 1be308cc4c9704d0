/*
 * Shows the user's training records in a swipeable list, loaded from the resume endpoint's
 * "data.mech" array into the list the adapter reads. Tapping a row opens the edit screen with that
 * row's values as extras. Swiping a row shows a delete button; after the user confirms, a delete
 * request runs, and the row is dropped from the list only if the reply has status 1. The add
 * button opens the add screen, and the list is fetched again on every resume, so adds and edits
 * made on the other screens appear on return.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.TrainedAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.swipemenulistview.SwipeMenu;
import com.lp.recruiment.swipemenulistview.SwipeMenuCreator;
import com.lp.recruiment.swipemenulistview.SwipeMenuItem;
import com.lp.recruiment.swipemenulistview.SwipeMenuListView;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.tools.MainUtils;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.MyResumeParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 培训经历展示
 */
public class TrainedExperienceAct  extends MyActivity {
private Context context=this;
private PullToRefreshListView listView; // 下拉刷新
/**
 * The adapter reads this same list, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
private List<MyResumeParam> sList = new ArrayList<MyResumeParam>();
private TrainedAdapter listAdapter;

private EditText contentEt;
private LinearLayout add_ll_peixun;
private RelativeLayout backBtn;
private ImageView backIv;
private TextView title;
/**
 * page is never changed here, so setData always clears the list and each load replaces it.
 */
private int page = 1;
private boolean isShow = true;
private SharedPreferences shared;
// 侧滑控件
private SwipeMenuListView sListView;
/**
 * Holds the id of the row chosen for deletion; the confirm button reads it when tapped.
 */
private String ids;
private Dialog hintDialog = null;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.act_trined_experience);
	initView();
	
	// onResume also calls request on first launch, so two loads start; the dialog guard in request
	// stops a second dialog from stacking.
	request();
	initListView();
}
private void initView() {
	shared = getSharedPreferences("settings", MODE_PRIVATE);
	backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
	backIv = (ImageView) findViewById(R.id.include_iv_left);
	title = (TextView) findViewById(R.id.include_tv_title);
	add_ll_peixun = (LinearLayout) findViewById(R.id.add_ll_Train);
	
	backIv.setBackgroundResource(R.drawable.back2x);
	title.setText("培训经历");
	title.setTextColor(Color.WHITE);
	
	backBtn.setOnClickListener(new MyListener());
	add_ll_peixun.setOnClickListener(new MyListener());
}
private void initListView() {
	sListView = (SwipeMenuListView) findViewById(R.id.trined_list);
	// 初始化数据
	listAdapter= new TrainedAdapter(context, sList);
	sListView.setAdapter(listAdapter);
	
	
	  // 单项点击事件
	sListView.setOnItemClickListener(new OnItemClickListener() {
		 @Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			 // arg2 is the row position and indexes sList directly, so the row order must match
			 // the list order.
			 String ids = String.valueOf(sList.get(arg2).getId());
			 String mechName = sList.get(arg2).getMechname();
			 String major = sList.get(arg2).getMajor();
			 String startTime = sList.get(arg2).getStarttime();
			 String endTime = sList.get(arg2).getEndtime();
			 
				 // The extra keys here must match the ones TrainEditorDetailsAct reads.
				 Intent intent = new Intent(context,TrainEditorDetailsAct.class);
				 intent.putExtra("id", ids);
				 intent.putExtra("mechName", mechName);
				 intent.putExtra("major", major);
				 intent.putExtra("startTime", startTime);
				 intent.putExtra("endTime", endTime);
				 startActivity(intent);
			
			
		}
	 });
	// 创建 ListView 滑动删除事件
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// 创建删除事件
				createDeleteMenu(menu);
			}
			// 创建删除
			private void createDeleteMenu(SwipeMenu menu) {
				// 创建删除
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(getResources().getDrawable(R.drawable.bg_modify_business_del));
				// The delete button is 90dp wide, converted to pixels for the menu item.
				openItem.setWidth(MainUtils.Dp2Px(context, 90));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
			
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
			}
		};
		// 配置制定创建者
		sListView.setMenuCreator(creator);
		// 单项删除点击的事件
		sListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public void onMenuItemClick(final int position, SwipeMenu menu,int index) {
					// The id is captured before the dialog opens, because the row position may no
					// longer match once the list reloads.
					ids = String.valueOf(sList.get(position).getId());
					hintDialog = dia.getHintDialog(context,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The row is removed locally only once the server confirms the
								// delete.
								requestDel(ids);
								hintDialog.dismiss();
							}
						},
						"提示",
						getString(R.string.other_dialog_delete),
						true);
				hintDialog.show();
				}
		});
}
/**
 * 获取数据
 */
private void request() {
	initArray();
	param.add("token");value.add(shared.getString("token", ""));
	// A new dialog is made only when none is showing, so overlapping loads share one dialog.
	if (isShow && (progressDialog == null || !progressDialog.isShowing())) {
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
	}
	HttpApi.generalRequest(BaseParam.URL_MY_RESUME,
			new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					AppTools.debug("TAG", result);
					try {
						JSONObject rootObject = new JSONObject(result);
						int status = rootObject.optInt("status");
						if (status == 1) {
							// A reply without "data" or "mech" throws a JSONException, which is
							// caught below and shows the generic error.
							JSONObject jsonObject = rootObject.getJSONObject("data");
							Gson gson=new Gson();
							JSONArray jsonArray = jsonObject.getJSONArray("mech");
							List<MyResumeParam> showList = new ArrayList<MyResumeParam>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.getJSONObject(i);
								// Gson fills each MyResumeParam by matching JSON keys to field
								// names.
								MyResumeParam vo = gson.fromJson(object.toString(), MyResumeParam.class);
								showList.add(vo);
							}
							setData(showList);
						}else {
							// On a non-1 status the server's "msg" text is shown; if it is absent,
							// optString gives an empty string.
							AppTools.getToast(context, rootObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context,
								getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
}
private void setData(List<MyResumeParam> foreshowList){
			// Clearing only on page 1 would let later pages append, but with page fixed at 1 the
			// list is always replaced.
			if (page == 1) {
				sList.clear();
			}
			for (MyResumeParam vo : foreshowList) {
				sList.add(vo);
			}
	listAdapter.notifyDataSetChanged();
}
private void requestDel(final String id) {
	initArray();
	param.add("token");value.add(shared.getString("token", ""));
	param.add("type");value.add("mech");
	param.add("id");value.add(id);
	if (isShow) {
		progressDialog = dia.getLoginDialog(context, getString(R.string.dialog_msg));
		progressDialog.show();
	}
	HttpApi.generalRequest(BaseParam.URL_DELATE_RESUME,
			new HttpRequestListener<String>() {
				@Override
				public void requestListener(String result) {
					AppTools.debug("TAG", result);
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					try {
						JSONObject rootObject = new JSONObject(result);
						int status = rootObject.optInt("status");
						if (status == 1) {
							AppTools.getToast(context, "删除成功！");
							// The search matches ids as strings and stops at the first match, so
							// removing by index cannot skip a row.
							for (int i = 0; i < sList.size(); i++) {
								if (String.valueOf(sList.get(i).getId()).equals(id)) {
									sList.remove(i);
									listAdapter.notifyDataSetChanged();
									break;
								}
							}
						}else{
							AppTools.getToast(context, rootObject.optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						AppTools.getToast(context,
								getString(R.string.http_err));
					}
				}
			}, param, value, true, false);
}
private class MyListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		Intent i ;
		switch (v.getId()) {
		case R.id.add_ll_Train:
			i = new Intent();
			// The new record shows up through the reload in onResume when the user comes back.
			i.setClass(context, TrainDetailsAct.class);
			startActivity(i);
			break;
		case R.id.include_rl_left:
			finish();
			break;
		}
	}
	
}
@Override
protected void onResume() {
	super.onResume();
	// Reloading on each resume picks up records added or edited in the two detail screens.
	request();
}
}
