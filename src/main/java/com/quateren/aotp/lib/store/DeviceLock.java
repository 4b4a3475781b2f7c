package com.quateren.aotp.lib.store;

/** Gives the key that binds stored account keys to this device or application. */
public interface DeviceLock {
	String getKey() throws Exception;
}
