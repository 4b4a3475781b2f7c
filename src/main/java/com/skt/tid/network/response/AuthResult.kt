/*
 * Bundles one authentication outcome: an error response, token info, a raw result string and a
 * result map. Success is judged only from the error response's code.
 */
package com.skt.tid.network.response

import com.skt.tid.network.response.ErrorResponse.Code.ERROR_INTERNAL

data class AuthResult(
    var errorResponse: ErrorResponse? = null,
    var tokenInfo: TokenInfo? = null,
    var result: String? = null,
    var resultMap: Map<String, Any>? = null
) {
    /**
     * Only errorResponse is set here, from the response body. Parse errors thrown by
     * convertToErrorResponse escape this constructor.
     */
    constructor(networkResponse: NetworkResponse) : this(null, null) {
        errorResponse = networkResponse.convertToErrorResponse()
    }

    val internalError: ErrorResponse
        get() = ErrorResponse().apply {
            errorCode = ERROR_INTERNAL.code.toString()
            errorMessage = ERROR_INTERNAL.message
        }

    val isSuccess: Boolean
        get() = errorResponse?.isOk() ?: false
}
