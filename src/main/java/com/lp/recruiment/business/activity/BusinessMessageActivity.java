/*
 * Same conversation list as MessageActivity, but taps open JobMessageActivity instead of
 * ChatActivity.
 */
package com.lp.recruiment.business.activity;

import com.lp.recruiment.activity.MessageActivity;
import com.lp.recruiment.im.activity.JobMessageActivity;

/**
 * 消息（企业版）：会话打开企业聊天界面
 */
public class BusinessMessageActivity extends MessageActivity {

	@Override
	protected Class<?> getChatClass() {
		return JobMessageActivity.class;
	}
}
