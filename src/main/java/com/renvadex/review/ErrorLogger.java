/*
 * Forwards review-module error reports unchanged to the app-wide AppLog logger, passing title,
 * key, throwable and flag straight through.
 */
package com.renvadex.review;

import com.renvadex.review.log.ErrorLogListener;
import com.renvadex.util.AppLog;

public final class ErrorLogger implements ErrorLogListener {
    @Override
    public void onError(String title, String key, Throwable e, boolean flag) {
        AppLog.logger.logError(title, key, e, flag);
    }
}
