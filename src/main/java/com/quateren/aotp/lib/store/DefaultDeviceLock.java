package com.quateren.aotp.lib.store;

/** Device lock used until the application sets its own: one fixed key, not bound to a device. */
public class DefaultDeviceLock implements DeviceLock {
	private static final String DEFAULT_KEY = "aotp-default-lock";

	@Override
	public String getKey() {
		return DEFAULT_KEY;
	}
}
