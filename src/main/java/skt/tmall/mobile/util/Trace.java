package skt.tmall.mobile.util;

import com.renvadex.util.AppLog;

/**
 * Trace log of the older package under the name its callers use: every call goes to AppLog.
 */
public class Trace {
    public static boolean isDebug = AppLog.isDebug();

    public static void v(String tag, Object msg) { AppLog.logVerbose(tag, msg); }

    public static void d(String tag, Object msg) { AppLog.d(tag, msg); }

    public static void i(String tag, Object msg) { AppLog.logInfo(tag, msg); }

    public static void w(String tag, Object msg) { AppLog.w(tag, msg); }

    public static void e(String tag, Object msg) { AppLog.e(tag, msg); }

    public static void e(String tag, Object msg, Throwable ex) { AppLog.e(tag, msg, ex); }
}
