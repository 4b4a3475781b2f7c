/*
 * Supplies the device's ANDROID_ID setting as the lock key, read once in the constructor; when the
 * setting is null, the fixed string "emulator" is used instead.
 */
package com.quateren.aotp.lib.store;

import android.content.Context;
import android.provider.Settings;

public class SystemDeviceLock extends DefaultDeviceLock {

	private String deviceKey = null;

	public SystemDeviceLock(Context context) {
		deviceKey = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceKey == null)
			deviceKey = "emulator";
	}

	@Override
	public String getKey() {
		return deviceKey;
	}
}
