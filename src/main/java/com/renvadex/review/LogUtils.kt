package com.renvadex.review

import com.renvadex.util.AppLog

/** Error log of the photo review capture screens, written to the app log. */
object LogUtils {
    @JvmStatic
    fun error(tag: String?, msg: Any?) = AppLog.error(tag, msg)

    @JvmStatic
    fun logException(tag: String?, e: Throwable?) = AppLog.logException(tag, e)

    @JvmStatic
    fun logError(tag: String?, msg: String?, e: Throwable?) = AppLog.logError(tag, msg, e, true)
}
