/*
 * Edits a free-text work description and hands it back to the screen that started it. onCreate
 * reads the incoming "desc" extra into et_desc before initView fills the EditText from it. The
 * back button, the save button and the hardware back key each copy the current text into a new
 * "desc" extra, set it as the result with code res and finish.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;

/**
 * 工作经验里面的描述
 * 
 */
public class JobsDescAct extends MyActivity {

	private Context context = this;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title;
	private TextView save;
	SharedPreferences shared;
	private EditText contentEt; // 工作经验描述
	private String et_desc;
	private boolean isShow = true;
	/**
	 * Result code passed to setResult, so the caller's onActivityResult sees 10001 rather than
	 * RESULT_OK and must test for this value.
	 */
	private final static int res = 10001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jobs_et);
		// Must run before initView, which puts this value into the EditText; a missing extra gives
		// null here, which the EditText shows as empty.
		et_desc = getIntent().getStringExtra("desc");
		initView();
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
			case R.id.include_tv_right:
				// The back button, the save button and the back key all return the edited text, so
				// leaving the screen always saves it.
				et_desc = contentEt.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("desc", et_desc);
				setResult(res, intent);
				finish();
				break;
			}
		}
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		contentEt = (EditText) findViewById(R.id.jobs_et_content);
		save = (TextView) findViewById(R.id.include_tv_right);
		contentEt.setText(et_desc);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("工作描述");

		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A held back key repeats with rising repeat counts, so only its first event returns the
		// text; returning true consumes the key so the default back handling does not also run.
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
