/*
 * Shows a list of hot jobs fetched from the server, and passes a typed keyword on to
 * BusinessSearchAct with the "et_title" and "cityid" extras. onCreate reads the city id, opens
 * DBHelper and wires the search box before request() posts to the hot-jobs URL. The HTTP callback
 * parses the reply into jobTplList and sends message 1 to mHandler, whose handleMessage builds the
 * adapter. The keyboard search action and the cancel button both start the same search; the cancel
 * button closes the screen instead when the box is empty.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.adapter.HotJobAdapter;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.ClearEditText;
import com.lp.recruiment.tools.DBHelper;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.JobsKzEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessJobsSearchAct extends MyActivity{

	/**
	 * Held for toasts and Intents inside the anonymous listeners, where a bare this would not be
	 * the activity.
	 */
	private Context context = BusinessJobsSearchAct.this;
	private ListView scrollView;
	private ClearEditText et_search;
	private TextView tv_cancel, clear_data_tv;
	private RelativeLayout rl_cancel;
	private Cursor mCursor;
	private DBHelper dbHelper;
	/**
	 * Static and shared by every instance: initView overwrites cityid from each launching Intent,
	 * so an older instance still in the back stack sees the newest value.
	 */
	public static String cityid,provinceid,lat, lng;
    /**
     * Passed to request() to decide whether the progress dialog is shown while the hot-jobs list
     * loads.
     */
    private boolean isShow = true;

	private int page = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.setContentView(R.layout.act_business_jobs_search);
        initView();
        initData();
	}

	@Override
	protected void onDestroy() {
		if (mCursor != null) {
			mCursor.close();
		}
		// dbHelper is assigned in initView, which onCreate always runs before this can be reached.
		dbHelper.close();
		super.onDestroy();
	}
	
	private void initView() {
		cityid=getIntent().getStringExtra("cityid");
		dbHelper = new DBHelper(this);
		// The cursor from dbHelper.select() is held in a field and never read; it and dbHelper are
		// closed in onDestroy().
		mCursor = dbHelper.select();
		
		scrollView = (ListView)findViewById(R.id.busy_listview_search);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		rl_cancel = (RelativeLayout) findViewById(R.id.include_rl_cancel);
		et_search.addTextChangedListener(new MyTextWatcher());
		rl_cancel.setOnClickListener(new MyOnClickListener());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isClick = false;
				// Soft-keyboard actions can arrive with a null event; then only actionId decides,
				// otherwise a hardware Enter counts on its key-down only.
				if(event != null) {
					isClick = (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
							&& event.getAction() == KeyEvent.ACTION_DOWN ? true: false);
				}
				// Returning true consumes the action even when the keyword is empty, so the toast
				// replaces the default editor behaviour.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || isClick) {
					if (et_search.getText().toString().length() > 0) {
						Intent intent = new Intent();
						intent.setClass(context, BusinessSearchAct.class);
						intent.putExtra("et_title",et_search.getText().toString());
						intent.putExtra("cityid",cityid);
						startActivity(intent);
					} else {
						AppTools.getToast(context, "搜索关键字不能为空！");
					}
					return true;
				}
				return false;
			}

		});
	}
	
	
	private void initData() {
        // Created before request() because the callback clears and fills this same list and
        // setData hands it to the adapter.
        jobTplList = new ArrayList<JobsKzEntity>();
        request(isShow);
	}

    private List<JobsKzEntity> jobTplList;
    private void setData(){
        HotJobAdapter jobTplAdapter = new HotJobAdapter(this,jobTplList);
        scrollView.setAdapter(jobTplAdapter);
    }

    private void request(boolean isShow){
        // No query parameters are added after this, so the hot-jobs request sends param and value
        // as initArray() leaves them.
        initArray();
        if(isShow){
            progressDialog=dia.getLoginDialog(this, getString(R.string.dialog_msg));
            progressDialog.show();
        }

        HttpApi.generalRequest(BaseParam.URL_HOT_JOBS, new HttpApi.HttpRequestListener<String>() {
            @Override
            public void requestListener(String result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.i("TAG",result);
                try {
                    JSONObject rootJson = new JSONObject(result);
                    int status = rootJson.optInt("status");
                    // Any status other than 1 returns without touching the list or the adapter, so
                    // the previous content stays on screen.
                    if (status == 1) {
                        Gson gson = new Gson();
                        JSONArray officeList = rootJson.getJSONArray("data");
                        // Cleared first so a repeated request replaces the entries rather than
                        // appending duplicates.
                        jobTplList.clear();
                        for (int i = 0; i < officeList.length(); i++) {
                            // Each array element is turned back into JSON text and mapped by Gson
                            // onto JobsKzEntity fields.
                            JobsKzEntity vo = gson.fromJson(officeList.get(i).toString(),JobsKzEntity.class);
                            jobTplList.add(vo);
                        }
                        // The adapter is set through mHandler rather than here, so the ListView is
                        // only touched from the handler's thread.
                        mHandler.sendEmptyMessage(1);
                        return;
                    }else{
                        return;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, param, value,true,true);

    }
	/**
	 * Created without a Looper, so it posts to the thread that constructs the activity, which is
	 * the main thread.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
                setData();
				break;
			}
		};
	};
	  
	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.include_rl_cancel:
				String edit = et_search.getText().toString();
				// The button's label follows MyTextWatcher: with text it searches like the
				// keyboard action, and with an empty box it finishes the screen.
				if (edit.length() > 0) {
					intent.setClass(context, BusinessSearchAct.class);
					intent.putExtra("et_title",edit);
					intent.putExtra("cityid",cityid);
					startActivity(intent);
				} else {
					finish();
				}
				break;
			}
		}

	}

	private class MyTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, so clearing the box with ClearEditText also switches the
			// label back to cancel.
			if (s.toString().length() > 0) {
				tv_cancel.setText("搜索");
			} else {
				tv_cancel.setText("取消");
			}
		}

	}

}
