// Stand-in for the Umeng share configuration (com.umeng.socialize.bean.SocializeConfig).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	/** 不做 SSO 授权，故没有等待结果的授权 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
