/*
 * Holds one process-wide OnCuxCallback that receives every CuxEventAction passed to sendCuxEvent.
 * setCallback must run first, because sendCuxEvent calls the listener directly and throws
 * NullPointerException when none is set.
 */
package com.skplanet.ec2sdk.cux;

public class CuxEventCallback {
	public interface OnCuxCallback {
		void onEvent(CuxEventAction action);
	}

	private static CuxEventCallback uniqueInstance = null;

	private OnCuxCallback mCallback;

	public static CuxEventCallback getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new CuxEventCallback();
		}
		return uniqueInstance;
	}

	public void sendCuxEvent(CuxEventAction event) {
		this.mCallback.onEvent(event);
	}

	public void setCallback(OnCuxCallback callback) {
		this.mCallback = callback;
	}
}
