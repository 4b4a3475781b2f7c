/*
 * Receiver for errors that ErrorLogger forwards, with a processed flag.
 */
package com.renvadex.review.log;

public interface ErrorLogListener {
    public abstract void onError(String tag, String message, Throwable e, boolean processed);
}
