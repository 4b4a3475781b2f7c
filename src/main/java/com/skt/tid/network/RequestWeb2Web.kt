/*
 * Refreshes the token with the stored refresh token, then calls the authorize endpoint with GET
 * and a Bearer header built from the new access token. A failed refresh is returned unchanged, a
 * refresh with no access token becomes NO_TOKEN, and the endpoint's reply becomes either an OK
 * result carrying the raw text or an AuthResult built from the failed response.
 */
package com.skt.tid.network

import android.content.Context
import com.skt.tid.TidAuthLib
import com.skt.tid.TidStringBuilder
import com.skt.tid.network.builder.AuthorizeRequestBuilder
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug

suspend fun requestWeb2Web(
    repository: AuthRepository,
    context: Context?,
    builder: AuthorizeRequestBuilder?,
    requestContext: TidAuthLib.RequestContext
): AuthResult {
    val refreshTokenResult =
        repository.refreshAuthorizeWithRefreshToken(context, null, null, null, false)

    if (!ErrorResponse.OK(refreshTokenResult)) {
        return refreshTokenResult
    }

    if (refreshTokenResult.tokenInfo?.accessToken == null) {
        return AuthResult(ErrorResponse.Code.NO_TOKEN.errorResponse)
    }

    Debug.d("access_token is valid -> requestForAccessToken")

    val headers = HashMap<String, String>()

    headers["Authorization"] =
        TidStringBuilder.startBuilder("Bearer ")
            .append(refreshTokenResult.tokenInfo?.accessToken)
            .toString()

    val url = "/oidc/v20/authorize"

    requestContext.setRequestParams(url, builder)

    val response = repository.sendRequest(
        context,
        url,
        "GET",
        headers,
        builder
    )
    // HTTP_SUCCESS alone picks the branch; the body is handed back unparsed as responseString.
    return if (response.HTTP_SUCCESS) {
        AuthResult(ErrorResponse(ErrorResponse.Code.OK), responseString = response.response)
    } else {
        AuthResult(response)
    }
}
