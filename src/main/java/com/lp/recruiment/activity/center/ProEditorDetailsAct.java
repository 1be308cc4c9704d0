/*
 * Edits an existing project-experience entry. onCreate reads the entry's id, name, position,
 * months and description from the launching intent, builds the views, sets up two month pickers
 * and then fills the fields with those values. The picker callbacks overwrite startTime and
 * endTime, so save sends either the original months or newly picked ones. Save requires only a
 * project name; it posts the fields with the id and stored token to the resume endpoint, and a
 * status of 1 closes the screen.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.tools.HttpApi.HttpRequestListener;
import com.lp.recruiment.vo.BaseParam;
import com.pickerview.TimePopupWindow;
import com.pickerview.TimePopupWindow.OnTimeSelectListener;
import com.pickerview.TimePopupWindow.Type;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class ProEditorDetailsAct extends MyActivity {

	private Context context = this;

	private TimePopupWindow inDateTime;
	private TimePopupWindow outDateTime;

	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView save;

	private EditText desc_et_name;
	private LinearLayout descye_ll_in_date;
	private LinearLayout descye_ll_out_date;
	private LinearLayout descye_ll_pro_describe;
	private TextView descye_tv_in_date;
	private TextView descye_tv_out_date;
	private TextView desc_tv_pro_describe;
	private EditText descye_et_zw;

	/**
	 * Request code for the description editor; onActivityResult does not check it.
	 */
	private static final int code = 10001;
	private String describeTv;

	private SharedPreferences shared;
	/**
	 * Entry id from the intent. Save sends it as the "id" field, which the add screen does not
	 * send.
	 */
	private String ids;
	private String projectName;
	private String job;
	/**
	 * startTime and endTime hold the intent values until a picker replaces them. Whatever they
	 * hold at save time goes to requestCommitSave unchecked.
	 */
	private String startTime;
	private String endTime;
	private String exDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_editor_pro_details);
		// Extras are read before the views are built so that initEditView, called last, can put
		// them on screen.
		Intent intent = getIntent();
		ids = intent.getStringExtra("id");
		projectName = intent.getStringExtra("projectName");
		job = intent.getStringExtra("job");
		startTime = intent.getStringExtra("startTime");
		endTime = intent.getStringExtra("endTime");
		exDesc = intent.getStringExtra("exDesc");

		initView();
		initDateView();
		// Must run after initView, which looks up every view this method fills.
		initEditView();

	}

	private void initView() {

		shared = getSharedPreferences("settings",
				Context.MODE_PRIVATE);

		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		save = (TextView) findViewById(R.id.include_tv_right);
		// The edit layout uses modify_ prefixed ids, and the click handler switches on these same
		// ids.
		descye_ll_in_date = (LinearLayout) findViewById(R.id.modify_descye_ll_in_date);
		descye_ll_out_date = (LinearLayout) findViewById(R.id.modify_descye_ll_out_date);
		descye_ll_pro_describe = (LinearLayout) findViewById(R.id.modify_descye_ll_pro_describe);
		descye_tv_in_date = (TextView) findViewById(R.id.modify_descye_tv_in_date);
		descye_tv_out_date = (TextView) findViewById(R.id.modify_descye_tv_out_date);
		desc_tv_pro_describe = (TextView) findViewById(R.id.modify_desc_tv_pro_describe);
		desc_et_name = (EditText) findViewById(R.id.modify_descye_et_name);
		descye_et_zw = (EditText) findViewById(R.id.modify_descye_et_zw);

		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("项目经验");
		save.setTextColor(Color.WHITE);
		save.setText("保存");

		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
		descye_ll_in_date.setOnClickListener(new MyListener());
		descye_ll_out_date.setOnClickListener(new MyListener());
		descye_ll_pro_describe.setOnClickListener(new MyListener());

	}

	private void initEditView() {
		desc_et_name.setText(projectName);
		descye_et_zw.setText(job);
		descye_tv_in_date.setText(startTime);
		descye_tv_out_date.setText(endTime);
		desc_tv_pro_describe.setText(exDesc);

	}

	private void initDateView() {
		inDateTime = new TimePopupWindow(context, Type.YEAR_MONTH_DAY);
		outDateTime = new TimePopupWindow(context, Type.YEAR_MONTH_DAY);
		inDateTime.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				descye_tv_in_date.setText(getTime(date));
				// Replaces the start month that came with the intent.
				startTime = descye_tv_in_date.getText().toString();
			}
		});
		outDateTime.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				descye_tv_out_date.setText(getTime(date));
				// Replaces the end month that came with the intent.
				endTime = descye_tv_out_date.getText().toString();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		// Keeps only year and month; the day chosen on the wheel is lost.
		SimpleDateFormat mat = new SimpleDateFormat("yyyy-MM");
		return mat.format(date);
	}

	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.modify_descye_ll_in_date:
				// The picker opens on today's date, not on the stored start month.
				inDateTime.showAtLocation(descye_tv_in_date, Gravity.BOTTOM, 0,
						0, new Date());
				break;
			case R.id.modify_descye_ll_out_date:
				outDateTime.showAtLocation(descye_tv_out_date, Gravity.BOTTOM,
						0, 0, new Date());
				break;
			case R.id.modify_descye_ll_pro_describe:
				// Existing text goes to JobsExpAct as the "desc" extra so the editor starts from
				// it; empty text launches the editor bare.
				describeTv = desc_tv_pro_describe.getText().toString();
				if (TextUtils.isEmpty(describeTv)) {
					Intent intent = new Intent();
					intent.setClass(context, JobsExpAct.class);
					startActivityForResult(intent, code);
				} else {
					if (!TextUtils.isEmpty(describeTv)) {
						Intent intent = new Intent();
						intent.setClass(context, JobsExpAct.class);
						intent.putExtra("desc", describeTv);
						startActivityForResult(intent, code);
					}

				}
				break;
			case R.id.include_tv_right:
				//判断输入项目名不能为空
				if (TextUtils.isEmpty(desc_et_name.getText().toString())) {
					AppTools.getToast(context, "输入项目名不能为空！");
					return;
				}
				// Only the project name is checked. Position, months and description are sent as
				// they are, so a save can go through with those empty.
				String nameEt = desc_et_name.getText().toString();
				String zwName = descye_et_zw.getText().toString();
				String desc = desc_tv_pro_describe.getText().toString();
				requestCommitSave(nameEt, zwName, startTime, endTime, desc);

				break;

			default:
				break;
			}

		}

	}

	private void requestCommitSave(String name, String job, String starttime,
			String endtime, String jobdesc) {
		// Names and values are appended in pairs by index, with the entry id placed right after
		// the type.
		initArray();
		param.add("token");
		// The token is an empty string when none is stored.
		value.add(shared.getString("token", ""));
		param.add("type");
		value.add("exp");
		param.add("id");
		value.add(ids);
		param.add("project");
		value.add(name);
		param.add("job");
		value.add(job);
		param.add("starttime");
		value.add(starttime);
		param.add("endtime");
		value.add(endtime);
		param.add("jobdesc");
		value.add(jobdesc);
		// This screen shows no loading dialog, so the callback has none to dismiss.
		HttpApi.generalRequest(BaseParam.URL_SET_RESUME,
				new HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						JSONObject json;
						try {
							json = new JSONObject(result);
							// A missing status reads as 0 and is treated as failure; only 1
							// finishes the screen.
							if (json.optInt("status") == 1) {
								AppTools.getToast(context, "保存成功！");
								finish();
							} else {
								AppTools.getToast(context, "保存失败！");
							}
						} catch (Exception e) {
							// Reached when the reply cannot be parsed as JSON; shows the generic
							// network error.
							e.printStackTrace();
							AppTools.getToast(context, getString(R.string.http_err));
						}

					}
				}, param, value, true, false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent overwrites the description, regardless of request or result code.
		if (data != null) {
			desc_tv_pro_describe.setText(data.getStringExtra("desc"));
		}

	}

}
