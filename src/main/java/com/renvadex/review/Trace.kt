package com.renvadex.review

import com.renvadex.util.AppLog

/** Error trace of the photo review screens, written to the app log. */
object Trace {
    @JvmStatic
    fun e(tag: String?, msg: Any?) = AppLog.e(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: Any?, tr: Throwable?) = AppLog.e(tag, msg, tr)
}
