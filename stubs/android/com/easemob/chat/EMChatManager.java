// Stand-in for the Easemob IM chat manager (com.easemob.chat.EMChatManager): accounts and conversations kept in memory for the whole process.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.easemob.EMCallBack;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();

	/** 用户名 → 密码（首次登录即注册） */
	private final Map<String, String> accounts = new HashMap<String, String>();
	/** 用户名 → (对方用户名 → 会话) */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Unlike the SDK's asynchronous login, the callback runs on the caller's thread before login
	 * returns, and onProgress is never called.
	 */
	public void login(String user, String pwd, EMCallBack callback) {
		synchronized (this) {
			if (user == null || user.length() == 0 || pwd == null || pwd.length() == 0) {
				callback.onError(-1005, "用户名或密码为空");
				return;
			}
			String known = accounts.get(user);
			if (known != null && !known.equals(pwd)) {
				callback.onError(-1005, "用户名或密码错误");
				return;
			}
			accounts.put(user, pwd);
			currentUser = user;
		}
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** 会话常驻内存，无需加载 */
	public void loadAllConversations() {
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		nicks.put(currentUser, nick);
		return true;
	}

	/** 发给 getTo()：记入发送方与接收方各自的会话 */
	public synchronized void sendMessage(EMMessage message) {
		if (currentUser == null || !currentUser.equals(message.getFrom())) {
			throw new IllegalStateException("not logged in");
		}
		conversation(message.getFrom(), message.getTo()).add(message);
		if (!message.getFrom().equals(message.getTo())) {
			// Unlike the SDK, nothing goes over a network and the receiver gets no event. The same
			// message object just appears in its conversation, and a message to oneself is stored
			// only once.
			conversation(message.getTo(), message.getFrom()).add(message);
		}
	}

	/** 当前用户与 username 的会话 */
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/** 当前用户有消息的会话，最新的在前 */
	public synchronized List<EMConversation> loadConversationList() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		Map<String, EMConversation> mine = conversations.get(currentUser);
		if (mine != null) {
			for (EMConversation c : mine.values()) {
				if (c.getLastMessage() != null) {
					list.add(c);
				}
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().seq, a.getLastMessage().seq);
			}
		});
		return list;
	}

	private EMConversation conversation(String owner, String other) {
		Map<String, EMConversation> mine = conversations.get(owner);
		if (mine == null) {
			mine = new LinkedHashMap<String, EMConversation>();
			conversations.put(owner, mine);
		}
		EMConversation c = mine.get(other);
		if (c == null) {
			c = new EMConversation(other);
			mine.put(other, c);
		}
		return c;
	}
}
