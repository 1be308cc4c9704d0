package com.lp.recruiment.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.lp.recruiment.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享的状态
 */
public class AppStatic {
	/** 当前定位 */
	public static Double latitude;
	public static Double longitude;
	/** 聊天账号、密码 */
	public static String username;
	public static String password;

	/** 设置分享内容（微信、朋友圈、QQ、QQ空间） */
	public static void initShare(Context context, String title, String url) {
		UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMImage image = new UMImage(context, R.drawable.logo72);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(url);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(url);
		weixinContent.setShareImage(image);
		mController.setShareMedia(weixinContent);
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(url);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(url);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(image);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(url);
		qzone.setTitle(title);
		qzone.setShareImage(image);
		qzone.setTargetUrl(url);
		mController.setShareMedia(qzone);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
			new UMWXHandler(activity, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET").addToSocialSDK();
			UMWXHandler wxCircleHandler = new UMWXHandler(activity,
					"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			new QZoneSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		}
	}

	/** 按钮弹出动画 */
	public static void foundDeviceAnim(TextView view) {
		AnimatorSet set = new AnimatorSet();
		set.setDuration(400);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.playTogether(ObjectAnimator.ofFloat(view, "ScaleX", 0f, 1.2f, 1f),
				ObjectAnimator.ofFloat(view, "ScaleY", 0f, 1.2f, 1f));
		set.start();
	}

	/** 地图搜索范围，顺序与 LocationMapAct 的点击处理一致 */
	public static List<String> getSettingList() {
		List<String> list = new ArrayList<String>();
		list.add("5000米");
		list.add("本市");
		return list;
	}
}
