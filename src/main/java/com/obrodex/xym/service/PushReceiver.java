/*
 * Turns push SDK broadcasts into PushNotify rows. A custom message or a notification is read from
 * the intent extras, stamped with the current time and the logged-in user id, and saved through
 * PushNotifyDao. Any other broadcast action is ignored before anything is saved.
 */
package com.obrodex.xym.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrodex.xym.bean.PushNotify;
import com.obrodex.xym.dao.PushNotifyDao;
import com.obrodex.xym.provider.LoginProvider;

import java.util.Date;

import cn.jpush.android.api.JPushInterface;

/**
 * 把极光推送的自定义消息和通知存入本地，ActNotify 从那里列出。
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushNotify notify = new PushNotify();
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			notify.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
			notify.setContent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// Notifications keep their title and text under other extra keys than custom messages,
			// so each action reads its own pair.
			notify.setTitle(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			notify.setContent(intent.getStringExtra(JPushInterface.EXTRA_ALERT));
		} else {
			return;
		}
		notify.setCreated(new Date());
		notify.setUserId(LoginProvider.getInstance().getUserId());
		PushNotifyDao.getInstance().save(notify);
	}
}
