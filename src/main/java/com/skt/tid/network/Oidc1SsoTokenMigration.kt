/*
 * Migrates a stored SSO token pair through the repository when one is present, returning
 * noTokenResponse both when the pair is null and when the repository call yields null, so the
 * caller always gets a non-null AuthResult.
 */
package com.skt.tid.network

import android.content.Context
import com.skt.tid.TidAuthLib
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.network.response.AuthResult
import com.skt.tid.oidc1.common.ValuePair
import com.skt.tid.view.TokenInfoResult

suspend fun migrateSsoToken(
    repository: AuthRepository,
    context: Context,
    clientId: String,
    loginData: LoginRequestData,
    oidc1SsoToken: ValuePair?,
    noTokenResponse: AuthResult,
    callback: TokenInfoResult,
    exceptionHandler: TidAuthLib.RequestContext
): AuthResult {
    return oidc1SsoToken?.let { sso ->
        repository.migrateWithSsoToken(context, clientId, loginData, sso, callback, exceptionHandler) ?: noTokenResponse
    } ?: noTokenResponse
}
