// Stand-in for the EaseUI demo helper (com.easemob.imc.DemoHelper) over the in-memory EMChatManager.
package com.easemob.imc;

import android.content.Context;

import com.easemob.chat.EMChatManager;

public class DemoHelper {
	private static final DemoHelper instance = new DemoHelper();
	private final UserProfileManager profileManager = new UserProfileManager();

	public static DemoHelper getInstance() {
		return instance;
	}

	/** 会话在内存中，无需初始化 */
	public void init(Context context) {
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	/** 当前用户已由 EMChatManager.login 记下 */
	public void setCurrentUserName(String username) {
	}

	/** 无群组与联系人，无需监听 */
	public void registerGroupAndContactListener() {
	}

	public UserProfileManager getUserProfileManager() {
		return profileManager;
	}

	/** 用户资料在本地，无需拉取 */
	public static class UserProfileManager {
		public void asyncGetCurrentUserInfo() {
		}
	}
}
