/*
 * Sends log text and exceptions through LogRouter first. Whether a sink took them is passed to
 * ChoiceUtil.runIfEnabled, together with a fallback that prints to Logcat through
 * ChoiceUtil.runDeferred. Debug lines use the given tag, while errors use the tag MediaToolLogger.
 */
package com.renvadex.mediatool.util;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolLogger {
    public static final ToolLogger instance = new ToolLogger();
    public final void logDefault(String message) {
        logWithTag("MediaToolLogger", message);
    }
    /**
     * The message reaches LogRouter while the arguments are evaluated, before runIfEnabled is
     * called, so a set sink receives it whatever the fallback does.
     */
    public final void logWithTag(String tag, final String message) {
        ChoiceUtil.runIfEnabled(LogRouter.instance.logMessage(message), new Function0() {
            @Override
            public final Object invoke() {
                return ToolLogger.logDebugDeferred(message, tag);
            }
        });
    }
    public final void logException(final Exception e) {
        ChoiceUtil.runIfEnabled(LogRouter.instance.reportException(e), new Function0() {
            @Override
            public final Object invoke() {
                return ToolLogger.logErrorDeferred(e);
            }
        });
    }
    public static Unit logDebugDeferred(final String message, final String tag) {
        ChoiceUtil.runDeferred(false, new Function0() {
            @Override
            public final Object invoke() {
                return ToolLogger.printDebug(message, tag);
            }
        });
        return Unit.INSTANCE;
    }
    public static Unit printDebug(String message, String tag) {
        // Null messages print nothing.
        if (message != null) {
            Log.d(tag, message);
        }
        return Unit.INSTANCE;
    }
    public static Unit logErrorDeferred(final Exception exc) {
        ChoiceUtil.runDeferred(false, new Function0() {
            @Override
            public final Object invoke() {
                return ToolLogger.printError(exc);
            }
        });
        return Unit.INSTANCE;
    }
    /**
     * Only the exception's message is printed, without a stack trace, so an exception with a null
     * message prints nothing.
     */
    public static Unit printError(Exception exc) {
        String message = exc.getMessage();
        if (message != null) {
            Log.e("MediaToolLogger", message);
        }
        return Unit.INSTANCE;
    }
}
