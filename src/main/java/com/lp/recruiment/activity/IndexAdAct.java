/*
 * Shows a web page under a title bar with a back button, both set from the launching intent. Extra
 * url is the address and title the heading. When postDate is present the page is posted with that
 * string as the body after every "?" is removed; otherwise it is loaded with GET. A size of 1
 * keeps the page at its default scale.
 */
package com.lp.recruiment.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lp.recruiment.R;

import org.apache.http.util.EncodingUtils;

/**
 * 首页广告view
 */
public class IndexAdAct extends Activity {
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_webview);
		Intent intent = getIntent();
		String url;// 跳转地址
		url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");// 标题内容
		int size = intent.getIntExtra("size", 0); // 为1时不开启缩放
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		titleTv = (TextView) findViewById(R.id.include_tv_title);
		mWebView = (WebView) findViewById(R.id.include_web_view);
		titleTv.setText(intent.getStringExtra("title"));
		titleTv.setTextColor(Color.WHITE);
		backIv.setBackgroundResource(R.drawable.back2x);
		backIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mWebView.loadUrl(url);
		if (intent.getStringExtra("postDate") == null) {// GET 请求网页
			mWebView.loadUrl(url);
			System.out.println("跳转的url" + url);
		} else {// POST 提交
			String postDate = intent.getStringExtra("postDate");
			// EncodingUtils.getBytes converts the string to bytes using the charset name given as
			// its second argument.
			mWebView.postUrl(url,EncodingUtils.getBytes(postDate.replace("?", ""), "BASE64"));
		}
		// Initial scale 1 with a wide viewport fits the page to the screen width, and built-in
		// zoom controls allow zooming; size defaults to 0, so this is on unless the caller passes
		// 1.
		if (size != 1) { // size不为1时开启自适应缩放
			mWebView.setInitialScale(1);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
		}
	}
	/**
	 * These views are all assigned in onCreate before they are used.
	 */
	private WebView mWebView;
	private ImageView backIv;
	private TextView titleTv;
}
