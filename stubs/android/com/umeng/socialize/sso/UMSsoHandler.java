// Stand-in for the Umeng SSO handler base class (com.umeng.socialize.sso.UMSsoHandler): platform keys only, no authorisation.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	protected final String appId, appKey;

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void addToSocialSDK() {
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
