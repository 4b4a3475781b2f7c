/*
 * Builds the authorize request for a login and opens it, either by handing it to another app
 * through a custom scheme or by loading it in a custom tab. AuthorizeRequestBuilder collects the
 * prompt, redirect URI, ACR, display, optional scopes, device info, an optional PKCE challenge and
 * the extra parameters. The builder is recorded in requestContext before its hashMap becomes the
 * query string of the final URL.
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
import com.skt.tid.utils.extension.isNotEmpty
import com.skt.tid.utils.extension.openScheme
import com.skt.tid.view.AuthFailResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

suspend fun TidAuthLib.launchLogin(
    coroutineDispatcher: CoroutineContext,
    context: Context,
    lib: TidAuthLib,
    request: LoginRequestData,
    display: AuthorizeConstants.DISPLAY,
    callbackScopes: Set<String>?,
    extraParam: Map<String, String>?,
    requestContext: TidAuthLib.RequestContext,
    appToAppLogin: Boolean,
    authFailResult: AuthFailResult
) = withContext(coroutineDispatcher) {
    val authRepository = AuthRepository()

    val clientId = lib.clientId
    val qrCodeReadFlag = extraParam?.get("qr_login_code").isNotEmpty()
    val builder = AuthorizeRequestBuilder(clientId)
        .setPrompt(AuthorizeConstants.PROMPT.LOGIN)
        .setRedirectUri(request.redirectUri)
        .setAcrValues(AuthorizeConstants.ACR.LOGIN)
        .setDisplay(display)
    if (callbackScopes != null && callbackScopes.isNotEmpty())
        builder.setScope(callbackScopes)

    // The device info is set again together with an app key hash taken from the package name and
    // the builder's own nonce.
    builder.setDeviceInfo(
        builder.deviceInfo,
        Utils.getAppKeyHashValue(context.packageName, builder.nonce, context.packageManager)
    )

    // A PKCE challenge is added only when a non-blank code verifier is present; the challenge is
    // the SHA-256 encoding of that verifier.
    request.codeVerifier?.takeIf { it.isNotBlank() }?.run {
        builder.setCodeChallengeMethod()
        builder.setCodeChallenge(PKCEHelper.getEncodeSha256(request.codeVerifier!!))
    }
    // Works on a copy, so the caller's map is left as it was; qr_login_code is renamed to
    // user_code, e.g. {qr_login_code=abc, x=1} becomes {x=1, user_code=abc}.
    extraParam?.toMutableMap()?.apply {
        remove("qr_login_code")?.let {
            put("user_code", it)
        }
    }?.let {
        builder.setParams(it.toMap())
    }

    // Stored under the authorize path even when the QR endpoint is chosen below.
    requestContext.setRequestParams("/oidc/v20/authorize", builder)
    val url =
        AuthRepository.apiUrl + NetworkHelper.UrlBuilder(if (qrCodeReadFlag) "/oidc/v20/qr/read" else "/oidc/v20/authorize").apply {
            label = "GET"
            queryParams = builder.hashMap
        }

        .buildUrl()
    Debug.d("Login URL : $url")

    // Every "authorize?" in the URL becomes "provider?"; a QR read URL has no such text, so it is
    // passed on unchanged.
    if (appToAppLogin) {
        val appUrl =
            StringBuilder("tid.provider://tidauth.aos/app2app?url=")
                .append(
                    url.replace(
                        "authorize?",
                        "provider?"
                    )
                )
                .toString()

        context.openScheme(appUrl, authFailResult)
    } else {
        lib.loadTidCustomTab(context, url)
    }
}
