package skt.tmall.mobile.util;

import com.renvadex.util.AppLog;

/**
 * Log of the older package under the name its callers use: every call goes to AppLog.
 */
public class LogUtil {
    public static void d(String tag, Object msg) { AppLog.d(tag, msg); }

    public static void e(Object msg) { AppLog.e(msg); }

    public static void e(String tag, Object msg) { AppLog.e(tag, msg); }

    public static void logException(Object msg) { AppLog.logException(msg); }
}
