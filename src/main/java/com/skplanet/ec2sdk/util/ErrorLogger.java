package com.skplanet.ec2sdk.util;

import android.util.Log;

/** Logs errors of the chat SDK that the callers handle themselves. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
