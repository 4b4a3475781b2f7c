/*
 * Filters SDK log calls against one static level: each method writes only when the level is at or
 * below its own index.
 */
package com.lannotra.pointplus.core;

/**
 * SDK 로그. 설정한 단계(setLogLevel) 이상만 android 로그에 남긴다: 0 xv, 1 v, 2 d, 3 w, 4 e.
 */
public class Log {
    private static final String TAG = "PointPlus";
    private static final String[] NAMES = {"xv", "v", "d", "w", "e"};
    /**
     * Any int is accepted, so 5 or more silences every method and 0 or less enables all of them.
     */
    private static int sLogLevel = 1;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    /** 모르는 이름이면 false 이고 단계는 그대로 */
    public static boolean setLogLevelByName(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            // The match ignores case, so "W" sets level 3.
            if (NAMES[i].equalsIgnoreCase(name)) {
                sLogLevel = i;
                return true;
            }
        }
        return false;
    }

    public static void xv(String message) {
        xv(message, null);
    }

    public static void xv(String message, Throwable e) {
        // xv writes at Android's verbose priority, like v, but only at level 0.
        if (sLogLevel <= 0) android.util.Log.v(TAG, message, e);
    }

    public static void v(String message) {
        if (sLogLevel <= 1) android.util.Log.v(TAG, message);
    }

    public static void d(String message) {
        d(message, null);
    }

    public static void d(String message, Throwable e) {
        if (sLogLevel <= 2) android.util.Log.d(TAG, message, e);
    }

    public static void w(String message) {
        if (sLogLevel <= 3) android.util.Log.w(TAG, message);
    }

    public static void e(String message, Throwable e) {
        if (sLogLevel <= 4) android.util.Log.e(TAG, message, e);
    }
}
