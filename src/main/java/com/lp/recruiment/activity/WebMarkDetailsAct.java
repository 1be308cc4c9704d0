/*
 * Shows a web page inside the app. The target URL from the launching intent gets the saved login
 * token appended, then loads with GET, or with POST when a postDate extra is present. Links stay
 * in the same WebView, the back key walks its history first, and JavaScript alerts become native
 * dialogs. Page script can call webReturn through a JavaScript bridge, which hands a result back
 * to the caller and closes the screen. All setup lives in initView, which runs from both onCreate
 * and onResume.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.lp.recruiment.activity.center.EditorMyResumeAct;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.vo.BaseParam;

import org.apache.http.util.EncodingUtils;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class WebMarkDetailsAct extends MyActivity {
	// 返回按钮、标题
	private RelativeLayout backBtn;
	private ImageView backIv;
	private TextView titleTv;

	private Context context = this;
	private WebView mWebView; // web预览
	private String url;
	private SharedPreferences shared;
	private LinearLayout editor_ll_my_view;
	private String url_item;
	private String title;
	
	// When the uName extra is present it replaces the title extra as the header text.
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_my_webview);

		// Extras are read before initView because it builds the header and the URL from these
		// fields.
		Intent intent = getIntent();
		if (intent != null) {
			url_item = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
			userName=intent.getStringExtra("uName");
			intent.getIntExtra("size", 0);
		}

		initView();
	}

	// Created during field initialisation on the main thread, so the runnables posted to it run on
	// the UI thread, where setResult, toasts and finish belong.
	Handler mHandler = new Handler();

	// Exposed to page script under the name webReturn; only methods marked @JavascriptInterface
	// can be called from the page.
	class WebReturn {

		@JavascriptInterface
		public void webReturn(final String status, final String remsg) {
			// Bridge calls arrive on a WebView thread, so the work is posted to mHandler. status
			// is only logged: any call sets the FROMREGISTER result code, shows remsg and closes
			// the screen.
			mHandler.post(new Runnable() {
				@Override
				public void run() {

					System.out.println("status" + status);
					System.out.println("remsg" + remsg);
					Intent in = new Intent(context, RegisterAct.class);
					setResult(
							BaseParam.ACT_FORRESULT_RESULTCODE_FROMREGISTER, in);
					AppTools.getToast(context, remsg);

					finish();
				}
			});
		}

	}

	private void initView() {
		Intent intent = getIntent();
		shared = getSharedPreferences("settings", Context.MODE_PRIVATE);

		backBtn = (RelativeLayout) findViewById(R.id.include_rl_left);
		backIv = (ImageView) findViewById(R.id.include_iv_left);
		titleTv = (TextView) findViewById(R.id.include_tv_title);

		mWebView = (WebView) findViewById(R.id.include_web_view_html);

		editor_ll_my_view = (LinearLayout) findViewById(R.id.editor_ll_my_view);

		titleTv.setText(userName != null ? userName : title);// 标题
		backIv.setBackgroundResource(R.drawable.back2x);// 已经返回键
		backBtn.setOnClickListener(new MyListener());
		editor_ll_my_view.setOnClickListener(new MyListener()); 

		// The token saved under "token" in the settings preferences is appended as-is to the URL,
		// with an empty suffix as the fallback when none is stored.
		url = url_item + shared.getString("token", "");
		System.out.println("====" + url);
		
		mWebView.loadUrl(url);

		// Without a postDate extra the page is requested with GET; otherwise the postDate text,
		// with every '?' removed, becomes the POST body for the same URL.
		if (intent.getStringExtra("postDate") == null) {
			mWebView.loadUrl(url);
			System.out.println("跳转的url" + url);
		} else {
			mWebView.postUrl(
					url,
					EncodingUtils.getBytes(
							intent.getStringExtra("postDate")
									.replace("?", ""), "BASE64"));
		}
		mWebView.getUrl();
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.addJavascriptInterface(new WebReturn(), "webReturn");

		// A size extra of 1 keeps the WebView's default scaling; any other value starts fully
		// zoomed out over a wide viewport with zoom controls shown.
		if (intent.getIntExtra("size", 0) == 1) { // 在webView上做放大处理
		} else {
			mWebView.setInitialScale(1);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		}
		mWebView.setWebViewClient(new MyWebViewClient());

		// Replaces the default alert with a dialog that cannot be cancelled. Page script waits
		// until OK calls result.confirm, and returning true tells the WebView the alert is
		// handled.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				b.setTitle(getString(R.string.hint_dialog));
				b.setMessage(message);
				b.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
								System.out.println(which + "什么 ");
							}
						});
				b.setCancelable(false);
				b.create();
				b.show();
				return true;
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history; only when it has none does the key fall
		// through to the activity's default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// initView runs on every resume, including the first one right after onCreate. Each time,
		// views are re-bound, new listeners and clients are set and the page is requested again.
		initView();
	}

	/***
	 * 按钮监听
	 */
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.include_rl_left:
				WebMarkDetailsAct.this.finish();
				break;
			// The editor_ll_my_view area opens the resume editor on top of this screen.
			case R.id.editor_ll_my_view:
				Intent intent = new Intent(context, EditorMyResumeAct.class);
				startActivity(intent);
			}
		}

	}

	/**
	 * 页面监听
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Every navigation loads in this same WebView; returning true means the WebView does
			// not handle the URL on its own.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

}
