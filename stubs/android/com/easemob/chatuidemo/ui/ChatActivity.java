// Stand-in for the EaseUI demo chat screen (com.easemob.chatuidemo.ui.ChatActivity): messages with extra "userId", an input and a send button, built in code.
package com.easemob.chatuidemo.ui;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * 聊天界面。视图带 tag："chat_title" "chat_list" "chat_input" "chat_send"。
 */
public class ChatActivity extends Activity {
	private String userId;
	private EditText input;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setTag("chat_title");
		title.setText(userId);
		title.setTextSize(18);
		root.addView(title);

		ListView list = new ListView(this);
		list.setTag("chat_list");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		input.setTag("chat_input");
		input.setHint("请输入消息");
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setTag("chat_send");
		send.setText("发送");
		bar.addView(send);
		root.addView(bar);
		setContentView(root);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		refresh();
	}

	private void send() {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			return;
		}
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			Toast.makeText(this, "聊天未登录，请重新登录", Toast.LENGTH_SHORT).show();
			return;
		}
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, userId));
		input.setText("");
		refresh();
	}

	/**
	 * The list is rebuilt only in onCreate and after a send. Unlike the demo's chat screen, this
	 * one has no message listener, so messages stored later by the other user stay hidden until
	 * the next send or a new screen.
	 */
	private void refresh() {
		List<String> rows = new ArrayList<String>();
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me != null) {
			for (EMMessage m : EMChatManager.getInstance().getConversation(userId).getAllMessages()) {
				rows.add((me.equals(m.getFrom()) ? "我" : m.getFrom()) + "：" + m.getText());
			}
		}
		adapter.clear();
		adapter.addAll(rows);
	}
}
