// Stand-in for the Umeng WeChat handler (com.umeng.socialize.weixin.controller.UMWXHandler).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	/**
	 * Only stores the flag here; in the Umeng SDK it makes this handler share to WeChat moments.
	 */
	public UMWXHandler setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
		return this;
	}
}
