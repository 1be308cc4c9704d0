/*
 * Shows the about page with a tappable phone number and a website link. Tapping the number opens a
 * confirmation dialog, and its confirm button opens the dialer with that number. The website
 * string is rendered as an HTML link.
 */
package com.lp.recruiment.activity.center;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;

/**
 * 关于页面
 *
 */
@SuppressLint({ "NewApi", "InlinedApi" })
public class AboutAct extends MyActivity {

	private RelativeLayout backBtn;
	private TextView title;
	private TextView tv_phone;
	private TextView tv_url;
	private Context context = this;
	// Kept in a field so the dialog's own confirm listener can dismiss it.
	private Dialog hintDialog;
	
	private ImageView backIv;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);
		// Sets up the title bar; it must come after setContentView because it looks up views in
		// that layout.
		initView();

		tv_phone = (TextView) findViewById(R.id.about_tv_phone);
		tv_phone.setText(getString(R.string.app_phone));
		tv_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hintDialog = dia.getHintDialog(AboutAct.this.context, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						hintDialog.dismiss();
						// ACTION_DIAL opens the dialer with the number filled in rather than
						// placing the call.
						startActivity(new Intent(Intent.ACTION_DIAL, Uri
								.parse("tel:" + getString(R.string.app_phone))));
					}
				}, "提示", AboutAct.this.getString(R.string.other_dialog_telephone), true);
				hintDialog.show();
			}
		});
		tv_url = (TextView) findViewById(R.id.about_tv_url);
		tv_url.setMovementMethod(LinkMovementMethod.getInstance());
		tv_url.setText(Html.fromHtml("<a href='http://"+ getString(R.string.app_url) + "'>"+ getString(R.string.app_url) + "</a>"));
	}

	private void initView() {
		title = (TextView) findViewById(R.id.include_tv_title);
		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv=(ImageView) findViewById(R.id.include_iv_left);
 		backIv.setBackgroundResource(R.drawable.back2x);
		title.setText(getString(R.string.about));

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AboutAct.this.finish();
			}
		});
	}
}
