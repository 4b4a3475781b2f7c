/*
 * Logs a Throwable through SKPAdLog.e under SessionRepositoryImpl.TAG, with one shared INSTANCE
 * used as an Rx error callback.
 */
package com.skplanet.lib.session.data.repository

import com.skplanet.lib.SKPAdLog

internal class ErrorLogFunction : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        logError(e)
    }

    private fun logError(e: Throwable) {
        SKPAdLog.e(SessionRepositoryImpl.TAG, e)
    }

    companion object {
        val INSTANCE = ErrorLogFunction()
    }
}
