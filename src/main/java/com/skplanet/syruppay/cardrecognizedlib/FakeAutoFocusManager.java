package com.skplanet.syruppay.cardrecognizedlib;

import android.content.Context;
import android.hardware.Camera;

/** Autofocus callback that records whether the lens is still moving, so preview frames wait for focus. */
public class FakeAutoFocusManager implements Camera.AutoFocusCallback {
	private final Context mContext;
	private final Camera mCamera;
	private volatile boolean mFocusIsMoving;

	public FakeAutoFocusManager(Context context, Camera camera) {
		mContext = context;
		mCamera = camera;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		mFocusIsMoving = false;
	}

	public boolean isFocusIsMoving() {
		return mFocusIsMoving;
	}

	public void setFocusIsMoving(boolean moving) {
		mFocusIsMoving = moving;
	}
}
