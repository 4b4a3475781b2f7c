/*
 * Turns a local alarm broadcast into a notification. It reads the message, event id and event URL
 * extras, wraps the message and URL in a PushContentsData, and hands them to the PushManager
 * singleton with the type "localalarm".
 */
package com.renvadex.localalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import skt.tmall.mobile.push.PushManager;
import skt.tmall.mobile.push.domain.PushContentsData;

public class LocalAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("message");
		String evnetId = intent.getStringExtra("eventid");
		String eventUrl = intent.getStringExtra("eventurl");
		
		PushContentsData contents = new PushContentsData(null, null, null, null, message, null, null, null, null, null,
				eventUrl, false, "", null, null, null, null, null, null, null, null, 0);
		
		PushManager.getInstance().generateNotificationInternal(context, evnetId, "localalarm", 0, contents, null, null);
	}
}
