/*
 * Writes warnings and errors to the Android log under the fixed tag RakeAPI; error also passes its
 * throwable.
 */
package com.ixlefen.android.rkmetrics.util;

import android.util.Log;

/** Rake 로그 출력 */
public class Logger {
	private static final String TAG = "RakeAPI";

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message, Throwable e) {
		Log.e(TAG, message, e);
	}
}
