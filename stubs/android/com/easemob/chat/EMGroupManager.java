// Stand-in for the Easemob IM group manager (com.easemob.chat.EMGroupManager); the app has no groups.
package com.easemob.chat;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
