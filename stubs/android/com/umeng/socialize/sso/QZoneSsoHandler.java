// Stand-in for the Umeng QQ zone SSO handler (com.umeng.socialize.sso.QZoneSsoHandler).
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}
}
