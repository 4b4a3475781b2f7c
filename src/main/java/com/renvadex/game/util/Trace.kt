/*
 * Declares five abstract logging calls and maps every other name onto them by default, so an
 * implementation needs to supply only those five.
 */
package com.renvadex.game.util

/** The game module's logger, set by the app (LoggerImpl) through TraceHolder. */
interface Trace {
    fun logWarning(message: String, throwable: Throwable)
    fun logThrowable(throwable: Throwable)
    fun d(tag: String, message: String)
    fun e(tag: String, message: String)
    fun v(tag: String, message: String)

    /**
     * A null message is logged as an empty string through d.
     */
    fun debug(tag: String, message: String?) = d(tag, message.orEmpty())
    fun logDebug(tag: String, message: String) = d(tag, message)
    fun verbose(tag: String, message: String) = v(tag, message)
    fun error(tag: String, message: String) = e(tag, message)
    /**
     * The three Throwable forms all end in logWarning, passing the tag as its message.
     */
    fun error(tag: String, throwable: Throwable) = logWarning(tag, throwable)
    fun logError(tag: String, throwable: Throwable) = logWarning(tag, throwable)
    fun logException(tag: String, throwable: Throwable) = logWarning(tag, throwable)
}
