package com.skt.tid

import android.content.Context
import com.skt.tid.constants.AuthorizeConstants
import com.skt.tid.constants.LoginType
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.builder.AuthorizeRequestBuilder
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TidTokenInfo
import com.skt.tid.network.response.TidUserInfo
import com.skt.tid.utils.Debug
import com.skt.tid.utils.extension.buildCallbackUri
import com.skt.tid.utils.extension.hasValue
import com.skt.tid.model.TokenStore
import com.skt.tid.view.AuthFailResult
import com.skt.tid.view.ITidLoginProcessResult
import com.skt.tid.view.ResourceResult
import com.skt.tid.view.TokenInfoResult
import com.skt.tid.view.UserInfoResult
import com.skt.tid.view.WebResult
import com.skt.tid.view.vo.WebProcessResult

class TidAuthLib {
    class LoginProcessCallback(private val webResult: WebResult) : ITidLoginProcessResult {
        override fun onResult(result: WebProcessResult) {
            val errorCode = result.errorCode
            val errorMessage = result.errorMessage

            // Only a real error code is reported as an error. A missing code, UNKNOWN_RESULT or
            // EMPTY_RESULT falls through to the success path below.
            if (errorCode.hasValue() && errorCode != ErrorResponse.Code.UNKNOWN_RESULT.code.toString() && errorCode != ErrorResponse.Code.EMPTY_RESULT.code.toString()) {
                val errorResponse = ErrorResponse(errorCode, errorMessage)
                webResult.onResponse(response = errorResponse)
                return
            }

            val map = buildMap {
                // The template turns a null result into the text "null", so transaction_id is
                // always present.
                put("transaction_id", "${result.result}")
            }
            webResult.onResponse(map, null)
        }

        override fun onLoginResult(s: String) {
        }
    }

    class TokenInfoCallback(private val result: WebResult) : TokenInfoResult {
        override fun onResponse(info: TidTokenInfo) {
            result.onResponse(ErrorResponse.Code.USER_CANCEL.toMap(), null)
        }

        override fun onFailure(response: ErrorResponse) {
            result.onResponse(response.toMap(ErrorResponse.Code.INVALID_TOKEN), null)
        }
    }

    class FailResultSender(private val result: AuthFailResult, private val response: ErrorResponse?) {
        fun run() {
            // A WebResult receives the response even when it is null. Other results fall back to
            // internalError so onFailure always gets a value.
            if (result is WebResult) {
                result.onResponse(response = response)
            } else {
                result.onFailure(response ?: AuthResult().internalError)
            }
        }
    }

    class ResourceFetcher(
        private val context: Context,
        private val lib: TidAuthLib,
        private val result: WebResult,
        private val serviceType: String,
        private val extra: Map<String, String>?
    ) {
        suspend fun run() {
            // When no token or access token is stored, the request is never sent and NO_TOKEN is
            // reported.
            val accessToken = TokenStore(context).loadToken()?.accessToken
            if (accessToken != null) {
                val callbackUrl = context.buildCallbackUri("/resource")
                val callback = ResourceResultCallback(lib = lib, webResult = result, context = context, accessToken = accessToken)
                val query = buildMap {
                    put("client_id", lib.clientId)
                    put("callback_url", callbackUrl)
                    put("service_type", serviceType)
                    put("display", AuthorizeConstants.DISPLAY.NATIVEVIEW.type)
                    // A null deviceInfo is sent as the literal text "null", not omitted.
                    put("device_info", "${lib.deviceInfo?.toJson()}")
                }
                // Map plus keeps the right-hand value on duplicate keys, so entries in extra
                // override client_id, callback_url and the other base parameters.
                val url = lib.appendQueryString("/oidc/v20/services", query + (extra ?: emptyMap()))
                lib.launchForResource(context, callback, url, "GET", null, withAuthorization = true)
            } else {
                lib.sendFailResult(ErrorResponse.Code.NO_TOKEN.errorResponse, result)
            }
        }
    }

    class ResourceResultCallback(private val lib: TidAuthLib, private val webResult: WebResult, private val context: Context, private val accessToken: String) : ResourceResult {
        override fun onResponse(map: Map<String, Any>?, response: ErrorResponse?) {
            if (response == null) {
                Debug.d("success : $map")
                if (map == null) return
                var locationUrl = map.get("location")
                if (locationUrl != null) {
                    // The callback is registered before the web view loads, so the web flow's
                    // result reaches webResult.
                    lib.setPresentWebViewResultCallback(LoginType.APP_TO_WEB,  webResult)
                    lib.loadTidWebView(context, locationUrl.toString(), accessToken)
                } else {
                    return
                }
            } else {
                Debug.d("Error Code : ${response.errorCode}\n" + "Error Message : ${response.errorMessage}".trimMargin())
                lib.sendFailResult(response, webResult)
            }
        }

        override fun onFailure(response: ErrorResponse) {
            // Failures take the same path as an error passed to onResponse, so both end in
            // sendFailResult.
            onResponse(response = response)
        }
    }

    class UserInfoFetcher(
        private val context: Context,
        private val pendingResult: UserInfoResult,
        private val lib: TidAuthLib,
        private val requestContext: RequestContext
    ) {
        class UserInfoFailureAction(private val result: UserInfoResult) {
            fun invoke() {
                result.onFailure(ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse)
            }
        }

        suspend fun run() {
            // A missing token fails fast with NO_TOKEN, before any user info request.
            val tokenInfo = TokenStore(context).loadToken()
            if (tokenInfo == null) {
                pendingResult.onFailure(ErrorResponse.Code.NO_TOKEN.errorResponse)
                return
            }

            val requestUserInfo = AuthRepository().requestUserInfo(context, lib.clientId, tokenInfo, requestContext)
            val failureAction = UserInfoFailureAction(pendingResult)
            if (requestUserInfo.isSuccess) {
                var handled = false
                val resultInfo = requestUserInfo.tokenInfo
                if (resultInfo != null) {
                    val userInfo = resultInfo.userInfo
                    if (userInfo != null) {
                        // Drop entries whose value is null
                        var filteredMap: Map<String, Any> = userInfo.filterValues { it != null }.mapValues { it.value!! }
                        // If every value was null or the map was empty, the caller gets
                        // ERROR_EMPTY_RESULT rather than an empty TidUserInfo.
                        if (filteredMap.isEmpty()) {
                            failureAction.invoke()
                            handled = true
                        } else {
                            pendingResult.onResponse(TidUserInfo(filteredMap))
                            handled = true
                        }
                    }
                }
                // This covers a successful request whose tokenInfo or userInfo is null.
                if (!handled) {
                    failureAction.invoke()
                }
            } else {
                val errorResponse = requestUserInfo.errorResponse
                if (errorResponse != null) {
                    pendingResult.onFailure(errorResponse)
                } else {
                    // A failure that carries no errorResponse is reported the same way as an empty
                    // result.
                    failureAction.invoke()
                }
            }
        }
    }

    class AuthCodeExchange(
        private val context: Context,
        private val builder: AuthorizeRequestBuilder,
        private val data: LoginRequestData,
        private val requestContext: RequestContext,
        private val lib: TidAuthLib,
        private val result: AuthFailResult
    ) {
        suspend fun run() {
            // The code verifier from the login request is passed with the authorization code
            // grant.
            val authResult = AuthRepository().processAuthorizeWithToken(context, builder, data.codeVerifier, AuthorizeConstants.GRANT.CODE, requestContext)
            lib.sendResult(authResult, result)
        }
    }
}
