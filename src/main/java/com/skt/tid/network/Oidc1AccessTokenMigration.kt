/*
 * Migrates a stored access token through the repository when one is present, returning
 * noTokenResponse both when the token is null and when the repository call yields null, so the
 * caller always gets a non-null AuthResult.
 */
package com.skt.tid.network

import android.content.Context
import com.skt.tid.TidAuthLib
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.view.TokenInfoResult

suspend fun migrateAccessToken(
    repository: AuthRepository,
    context: Context,
    clientId: String,
    loginData: LoginRequestData,
    oidc1AccessToken: TokenInfo?,
    noTokenResponse: AuthResult,
    callback: TokenInfoResult,
    exceptionHandler: TidAuthLib.RequestContext
): AuthResult {
    return oidc1AccessToken?.let { token ->
        repository.migrateWithAccessToken(context, clientId, loginData, token, callback, exceptionHandler) ?: noTokenResponse
    } ?: noTokenResponse
}
