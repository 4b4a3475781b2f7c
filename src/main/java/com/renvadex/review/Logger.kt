package com.renvadex.review

import com.renvadex.util.AppLog

/** Log of the photo pickers, written to the app log. */
object Logger {
    @JvmStatic
    fun log(tag: String?, msg: Any?) = AppLog.e(tag, msg)
}
