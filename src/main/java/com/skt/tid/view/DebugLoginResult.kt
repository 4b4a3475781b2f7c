/*
 * Implements ILoginResult by passing each success string and each failure response straight to
 * Debug.d for logging.
 */
package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug

class DebugLoginResult : ILoginResult {

    override fun onResponse(data: String) {
        Debug.d(data)
    }
    override fun onFailure(throwable: ErrorResponse) {
        Debug.d(throwable)
    }

}
