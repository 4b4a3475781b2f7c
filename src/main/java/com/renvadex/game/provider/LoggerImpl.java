/*
 * Adapts the Trace interface to the app's AppLog logger, forwarding each call to a logger method.
 */
package com.renvadex.game.provider;

import com.renvadex.game.util.Trace;
import com.renvadex.util.AppLog;

public final class LoggerImpl implements Trace {
    @Override
    public void logWarning(String message, Throwable throwable) {
        // Wraps the throwable in a new Exception, so logException always receives an Exception
        // even when given an Error; the original becomes its cause.
        AppLog.logger.logException(message, new Exception(throwable));
    }

    @Override
    public void logThrowable(Throwable throwable) {
        AppLog.logger.logThrowable(throwable);
    }

    @Override
    public void d(String tag, String message) {
        AppLog.logger.logDebug(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        AppLog.logger.logError(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        AppLog.logger.logInfo(tag, message);
    }
}
