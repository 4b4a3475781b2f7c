/*
 * Turns a NetworkResponse into an ErrorResponse and tests an ErrorResponse for an expired access
 * token. Java callers reach these as static methods of NetworkResponseKt.
 */
@file:JvmName("NetworkResponseKt")

package com.skt.tid.network.response

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.skt.tid.exception.TidFallbackException
import com.skt.tid.network.response.ErrorResponse.Code.ERROR_EMPTY_RESULT
import com.skt.tid.network.response.ErrorResponse.Code.HTTP_IO_EXCEPTION

fun NetworkResponse?.convertToErrorResponse(): ErrorResponse {
    if(this == null){
        // A null receiver yields an ErrorResponse whose code and message are both null.
        return ErrorResponse()
    }
    return when {
        // This check runs before the body is read, so code 1003 always gives the network message,
        // whatever the body holds.
        code == HTTP_IO_EXCEPTION.code -> {
            ErrorResponse(code.toString(), HTTP_IO_EXCEPTION.message)
        }
        // JsonSyntaxException is rethrown unchanged, and any other failure is wrapped in
        // TidFallbackException. An empty body falls through to ERROR_EMPTY_RESULT.
        response.isNotEmpty() -> {
            try {
                Gson().fromJson(response, ErrorResponse::class.java)
            } catch (jsonSyntaxException: JsonSyntaxException) {
                throw jsonSyntaxException
            } catch (ex: Exception){
                throw TidFallbackException(ex)
            }
        }
        else -> ERROR_EMPTY_RESULT.errorResponse
    }
}

/**
 * 만료된 access token 오류인지 확인한다.
 */
fun ErrorResponse?.isInvalidAccessToken(): Boolean = ErrorResponse.Code.INVALID_ACCESS_TOKEN.equalsCode(this?.errorCode)

/**
 * The extension above already compiles to a static isInvalidAccessToken(ErrorResponse) with the
 * same signature, so this one needs a different JVM name.
 */
@JvmName("isInvalidAccessTokenOf")
fun isInvalidAccessToken(errorResponse: ErrorResponse?): Boolean = errorResponse.isInvalidAccessToken()
