package com.renvadex.review.movie;

import android.util.Log;

/**
 * Log calls of the movie recorder, written to logcat under the caller's tag.
 */
public final class SLog {
    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void w(String tag, String msg) { Log.w(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
