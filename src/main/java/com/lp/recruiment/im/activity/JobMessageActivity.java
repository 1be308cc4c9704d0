package com.lp.recruiment.im.activity;

import com.easemob.chatuidemo.ui.ChatActivity;

/**
 * 企业版聊天界面，与求职者聊天（extra "userId"）
 */
public class JobMessageActivity extends ChatActivity {
}
