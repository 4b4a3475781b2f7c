// Stand-in for the device pass SDK's log helper: writes to android.util.Log.
package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

public final class sdkLog {
    private sdkLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
