/*
 * Writes debug and error lines to the Android log under one tag.
 */
package com.skplanet.ec2sdk.util;

import android.util.Log;

/** The chat SDK's debug log. */
public final class ChatLog {
    private static final String TAG = "ChatLog";

    private ChatLog() {
    }

    public static void log(Object message) {
        // String.valueOf turns null into "null", because Log needs a non-null message.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
