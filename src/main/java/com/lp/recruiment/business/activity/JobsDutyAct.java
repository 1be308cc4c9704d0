/*
 * Lets the user edit the job duties text. The text passed in as "duty" fills the editor. The
 * header back button and the hardware back key both finish the screen and hand the current text
 * back under "duty" with result code 10001. The right header button only shows a warning when the
 * text is empty and leaves the screen open.
 */
package com.lp.recruiment.business.activity;

import android.content.Context;
import android.content.Intent;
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

public class JobsDutyAct extends MyActivity {
	private Context context = this;
	/**
	 * Differs from the 10002 used by JobsDescpAct, so the result code shows which editor produced
	 * the text.
	 */
	private static final int res_code = 10001;

	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title, save;
	private EditText contentEt;
	private String et_duty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_jobs_et_duty);
		et_duty = getIntent().getStringExtra("duty");
		initView();
	}

	private void initView() {
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		contentEt = (EditText) findViewById(R.id.jobs_et_duty);
		save = (TextView) findViewById(R.id.include_tv_right);

		// A null "duty" extra shows as an empty field.
		contentEt.setText(et_duty);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("岗位职责");

		backBtn.setOnClickListener(new MyListener());
		save.setOnClickListener(new MyListener());
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Both header views share this listener. The back view returns the text, even when
			// empty; the right view only checks for emptiness and returns nothing.
			switch (v.getId()) {
			case R.id.include_rl_left:
				et_duty = contentEt.getText().toString();
				Intent intent = new Intent();
				intent.putExtra("duty", et_duty);
				setResult(res_code, intent);
				finish();
				break;
			case R.id.include_tv_right:
				String et = contentEt.getText().toString();
				if (TextUtils.isEmpty(et)) {
					AppTools.getToast(context, "输入内容不能为空！");
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;
		// A held back key's repeat events go to super, so only the first event finishes the
		// screen. Returning true marks the key consumed, which stops the default back handling
		// from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			et_duty = contentEt.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("duty", et_duty);
			setResult(res_code, intent);
			finish();
			returnValue = true;
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
