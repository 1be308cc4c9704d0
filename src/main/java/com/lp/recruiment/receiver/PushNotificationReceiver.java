/*
 * Receives JPush broadcasts and logs each action under TAG. When the user opens a notification, it
 * launches the detail screen and passes along the notification's whole extras bundle.
 */
package com.lp.recruiment.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lp.recruiment.common.activity.NotificationDetailActivity;

import org.json.JSONObject;

public class PushNotificationReceiver extends BroadcastReceiver {

	public static final String TAG = "GAO";
	private NotificationManager nm;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Looked up on the first broadcast and kept in the field for later broadcasts.
		if (nm == null) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();

		// Each action string is compared in turn; any other action is only logged.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.i(TAG, "JPush用户注册成功");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "接受到推送下来的自定义消息");
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.i(TAG, "接受到推送下来的通知");
			receivingNotification(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.i(TAG, "用户点击打开了通知");
			openNotification(context, bundle);
		} else {
			Log.i(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	/**
	 * 接受通知
	 */
	private void receivingNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		String myvalue = bundle.getString(JPushInterface.EXTRA_EXTRA);
	}

	/**
	 * 跳转通知
	 */
	private void openNotification(Context context, Bundle bundle) {
		String myValue = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// extras that are not valid JSON are ignored
		try {
			JSONObject extraJson = new JSONObject(myValue);
			extraJson.optString("myKey");
		} catch (Exception e) {
			return;
		}
		// The whole bundle is copied, so the detail screen gets the title, alert and extras keys.
		// NEW_TASK is required because a receiver's context is not an Activity.
		Intent mIntent = new Intent(context, NotificationDetailActivity.class);
		mIntent.putExtras(bundle);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}
}
