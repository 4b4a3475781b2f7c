/*
 * Wraps android.util.Log at the info, error and debug levels. Each call is dropped unless
 * BuildInfo.ENABLE_LOG is true, and it is false, so nothing prints.
 */
package com.rallelix.selvyocr.idcard.util;

import android.util.Log;

public class RalleLixLog {

	/**
	 * 정보 로그를 출력한다.
	 */
	public static void i(String tag, String msg) {
		if (BuildInfo.ENABLE_LOG == true) {
			Log.i(tag, msg);
		}
	}

	/**
	 * 에러 로그를 출력한다.
	 */
	public static void e(String tag, String msg) {
		if (BuildInfo.ENABLE_LOG == true) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 디버그 로그를 출력한다.
	 */
	public static void d(String tag, String msg) {
		if (BuildInfo.ENABLE_LOG == true) {
			Log.d(tag, msg);
		}
	}
}
