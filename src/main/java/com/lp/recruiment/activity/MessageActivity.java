/*
 * Lists the chat conversations returned by the Easemob chat manager and opens a chat screen for
 * the tapped one. onResume reloads conversations and builds a new two-line adapter each time the
 * screen returns to the foreground, so rows match the conversation list by index. The chat screen
 * class comes from getChatClass, which subclasses override.
 */
package com.lp.recruiment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.ui.ChatActivity;
import com.lp.recruiment.R;
import com.lp.recruiment.custom.MyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：当前用户的聊天会话，最新的在前，点击进入聊天
 */
public class MessageActivity extends MyActivity {
	private ListView mListView;
	/**
	 * Replaced on each onResume; row positions index into it, so it must stay the same list the
	 * current adapter was built from.
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_message);
		((TextView) findViewById(R.id.include_tv_title)).setText("消息");
		mListView = (ListView) findViewById(R.id.message_list);
		mListView.setEmptyView(findViewById(R.id.message_tv_empty));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chat screen receives the peer's user name as the userId extra.
				Intent intent = new Intent(MessageActivity.this, getChatClass());
				intent.putExtra("userId", conversations.get(position).getUserName());
				startActivity(intent);
			}
		});
	}

	/**
	 * 聊天界面（企业版换成JobMessageActivity）
	 */
	protected Class<?> getChatClass() {
		return ChatActivity.class;
	}

	@Override
	protected void onResume() {
		super.onResume();
		conversations = EMChatManager.getInstance().loadConversationList();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (EMConversation c : conversations) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", c.getUserName());
			// The second line of each row is the text of the conversation's last message.
			row.put("text", c.getLastMessage().getText());
			rows.add(row);
		}
		mListView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "text" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
