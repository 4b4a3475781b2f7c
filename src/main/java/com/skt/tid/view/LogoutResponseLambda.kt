/*
 * Wraps an AuthLogoutResult with a fixed ErrorResponse so that invoking it from a coroutine
 * delivers that response through onResponse.
 */
package com.skt.tid.view

import com.skt.tid.network.response.ErrorResponse

internal class LogoutResponseLambda (
    private val result: AuthLogoutResult,
    private val response: ErrorResponse
){
    suspend operator fun invoke() {
        result.onResponse(response)
    }
}
