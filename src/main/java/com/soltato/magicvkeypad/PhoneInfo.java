package com.soltato.magicvkeypad;

import android.content.Context;
import android.content.res.Configuration;

/** The device's screen class: a tablet gets the large keypad layouts. */
class PhoneInfo {
	private final Context context;

	PhoneInfo(Context context) {
		this.context = context;
	}

	boolean isTablet() {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
