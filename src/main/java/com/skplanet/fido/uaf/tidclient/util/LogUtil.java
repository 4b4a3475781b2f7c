/*
 * Forwards each message to android.util.Log under the caller's tag; the short and long names at a
 * level (d and debug, i and info, w and warn) do the same, and print logs at debug under the fixed
 * tag "LogUtil".
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.util.Log;

/** Log of the UAF client bridge. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void print(String message) {
        Log.d("LogUtil", String.valueOf(message));
    }
}
