package com.skt.tid

import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug
import com.skt.tid.view.AuthLogoutResult

/**
 * An implementation of [AuthLogoutResult] that only logs the result.
 */
class LogoutLogger : AuthLogoutResult {
    override fun onFailure(errorResponse: ErrorResponse) {
        // Failures are logged through onResponse, the same way as other results.
        onResponse(errorResponse)
    }

    override fun onResponse(errorResponse: ErrorResponse?) {
        Debug.d("logout result : $errorResponse")
    }
}
