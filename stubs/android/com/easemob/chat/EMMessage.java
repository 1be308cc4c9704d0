// Stand-in for the Easemob IM message (com.easemob.chat.EMMessage): a text message between two users.
package com.easemob.chat;

public class EMMessage {
	private static long counter;

	final long seq;
	private final String from, to, text;
	private final long msgTime;

	private EMMessage(String from, String to, String text) {
		synchronized (EMMessage.class) {
			seq = ++counter;
		}
		this.from = from;
		this.to = to;
		this.text = text;
		this.msgTime = System.currentTimeMillis();
	}

	/** 由当前登录用户发给 to 的文本消息 */
	public static EMMessage createTxtSendMessage(String content, String to) {
		return new EMMessage(EMChatManager.getInstance().getCurrentUser(), to, content);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
