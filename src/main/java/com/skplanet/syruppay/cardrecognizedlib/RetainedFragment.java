/*
 * Keeps a flash on/off flag in a fragment that is retained across activity recreation, so a camera
 * screen can restore the flash state after a configuration change.
 */
package com.skplanet.syruppay.cardrecognizedlib;

import android.app.Fragment;
import android.os.Bundle;

public class RetainedFragment extends Fragment {
	private boolean mIsFlashOn = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// retain this fragment
		setRetainInstance(true);
	}

	public void setFlashMode(boolean isOn) {
		mIsFlashOn = isOn;
	}

	public boolean isFlashOn() {
		return mIsFlashOn;
	}
	
}
