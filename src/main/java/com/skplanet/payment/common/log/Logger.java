/*
 * Static shortcuts to android.util.Log that log every message under one fixed tag; d and debug log
 * at debug level, and e and error log at error level.
 */
package com.skplanet.payment.common.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "PaymentAgent";

    /**
     * Private, so the class is used only through its static methods.
     */
    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
