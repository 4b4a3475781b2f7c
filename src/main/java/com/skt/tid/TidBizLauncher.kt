/*
 * Builds the tidBiz authorize request, which always uses the NATIVEVIEW display, and loads it in a
 * custom tab. The builder first gets the login prompt, ACR, device info and an optional PKCE
 * challenge. The required service is then added, and the result is recorded in requestContext
 * before its hashMap becomes the query string.
 */
package com.skt.tid

import android.content.Context
import com.skt.tid.constants.AuthorizeConstants
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.builder.AuthorizeRequestBuilder
import com.skt.tid.network.NetworkHelper
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.utils.Debug
import com.skt.tid.utils.PKCEHelper
import com.skt.tid.utils.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

suspend fun TidAuthLib.launchTidBiz(
    coroutineDispatcher: CoroutineContext,
    context: Context,
    lib: TidAuthLib,
    request: LoginRequestData,
    requiredService: String,
    requestContext: TidAuthLib.RequestContext
) = withContext(coroutineDispatcher) {
    val authRepository = AuthRepository()

    val clientId = lib.clientId
    val builder = AuthorizeRequestBuilder(clientId)
        .setPrompt(AuthorizeConstants.PROMPT.LOGIN)
        .setRedirectUri(request.redirectUri)
        .setAcrValues(AuthorizeConstants.ACR.LOGIN)
        .setDisplay(AuthorizeConstants.DISPLAY.NATIVEVIEW)

    // Adds the device info along with an app key hash built from the package name and the
    // builder's nonce.
    builder.setDeviceInfo(
        builder.deviceInfo,
        Utils.getAppKeyHashValue(context.packageName, builder.nonce, context.packageManager)
    )

    // The challenge is set only when the code verifier is not blank.
    request.codeVerifier?.takeIf { it.isNotBlank() }?.run {
        builder.setCodeChallengeMethod()
        builder.setCodeChallenge(PKCEHelper.getEncodeSha256((request.codeVerifier!!)))
    }
    // The returned builder is used from here on, both for requestContext and for the query
    // parameters.
    val serviceBuilder = builder.setRequiredService(requiredService)

    requestContext.setRequestParams("/oidc/v20/tidBiz", serviceBuilder)
    val url =
        (AuthRepository.apiUrl + (NetworkHelper.UrlBuilder("/oidc/v20/tidBiz").apply {
            label = "GET"
            queryParams = serviceBuilder.hashMap
        }).buildUrl())
    Debug.d("tidBiz URL : $url")
    lib.loadTidCustomTab(context, url)
}
