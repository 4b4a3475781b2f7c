/*
 * Opens a URL in the library's web view using the stored access token.
 */
package com.skt.tid

import android.content.Context
import com.skt.tid.model.TokenStore
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.view.ILoginResult

suspend fun TidAuthLib.loadTokenWebView(
    context: Context,
    lib: TidAuthLib,
    authFailResult: ILoginResult,
    url: String
) {
    val tokenInfo = TokenStore(context).loadToken()

    // With no stored token, no web view is opened and NO_TOKEN is reported.
    if (tokenInfo != null) {
        lib.loadTidWebView(context, url, tokenInfo.accessToken)
    } else {
        lib.sendFailResult(ErrorResponse.Code.NO_TOKEN.errorResponse, authFailResult)
    }
}
