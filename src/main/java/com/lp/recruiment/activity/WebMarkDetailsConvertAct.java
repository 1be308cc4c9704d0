/*
 * Shows a web page with share and favorite buttons in the header. onCreate reads url, title, id
 * and module from the intent and asks the server whether the item is already a favorite. It then
 * registers the page URL as share content for WeChat, WeChat Moments, QQ and QZone, and loads the
 * page with GET or POST. collectId links the three favorite requests: checkCollect sets it, the
 * favorite button reads it to choose between adding and removing, and addToFavorite replaces it.
 * Page links and a JavaScript bridge can close the screen or open the exchange list in
 * WebMarkDetailsAct, and leftward swipes are swallowed before any view sees them.
 */
package com.lp.recruiment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;
import com.lp.recruiment.tools.AppTools;
import com.lp.recruiment.tools.HttpApi;
import com.lp.recruiment.vo.BaseParam;
import com.lp.recruiment.vo.CommonParam;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class WebMarkDetailsConvertAct extends MyActivity {
	private Context context = this;
	private WebView mWebView; // web预览
	// 分享、收藏、返回按钮
	private RelativeLayout backIv;
	private TextView titleTv, collect, share;
	private Dialog dialog;
	// 首先在您的Activity中添加如下成员变量
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	// Favorite state from the server: "0" means not a favorite, and any other value is the
	// favorite id that delFromFavorite sends as fid. It stays null until checkCollect's reply is
	// parsed.
	private String collectId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_webview);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		System.out.println("URL" + "sel" + url);
		final String id = intent.getStringExtra("id");
		final String module = intent.getStringExtra("module");
		// Without a module extra no check is made, so the favorite button stays hidden for the
		// whole session.
		if (module != null) {
			// 获取当前收藏Id并进行判断若为0则未添加至收藏否则为已收藏id号
			checkCollect(module, id);
		}
		// 设置分享内容

		UMImage image = new UMImage(context, R.drawable.back2x);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// Each platform gets the page URL as both text and link target, with the same title and
		// image. All four are set on mController, which the share button opens.
		weixinContent.setShareContent(url);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);
		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(url);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);
		// 设置QQ分享内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(url);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(image);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(url);
		qzone.setTitle(title);
		qzone.setShareImage(image);
		qzone.setTargetUrl(url);
		mController.setShareMedia(qzone);
		backIv = (RelativeLayout) findViewById(R.id.include_rl_left);
		titleTv = (TextView) findViewById(R.id.include_tv_title);
		mWebView = (WebView) findViewById(R.id.include_web_view);
		collect = (TextView) findViewById(R.id.include_tv_right1);
		share = (TextView) findViewById(R.id.include_tv_right);
		collect.setBackgroundResource(R.drawable.collect_alpha); // 收藏
		share.setBackgroundResource(R.drawable.share2x); // 分享
		// Kept hidden until checkCollect's reply is parsed, so collectId is set before the button
		// can be tapped; if that reply fails to parse, the button never appears.
		collect.setVisibility(View.GONE); // 隐藏收藏按钮
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a check reply whose content is "0" leads to addToFavorite with the item
				// id, while a reply of, say, "57" leads to delFromFavorite with 57 as fid.
				if ("0".equals(collectId)) {
					// 添加至收藏
					addToFavorite(module, id);
				} else {
					// 取消收藏
					delFromFavorite(module, collectId);
				}
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mController.openShare((Activity) context, false);
			}
		});
		mWebView.getSettings().setDomStorageEnabled(true);
		titleTv.setText(intent.getStringExtra("title"));
		titleTv.setTextColor(Color.WHITE);
		backIv.setBackgroundResource(R.drawable.back2x);
		backIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				WebMarkDetailsConvertAct.this.finish();
			}
		});
		// 设置QQ分享
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		// Registering each SSO handler lets the share SDK sign in to that platform;
		// onActivityResult passes the sign-in result back to it.
		qqSsoHandler.addToSocialSDK();
		// 设置微信
		UMWXHandler wxHandler = new UMWXHandler((Activity) context,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler((Activity) context,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		// Uses the same WeChat credentials as the handler above; setToCircle makes this one post
		// to Moments instead of to a single friend.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 添加QQ空间SSO授权支持
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) context, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		System.out.println(intent.getStringExtra("url") + "地址");
		mWebView.loadUrl(intent.getStringExtra("url"));

		// Without postDate the page is requested with GET; otherwise postDate, with every '?'
		// removed, becomes the POST body for the same URL.
		if (intent.getStringExtra("postDate") == null) {
			mWebView.loadUrl(intent.getStringExtra("url"));
			System.out.println("跳转的url" + intent.getStringExtra("url"));
		} else {
			mWebView.postUrl(
					intent.getStringExtra("url"),
					EncodingUtils.getBytes(intent.getStringExtra("postDate")
							.replace("?", ""), "BASE64"));
		}

		mWebView.getUrl();
		mWebView.getSettings().setJavaScriptEnabled(true);

		// Page script reaches WebReturn under the name webReturn.
		mWebView.addJavascriptInterface(new WebReturn(), "webReturn");

		// A size extra of 1 keeps the default scaling; any other value starts fully zoomed out
		// over a wide viewport.
		if (intent.getIntExtra("size", 0) == 1) { // 在webView上做放大处理
		} else {
			mWebView.setInitialScale(1);
			mWebView.getSettings().setSupportZoom(false);
			mWebView.getSettings().setUseWideViewPort(true);
			mWebView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
		}
		mWebView.setWebViewClient(new MyWebViewClient());

		// Alerts become a dialog on this activity that cannot be cancelled; page script waits
		// until OK calls result.confirm.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(
						WebMarkDetailsConvertAct.this); // 这里宿主如果不是Activity的子类需要用context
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

	// 已收藏检查
	private void checkCollect(String module, String id) {
		// param and value are parallel lists, so uid and id are sent as matching name and value
		// pairs in that order.
		initWeb();
		param.add("uid");
		value.add(myApp.getLandParam().getUid());
		param.add("id");
		value.add(id);
		String url = null;
		// Module "1", "2" and "3" each pick their own check endpoint; any other module leaves url
		// null.
		if (module.equals("1")) {
			url = BaseParam.URL_CHECK_FULI_COLLECTION;
		} else if (module.equals("2")) {
			url = BaseParam.URL_DELTAILS_EARNDUOBI_COLLECTION;
		} else if (module.equals("3")) {
			url = BaseParam.URL_CHECK_CRAZY_COLLECTION;
		}
		HttpApi.generalRequest(url, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				System.out.println(getString(R.string.financing) + result);
				try {
					JSONObject jsonObjext = new JSONObject(result);
					// The content field becomes collectId. On a parse error the toast shows and
					// the method returns before the button is made visible.
					collectId = jsonObjext.getString("content");
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, getString(R.string.http_err),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Either way the button becomes visible; only its icon differs, outline for "0"
				// and solid otherwise.
				if ("0".equals(collectId)) {
					collect.setVisibility(View.VISIBLE);
					// 未收藏
					collect.setBackgroundResource(R.drawable.collect_alpha);
				} else {
					collect.setVisibility(View.VISIBLE);
					// 激活已收藏
					collect.setBackgroundResource(R.drawable.collect_solid);
				}
			}
		}, param, value, true, false);
	}

	// 添加至收藏
	private void addToFavorite(String module, String id) {

		// Sends the same uid and id pairs as the check, to the add endpoint chosen by module.
		initWeb();
		param.add("uid");
		value.add(myApp.getLandParam().getUid());
		param.add("id");
		value.add(id);
		String url = null;
		if (module.equals("1")) {
			url = BaseParam.URL_ADD_FULI_COLLECTION;
		} else if (module.equals("2")) {
			url = BaseParam.URL_ADD_EARNDUOBI_COLLECTION;
		} else if (module.equals("3")) {
			url = BaseParam.URL_ADD_CRAZY_COLLECTION;
		}
		HttpApi.generalRequest(url, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				System.out.println(getString(R.string.financing) + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String errorE = jsonObject.getString("error");
					// An error value of "0" counts as success: the icon turns solid and the
					// returned fid becomes collectId, so the next tap removes it. Any other value
					// sets collectId to "0", so the next tap tries adding again.
					if (errorE.equals("0")) {
						collect.setBackgroundResource(R.drawable.collect_solid);
						collectId = jsonObject.getString("fid");
						// dialog is a field so that the OK listener can dismiss the same instance
						// it belongs to.
						dialog = dia.getHintDialog(context,
								new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
									}
								}, "提示", getString(R.string.collect_success),
								false);
						dialog.show();
					} else {
						collectId = "0";
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, getString(R.string.http_err),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, param, value, true, false);
	}

	// 取消收藏
	private void delFromFavorite(String module, String id) {
		initWeb();
		param.add("uid");
		value.add(myApp.getLandParam().getUid());
		// Removal names the favorite by fid, which is the current collectId, not the item id.
		param.add("fid");
		value.add(id);
		String url = null;
		if (module.equals("1")) {
			url = BaseParam.URL_DEL_FULI_COLLECTION;
		} else if (module.equals("2")) {
			url = BaseParam.URL_DEL_EARNDUOBI_COLLECTION;
		} else if (module.equals("3")) {
			url = BaseParam.URL_DEL_CRAZY_COLLECTION;
		}
		HttpApi.generalRequest(url, new HttpApi.HttpRequestListener<String>() {
			@Override
			public void requestListener(String result) {
				System.out.println(getString(R.string.financing) + result);
				// A reply that Gson cannot parse into CommonParam shows the network error toast.
				try {
					Gson gson = new Gson();
					CommonParam commonParam = gson.fromJson(result,
							CommonParam.class);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, getString(R.string.http_err),
							Toast.LENGTH_SHORT).show();
				}
			}
		}, param, value, true, false);
	}

	class WebReturn {

		@JavascriptInterface
		public void webReturn(final String status, final String remsg) {
			// JavaScript calls arrive off the UI thread; post back to the main looper
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {

					System.out.println("status" + status);
					System.out.println("remsg" + remsg);
					// Status "1" shows remsg and finishes. goBack runs for every status, so other
					// values just step the page back one entry.
					if (status.equals("1")) {
						AppTools.getToast(context, remsg);
						WebMarkDetailsConvertAct.this.finish();
					}
					mWebView.goBack();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String[] urlinfo = url.split("://");
			Intent intent = new Intent();
			if ("app://func5".equals(urlinfo[0])) {

			} else if (urlinfo.length > 1 && "func5".equals(urlinfo[1])) {
				// func5 opens the exchange list in WebMarkDetailsAct. Its URL is built from
				// WEB_GET_CONTENTIMES plus the uid pair, and size 1 keeps that screen's default
				// scaling.
				initWeb();
				param.add("uid");
				value.add(myApp.getLandParam().getUid());
				intent.putExtra("title", "我的兑换");
				intent.putExtra("url", HttpApi.setWebUrl(
						BaseParam.WEB_GET_CONTENTIMES, param, value));
				intent.putExtra("size", 1);
				intent.setClass(context, WebMarkDetailsAct.class);
				startActivity(intent);
			} else if (urlinfo.length > 1 && "func6".equals(urlinfo[1])) {
				// func6 closes this screen without loading anything.
				AppTools.debug("URL测试", "===============");
				finish();
			} else {
				// Every other link loads in this WebView; returning true for every branch means
				// the WebView never loads the URL on its own.
				view.loadUrl(url);
			}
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

	// Horizontal position of the last touch-down, the reference point for the swipe check below.
	private float x = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move left of the touch-down point is dropped before any view sees it. Down at
			// x=300 then a move to 280 gives -20, so false is returned; moves to the right or at
			// the same x pass through.
			if (ev.getX() - x < 0) {
				return false;
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share SDK sign-in returns here. The handler registered for this request code completes
		// the authorization, and when no handler matches, nothing more happens.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
