/*
 * Shows the vertical gate through Intro only when the path is exactly "open". Any other path,
 * including "open/", returns false, and an exception from the call is logged and also returns
 * false.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.intro.Intro
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog

/**
 * `app://verticalGate/open` 처리 (버티컬 게이트 열기)
 */
class VerticalGateSchemeHandler : SchemeHandler {
    private val TAG = "VerticalGateSchemeHandler"
    private val openAction = "open"

    override val prefix = "verticalGate"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        return try {
            if (path != openAction) return false
            Intro.instance.showVerticalGate()
            true
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }
}
