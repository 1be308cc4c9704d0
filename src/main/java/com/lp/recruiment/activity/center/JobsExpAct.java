/*
 * Edits a project description and returns it to the calling screen under the "desc" extra with
 * result code res. The incoming "desc" extra is read before initView fills the EditText from it.
 * The top-left back button and the hardware back key return whatever is typed, empty text
 * included, while the save button returns only non-empty text.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;

public class JobsExpAct extends MyActivity {

	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView save;
	SharedPreferences shared;
	private EditText contentEt; // 项目描述
	private String et_desc;
	private boolean isShow = true;
	/**
	 * Result code handed to setResult on the back button, save and back key paths, so the caller
	 * must compare its resultCode with 10001.
	 */
	private final static int res = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jobs_exp_et);
		et_desc = getIntent().getStringExtra("desc");
		initView();
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				// Back returns the text unchecked: with an empty field the caller gets "" in the
				// extra.
				et_desc = contentEt.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("desc", et_desc);
				setResult(res, intent);
				finish();
				break;
			// Save warns when the text is empty. Otherwise it returns the text and finishes.
			// The case has no break because it is the last one.
			case R.id.include_tv_right:
				String et=contentEt.getText().toString();
				// TextUtils.isEmpty only catches null or zero length, so a field holding only
				// spaces, such as "   ", passes and is returned; after the toast the screen stays
				// open.
				if(TextUtils.isEmpty(et)){
					AppTools.getToast(context, "输入内容不能为空！");
				} else {
					et_desc = et;
					Intent data = new Intent();
					data.putExtra("desc", et_desc);
					setResult(res, data);
					finish();
				}
			}
		}
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		contentEt = (EditText) findViewById(R.id.jobs_exp_et_content);
		save = (TextView) findViewById(R.id.include_tv_right);
		contentEt.setText(et_desc);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("项目描述");

		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled, and returning true keeps the default
		// back handling from running after finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			et_desc = contentEt.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("desc", et_desc);
			setResult(res, intent);
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}

}
