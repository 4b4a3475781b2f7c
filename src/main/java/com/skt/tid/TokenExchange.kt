/*
 * Trades an authorization code for tokens through AuthRepository.requestResource and passes the
 * outcome to lib.sendResult.
 */
package com.skt.tid

import android.content.Context
import com.skt.tid.model.TokenStore
import com.skt.tid.network.AuthRepository
import com.skt.tid.view.AuthFailResult

suspend fun TidAuthLib.exchangeToken(
    context: Context,
    lib: TidAuthLib,
    code: String,
    state: String,
    nonce: String,
    requestContext: TidAuthLib.RequestContext,
    appToAppLogin: Boolean,
    redirectionUri: String,
    authFailResult: AuthFailResult
) {
    // The stored token, if there is one, goes to the request together with the code, state and
    // nonce.
    val tokenInfo = TokenStore(context).loadToken()
    val authRepository = AuthRepository()
    val result = authRepository.requestResource(
        context = context,
        clientId = lib._clientId,
        code = code,
        tokenInfo = tokenInfo,
        state = state,
        nonce = nonce,
        requestContext = requestContext,
        lastLoginCheck = false,
        appToAppLogin = appToAppLogin,
        redirectionUri = redirectionUri
    )
    // Called with false as its third argument, in step with lastLoginCheck = false above.
    lib.sendResult(result, authFailResult, false)
}
