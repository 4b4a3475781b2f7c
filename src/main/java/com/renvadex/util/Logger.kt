/*
 * Relays every logging call and flag read to AppLog, so Java and Kotlin callers can use Logger's
 * names and get AppLog's behaviour. Each function's parameters pass straight through, and its
 * return value is AppLog's. The three logger fields copy the AppLog.logger reference once, when
 * the companion initializes. The flag properties are getters instead, so each read asks AppLog
 * again. The top-level logger val at the end of the file is also copied once.
 */
package com.renvadex.util

/**
 * The same logger as AppLog under the name part of the callers use: every call goes to AppLog.
 */
class Logger {
    companion object {
        @JvmField val logger = AppLog.logger
        @JvmField val instance = AppLog.logger
        @JvmField val INSTANCE = AppLog.logger
        /**
         * Custom getters, not stored values, so a change to an AppLog flag shows on the next read
         * here.
         */
        @JvmStatic val isDebugEnabled get() = AppLog.debugEnabled
        @JvmStatic val isTraceEnabled get() = AppLog.traceEnabled
        @JvmStatic val isWarningEnabled get() = AppLog.warningEnabled
        @JvmStatic val deviceInfoEnabled get() = AppLog.deviceInfoEnabled
        /**
         * debugEnabled and enabled both return AppLog.debugEnabled; there is no separate switch
         * behind enabled.
         */
        @JvmStatic val debugEnabled get() = AppLog.debugEnabled
        @JvmStatic val enabled get() = AppLog.debugEnabled
        /**
         * Each overload here matches an AppLog overload one to one, so the argument types a caller
         * passes pick the same overload on AppLog.
         */
        @JvmStatic fun debug(sTag: String?, sMsg: Any?) = AppLog.debug(sTag, sMsg)
        @JvmStatic fun logException(sTag: String?, ex: Throwable?) = AppLog.logException(sTag, ex)
        @JvmStatic fun error(sTag: String?, sMsg: Any?) = AppLog.error(sTag, sMsg)
        @JvmStatic fun logThrowable(e: Throwable?) = AppLog.logThrowable(e)
        /**
         * doError is passed through untouched; what it changes is decided in AppLog.
         */
        @JvmStatic fun logWithThrowable(sTag: String?, sMsg: String?, ex: Throwable?, doError: Boolean) = AppLog.logWithThrowable(sTag, sMsg, ex, doError)
        @JvmStatic fun info(sTag: String?, sMsg: Any?) = AppLog.info(sTag, sMsg)
        /**
         * This four-argument w is distinct from the one- and two-argument w overloads further
         * down, which take Any? messages.
         */
        @JvmStatic fun w(sTag: String?, msg: String?, ex: Throwable?, doError: Boolean) = AppLog.w(sTag, msg, ex, doError)
        @JvmStatic fun logError(sTag: String?, msg: String?, ex: Throwable?, doError: Boolean) = AppLog.logError(sTag, msg, ex, doError)
        /**
         * Three logException overloads share the name and differ only by arity: message only, tag
         * and Throwable, or tag, message and Throwable.
         */
        @JvmStatic fun logException(msg: Any?) = AppLog.logException(msg)
        @JvmStatic fun logException(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.logException(sTag, msg, ex)
        @JvmStatic fun logThrowable(sTag: String?, msg: Any?) = AppLog.logThrowable(sTag, msg)
        /**
         * The short e, d, m and w names are aliases with the same relaying as the longer names.
         */
        @JvmStatic fun e(msg: Any?) = AppLog.e(msg)
        @JvmStatic fun e(sTag: String?, msg: Any?) = AppLog.e(sTag, msg)
        @JvmStatic fun e(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.e(sTag, msg, ex)
        @JvmStatic fun logError(msg: Any?) = AppLog.logError(msg)
        @JvmStatic fun logError(sTag: String?, msg: Any?) = AppLog.logError(sTag, msg)
        @JvmStatic fun error(msg: Any?) = AppLog.error(msg)
        @JvmStatic fun error(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.error(sTag, msg, ex)
        @JvmStatic fun logExceptionQuietly(msg: Any?) = AppLog.logExceptionQuietly(msg)
        @JvmStatic fun logExceptionQuietly(sTag: String?, msg: Any?) = AppLog.logExceptionQuietly(sTag, msg)
        @JvmStatic fun printStackTrace(msg: Any?) = AppLog.printStackTrace(msg)
        @JvmStatic fun printStackTrace(sTag: String?, msg: Any?) = AppLog.printStackTrace(sTag, msg)
        @JvmStatic fun logErrorWithThrowable(sTag: String?, msg: Any?) = AppLog.logErrorWithThrowable(sTag, msg)
        @JvmStatic fun logErrorWithThrowable(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.logErrorWithThrowable(sTag, msg, ex)
        @JvmStatic fun logFailure(msg: Any?) = AppLog.logFailure(msg)
        @JvmStatic fun fe(sTag: String?, msg: Any?) = AppLog.fe(sTag, msg)
        @JvmStatic fun logDebug(sTag: String?, msg: Any?) = AppLog.logDebug(sTag, msg)
        @JvmStatic fun d(sTag: String?, msg: Any?) = AppLog.d(sTag, msg)
        @JvmStatic fun d(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.d(sTag, msg, ex)
        @JvmStatic fun logMessage(sTag: String?, msg: Any?) = AppLog.logMessage(sTag, msg)
        @JvmStatic fun logMessage(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.logMessage(sTag, msg, ex)
        @JvmStatic fun log(msg: Any?) = AppLog.log(msg)
        @JvmStatic fun log(sTag: String?, msg: Any?) = AppLog.log(sTag, msg)
        @JvmStatic fun log(sTag: String?, msg: Any?, ex: Throwable?) = AppLog.log(sTag, msg, ex)
        @JvmStatic fun m(sTag: String?, msg: Any?) = AppLog.m(sTag, msg)
        @JvmStatic fun logInfo(sTag: String?, msg: Any?) = AppLog.logInfo(sTag, msg)
        @JvmStatic fun w(msg: Any?) = AppLog.w(msg)
        @JvmStatic fun w(sTag: String?, msg: Any?) = AppLog.w(sTag, msg)
        @JvmStatic fun logWarning(sTag: String?, msg: Any?) = AppLog.logWarning(sTag, msg)
        @JvmStatic fun warn(msg: Any?) = AppLog.warn(msg)
        @JvmStatic fun warn(sTag: String?, msg: Any?) = AppLog.warn(sTag, msg)
        @JvmStatic fun logVerbose(sTag: String?, msg: Any?) = AppLog.logVerbose(sTag, msg)
        @JvmStatic fun logTrace(sTag: String?, msg: Any?) = AppLog.logTrace(sTag, msg)
    }
}

/** The shared logger, as the util package's code names it. */
val logger = AppLog.logger
