package com.soltato.magicvkeypad;

import android.util.Log;

/** Keypad log; level 3 also logs the data that passes through the keypad. */
public final class Logger {
	public static int level = 0;

	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
