package skt.tmall.mobile.util;

import com.renvadex.util.AppLog;

/**
 * Log of the older package under the name its callers use: every call goes to AppLog.
 */
public class AppLogger {
    public static void log(String tag, Object msg) { AppLog.log(tag, msg); }

    public static void e(Object msg) { AppLog.e(msg); }

    public static void e(String tag, Object msg) { AppLog.e(tag, msg); }

    public static void error(String tag, Object msg) { AppLog.error(tag, msg); }
}
