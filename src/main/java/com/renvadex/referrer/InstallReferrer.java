/*
 * Reacts to an install referrer broadcast only the first time, tracked by a shared-preferences
 * flag. A referrer beginning with the prefix is opened as a URI through a new-task ACTION_VIEW
 * intent, and the tracker is told a referrer launch happened. Any exception, such as missing
 * extras, is logged.
 */
package com.renvadex.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.net.URLDecoder;

import com.renvadex.util.Logger;
import com.renvadex.util.SharedPreferencesUtil;

import x7.AdTracker;

public class InstallReferrer extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			Bundle extras = intent.getExtras();
			String referrer = extras.getString("referrer");
			
			// The referrer is only handled on the first broadcast
			if (0 == SharedPreferencesUtil.getInt(context, "ONCE_REFERRER_EXECUTED", 0)) {
				// The flag is set before the prefix check, so a first referrer that does not match
				// still uses up the single run.
				SharedPreferencesUtil.putInt(context, "ONCE_REFERRER_EXECUTED", 1);
			}
			else {
				return;
			}
			
			if(referrer.startsWith("renvadex")){
				String url = null;
				// Only the percent-encoded form of the prefix triggers decoding; a referrer that
				// is already plain is used as is.
				if(referrer.contains("renvadex%3A%2F")) {
					url = URLDecoder.decode(referrer, "utf-8");
				} else {
					url = referrer;
				}
				Logger.logMessage("InstallReferrer", url);
				if (null != url) {
					Intent schemeIntent = new Intent(Intent.ACTION_VIEW);
					schemeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					schemeIntent.addCategory("android.intent.category.DEFAULT");
					schemeIntent.addCategory("android.intent.category.BROWSABLE");
					schemeIntent.setData(android.net.Uri.parse(url));
					schemeIntent.putExtra("ad_channel_source", "ad_channel_source_google");
					context.startActivity(schemeIntent);
					AdTracker.setReferrerLaunched(true);
				}
			}
		}
		catch(Exception ex){
			Logger.logException("InstallReferrer", ex);
		}
	}

}
