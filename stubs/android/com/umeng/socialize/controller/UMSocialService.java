// Stand-in for the Umeng share service (com.umeng.socialize.controller.UMSocialService): keeps the share media and records the last openShare; nothing leaves the device.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

/**
 * openShare opens no share panel, unlike the Umeng SDK; it only copies the descriptor, activity
 * and current media into the static fields.
 */
public class UMSocialService {

	/** 最近一次 openShare：服务描述符、界面与当时的分享内容 */
	public static String lastShareDescriptor;
	public static Activity lastShareActivity;
	public static List<UMediaObject> lastShareMedia;

	private final String descriptor;
	private final List<UMediaObject> media = new ArrayList<UMediaObject>();
	private final SocializeConfig config = new SocializeConfig();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public synchronized boolean setShareMedia(UMediaObject object) {
		for (int i = 0; i < media.size(); i++) {
			if (media.get(i).getClass() == object.getClass()) {
				media.set(i, object);
				return true;
			}
		}
		media.add(object);
		return true;
	}

	public void openShare(Activity activity, boolean forceShowPanel) {
		synchronized (UMSocialService.class) {
			lastShareDescriptor = descriptor;
			lastShareActivity = activity;
			synchronized (this) {
				lastShareMedia = new ArrayList<UMediaObject>(media);
			}
		}
	}

	public SocializeConfig getConfig() {
		return config;
	}
}
