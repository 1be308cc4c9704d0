/*
 * Sends user feedback with a contact string to the server. The send button starts grey and
 * unclickable, and a text watcher enables it whenever the feedback box holds at least one
 * character. Tapping it checks that the contact field is filled, keeps that text in info and posts
 * token, comment and contact; a status of 1 thanks the user and closes the screen.
 */
package com.lp.recruiment.activity.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;

import org.json.JSONObject;

public class FeedbackAct extends MyActivity {

	private Context context = this;
	private TextView title;
	private EditText contentEt;
	private EditText contactEt;
	private RelativeLayout backBtn;
	private ImageView backIv;
	private Button send;
	private SharedPreferences shared;
	/**
	 * Contact text read at the moment send is tapped; request() sends this value rather than
	 * re-reading the field.
	 */
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);

		initView();
	}

	private void initView() {
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		title = (TextView) findViewById(R.id.include_tv_title);
		send = (Button) findViewById(R.id.feedback_btn_send);
		contentEt = (EditText) findViewById(R.id.feedback_et_content);
		contactEt = (EditText) findViewById(R.id.email_or_qq_et);

		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText(getString(R.string.feed_back));
		send.setText(getString(R.string.send));
		// Send stays disabled until the watcher below sees text in the feedback box.
		send.setClickable(false);
		send.setTextColor(getResources().getColor(R.color.tv_font_gray));

		backBtn.setOnClickListener(new MyListener());

		contentEt.addTextChangedListener(new TextWatcher() {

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
				// Any text of length one or more enables sending; clearing the box greys the
				// button out and makes it unclickable again.
				if (s.toString().length() >= 1) {
					send.setTextColor(getResources()
							.getColor(R.color.app_white));
					send.setClickable(true);
					// A new listener is attached on every non-empty edit, replacing the previous
					// one.
					send.setOnClickListener(new MyListener());
				} else {
					send.setTextColor(getResources().getColor(
							R.color.tv_font_gray));
					send.setClickable(false);
				}
			}
		});

	}

	/**
	 * Fills the inherited param and value lists in matching order, then posts them to the feedback
	 * endpoint.
	 */
	private void request() {
		initArray();
		param.add("token");
		value.add(shared.getString("token", ""));

		param.add("comment");
		value.add(contentEt.getText().toString());

		param.add("contact");
		value.add(info);

		HttpApi.generalRequest(BaseParam.URL_FEED_BACK,
				new HttpApi.HttpRequestListener<String>() {

					@Override
					public void requestListener(String result) {
						System.out.println(result
								+ getString(R.string.feed_back));
						try {

							JSONObject rootJson = new JSONObject(result);
							int status = rootJson.optInt("status");
							// Status 0 shows a failure toast, status 1 thanks the user and closes
							// the screen, and any other status shows nothing.
							if (status == 0) {
								AppTools.getToast(context, "提交反馈失败！");
							} else if (status == 1) {
								AppTools.getToast(context, "您的反馈已提交，谢谢您的宝贵意见！");
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();

							AppTools.getToast(context,
									getString(R.string.http_err));
						}
					}
				}, param, value, true, false);
	}

	private class MyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				finish();
				break;
			case R.id.feedback_btn_send:

				info = contactEt.getText().toString();
				// The contact is required; an empty field stops the send with a toast before any
				// request is made.
				if (TextUtils.isEmpty(info)) {
					AppTools.getToast(context, "联系信息不能为空！");
					return;
				}
				request();
				break;

			default:
				break;
			}

		}

	}
}
