/*
 * Forwards errors to one listener held in a static field, and errors logged while no listener is
 * set are dropped.
 */
package com.renvadex.review.log;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();
    public static ErrorLogListener listener;

    public static final void setListener(ErrorLogListener listener) {
        ErrorLogger.listener = listener;
    }

    /**
     * Tag, message and throwable must be non-null, and the listener is copied to a local so a
     * concurrent setListener cannot null it between the check and the call.
     */
    public static final void logError(String tag, String message, Throwable e, boolean processed) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(e, "e");
        ErrorLogListener errorLogListener = listener;
        if (errorLogListener != null) {
            errorLogListener.onError(tag, message, e, processed);
        }
    }
}
