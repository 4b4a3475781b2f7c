/*
 * Supplies app and device details (maker, model, OS release, device id, version code and name), an
 * enabled flag, a stored resource-update time and a delayed app exit, all from one lazily created
 * shared instance. Version code and name are cached in static fields of Mobile11stApplication, so
 * after the first successful lookup every caller gets the same values. The device id is cached on
 * this instance instead.
 */
package com.renvadex.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.renvadex.Mobile11stApplication;
import com.renvadex.util.AppLog;
import com.renvadex.util.DeviceUtil2;

public class HybridConfigManager {
	static public HybridConfigManager instance;
	public int versionCode = 0;
	public String versionName = null;
	public String deviceId = null;
	public boolean enabled = false;


	public HybridConfigManager() {
	}

	static public HybridConfigManager getInstance() {
		if (instance == null) {
			instance = new HybridConfigManager();
		}

		return instance;
	}

	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getDeviceId(Context context) {
		// A null result from DeviceUtil2 is not cached, so the lookup runs again on the next call.
		if (deviceId == null) {
			deviceId = DeviceUtil2.getDeviceId(context);
		}
		return deviceId;
	}

	public int getVersionCode(Context context) {
		try {
			// A code of 10000 or more loses its last two digits. For example, 1234567 / 10000 =
			// 123, which is positive, so the stored value is 12345. A code of 9876 gives 0 and is
			// kept as is. The cached value is reused on later calls.
			if (Mobile11stApplication.shortVersionCode <= 0) {
				int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				int length = versionCode/10000;

				if (length > 0) {
					Mobile11stApplication.shortVersionCode = versionCode/100;
				} else {
					Mobile11stApplication.shortVersionCode = versionCode;
				}
			}
			this.versionCode = Mobile11stApplication.shortVersionCode;
		} catch (Exception e) {
			AppLog.logError("shop-HBConfigManager",
					"Fail to getVersionCode." + e);
		}
		// The block-local versionCode is out of scope here, so this returns the field. On failure
		// that is the last good value, or 0 before any success.
		return versionCode;
	}

	public String getVersionName(Context context) {
		try {
			if (Mobile11stApplication.versionName == null) {
				Mobile11stApplication.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
			this.versionName = Mobile11stApplication.versionName;
		} catch (Exception e) {
			AppLog.logError("shop-HBConfigManager",
					"Fail to getVersionName." + e);
		}
		return versionName;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	public void saveResourceUpdateTime(Context context, long time) {
		SharedPreferences preferences = context.getSharedPreferences("RENVADEX_SETTING", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		
		editor.putLong("SETTING_RESOURCE_UPDATE_TIME", time);
		// commit writes synchronously, so the time is on disk before this method returns.
		editor.commit();
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The Activity is held by the posted Runnable until the delay ends. finishAffinity then runs
	 * on the main thread.
	 */
	public void terminate(final Activity activity, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				activity.finishAffinity();
			}
		}, delayMillis);
	}
}
