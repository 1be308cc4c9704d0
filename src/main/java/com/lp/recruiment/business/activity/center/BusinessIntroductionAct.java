/*
 * Lets the user view and edit a company introduction: on opening, it fetches the text with the
 * stored token and places it in an editable field, and the title bar's submit text posts the
 * field's current text back. Both requests read the token from the "settings" preferences,
 * defaulting to an empty string. A load that reaches the server but fails disables submit for the
 * rest of the activity's life, while a successful submit closes the activity.
 */
package com.lp.recruiment.business.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

/**企业简介
 */

public class BusinessIntroductionAct extends MyActivity {
	private Context context = this;
	private SharedPreferences shared;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView title, right_tv;
	/**
	 * Editable field holding the introduction; filled by requestIntroduction and read as typed by
	 * requestCommit.
	 */
	private EditText tv_introduction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_business_introduction);
		initView();
	}

	private void initView() {
		shared = getSharedPreferences("settings",
				Context.MODE_PRIVATE);
		tv_introduction = (EditText) findViewById(R.id.business_tv_introduction);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		right_tv = (TextView) findViewById(R.id.include_tv_right);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText("企业简介");
		right_tv.setText("提交");
		backBtn.setOnClickListener(new MyListener());
		right_tv.setOnClickListener(new MyListener());
		// The load starts as soon as the views are found; right_tv must already be set because the
		// failure path disables it.
		requestIntroduction();
	}

	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.include_tv_right:
				requestCommit();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求企业信息
	 */
	private void requestIntroduction() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			// Without network only a toast appears, and submit stays enabled.
			return;
		}
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));

		progressDialog = dia.getLoginDialog(context,
				getString(R.string.dialog_msg));
		progressDialog.show();

		HttpApi.generalRequest(BaseParam.URL_COMPANY_INFO,
				new HttpApi.HttpRequestListener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void requestListener(String result) {
						AppTools.debug("TAG",result);
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						try {
							JSONObject rootJson = new JSONObject(result);
							if (rootJson.optInt("status") == 1) {
								JSONObject json = rootJson.getJSONObject("data");
								// The server text is shown as plain text, matching how it is
								// submitted.
								tv_introduction.setText(json.optString("compinfo"));
								// Returning here is what skips the disable below; a non-1 status
								// or any parse error falls through to it.
								return;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Once disabled, submit stays off, because nothing in this activity
						// enables it again.
						right_tv.setEnabled(false);
						AppTools.getToast(context, getString(R.string.http_err));
					}
				}, param, value, true, false);

	}

	/**企业简介修改提交
	 */

	private void requestCommit() {
		if (!AppTools.hasInternet(context)) {
			Toast.makeText(context, getString(R.string.network_err),
					Toast.LENGTH_SHORT).show();
			return;
		}
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));
		param.add("compinfo");
		// The text is sent exactly as typed, with no trimming, so an empty field posts an empty
		// compinfo.
		value.add(tv_introduction.getText().toString());

		progressDialog = dia.getLoginDialog(context,
				getString(R.string.dialog_msg));
		progressDialog.show();
		
		HttpApi.generalRequest(BaseParam.URL_COMPANY_INTRO,
				new HttpApi.HttpRequestListener<String>() {
					@SuppressWarnings("deprecation")
					@Override
					public void requestListener(String result) {
						AppTools.debug("TAG",result);
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						
						try {
							JSONObject rootJson = new JSONObject(result);
							if (rootJson.optInt("status") == 1) {
								AppTools.getToast(context, "企业简介提交成功！");
								// On success the activity closes and the user returns to the
								// previous screen.
								finish();
							} 
							else //提交不成功操作
							{
								// Shows the server's "msg"; if that key is absent, getString
								// throws, the catch prints it, and no toast appears.
								AppTools.getToast(context, rootJson.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, param, value, true, false);

	}
}
