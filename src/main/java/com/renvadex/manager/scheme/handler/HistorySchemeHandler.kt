/*
 * Passes a back, reload or refresh command to SchemeManager.handleHistory along with the request's
 * view and activity. It returns false when the activity is null, when the path is any other value,
 * or when the call throws.
 */
package com.renvadex.manager.scheme.handler

import com.renvadex.manager.SchemeManager
import com.renvadex.manager.scheme.SchemeHandler
import com.renvadex.manager.scheme.SchemeRequest
import com.renvadex.util.AppLog

/**
 * `app://history/back`, `app://history/reload`, `app://history/refresh` 처리.
 * back/reload/refresh 호출을 위임한다.
 */
class HistorySchemeHandler : SchemeHandler {
    private val TAG = "HistorySchemeHandler"
    private val backAction = "back"
    private val reloadAction = "reload"
    private val refreshAction = "refresh"

    override val prefix = "history"

    override fun handlePath(request: SchemeRequest, path: String): Boolean {
        val activity = request.activity ?: return false
        return try {
            // The path must match exactly, so "back/" with a trailing slash returns false.
            when (path) {
                backAction, reloadAction, refreshAction -> {
                    SchemeManager.instance.handleHistory(request.view, path, activity)
                    true
                }
                else -> false
            }
        } catch (e: Exception) {
            AppLog.e(TAG, e)
            false
        }
    }
}
