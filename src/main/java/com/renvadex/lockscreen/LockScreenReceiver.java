/*
 * Handles two broadcasts for the lock screen. On device unlock, while the manager is enabled, it
 * acts on the ad left from the lock screen, completes any pending ad and opens any pending URL,
 * clearing each in the manager once handled. On a package install it reports the package to the
 * manager and, when it matches the current install ad, records the install. Exceptions are logged,
 * not rethrown.
 */
package com.renvadex.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvadex.Mobile11stApplication;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.renvadex.util.AppLog;

public class LockScreenReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	AppLog.logDebug("LockScreenInstance", intent.getAction());
    	try {
    		// A null runningInstance while the feature is enabled makes the manager restart before
    		// the broadcast is handled.
    		if(Mobile11stApplication.runningInstance  == null && LockScreenManager.getInstance().isEnabled())
    			LockScreenManager.getInstance().restart();
    		
    		if(LockScreenManager.getInstance().isEnabled() && Intent.ACTION_USER_PRESENT.equals(action)){
				Mobile11stApplication.userPresent = true;
    			LockScreenAd ad = LockScreenManager.getInstance().getCurrentAd();
    			if(ad != null) {
    				// Ads not from the "our" source get onUnlocked and then launch; "our" ads run
    				// only when they have a handler and their type is also "our". The current ad
    				// is cleared in both cases, so one unlock acts on it once.
    				if(!"our".equals(ad.adSource)) {
    					ad.onUnlocked();
	    				ad.launch();
    				} else if(ad.handler != null && "our".equals(ad.getType())) {
    					ad.handler.click();
    				}
    				LockScreenManager.getInstance().setCurrentAd(null);
    			}
    			
    			ad = LockScreenManager.getInstance().getPendingAd();
    			if(ad != null && ad.handler != null) {
    				ad.handler.complete(true);
    				LockScreenManager.getInstance().setPendingAd(null);
    			}
    			
    			final String pendingUrl = LockScreenManager.getInstance().getPendingUrl();
    			if(pendingUrl != null){
    				// Clearing before starting the activity keeps a later unlock from opening the
    				// same URL again.
    				LockScreenManager.getInstance().setPendingUrl(null);
    				Intent mainIntent = new Intent(Intent.ACTION_VIEW);
    				// A receiver's Context is not an Activity, so NEW_TASK is needed to start one;
    				// CLEAR_TASK also clears any existing task the new activity joins.
    				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    				mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
    				mainIntent.addCategory(Intent.CATEGORY_BROWSABLE);
    				mainIntent.setData(Uri.parse(pendingUrl));
    				context.startActivity(mainIntent);
    			}
    			
    			
			} 
    		if(Intent.ACTION_PACKAGE_ADDED.equals(action)){
    			LockScreenManager.getInstance().onPackageChanged();
    			LockScreenAd ad = LockScreenManager.getInstance().getInstallAd();
    			if(ad != null){
    				// The intent data is a package Uri such as "package:com.example.app"; the last
    				// ':' token gives "com.example.app".
    				String[] tokens = intent.getData().toString().split(":");
    				String packageName = tokens[tokens.length - 1 ];
    				if(ad.packageName.equals(packageName)) {
    		            ad.onInstalled(context, ad.payload);
    		            // A match also clears the manager's next ad.
    		            LockScreenManager.getInstance().setNextAd(null);
    				}
    			}
    			
    			String[] tokens = intent.getData().toString().split(":");
				String packageName = tokens[tokens.length - 1 ];
    			// Runs for every added package, whether or not it matched the install ad.
    			LockScreenManager.getInstance().onPackageInstalled(packageName);
    		}
    	}catch(Exception e){
    		AppLog.logError("LockScreenInstance", e);
    	}
    }
}
