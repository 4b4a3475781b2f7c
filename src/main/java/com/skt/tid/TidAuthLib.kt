package com.skt.tid

import android.app.Application
import android.content.Context
import com.google.gson.JsonSyntaxException
import com.skt.tid.constants.AuthorizeConstants
import com.skt.tid.exception.TidDecryptException
import com.skt.tid.exception.TidEmptyResultException
import com.skt.tid.exception.TidEncryptException
import com.skt.tid.exception.TidInvalidLoginUrlException
import com.skt.tid.exception.TidInvalidResultException
import com.skt.tid.exception.TidLoadCustomTabException
import com.skt.tid.exception.TidParamException
import com.skt.tid.model.TokenStore
import com.skt.tid.network.ApiUrl
import com.skt.tid.network.AuthRepository
import com.skt.tid.network.builder.AuthorizeRequestBuilder
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.TidTokenInfo
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.network.response.isInvalidAccessToken
import com.skt.tid.utils.Debug
import com.skt.tid.utils.PKCEHelper
import com.skt.tid.utils.Utils
import com.skt.tid.utils.clearBlockstore
import com.skt.tid.utils.extension.urlEncode
import com.skt.tid.view.AuthFailResult
import com.skt.tid.view.TokenInfoResult
import com.skt.tid.view.WebResult
import java.io.IOException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TidAuthLib(
    application: Application,
    val clientId: String,
    scope: List<AuthScope>
) : TidAuthLibBase(application) {

    /**
     * 지정된 컨텍스트로 커스텀 탭을 띄웁니다.
     */
    class CustomTabRequest(val context: Context) {
        fun open(lib: TidAuthLib, url: String) {
            // Opening a custom tab is done on the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                lib.loadTidCustomTab(context, url)
            }
        }
    }

    /**
     * 요청 정보를 보관하고, 요청 중 발생한 예외를 오류 응답으로 변환합니다.
     */
    inner class RequestContext(
        val context: Context,
        val callback: AuthFailResult?,
        var requestPath: String?,
        var builder: AuthorizeRequestBuilder?
    ) {
        fun setRequest(path: String, builder: AuthorizeRequestBuilder) {
            requestPath = path
            this.builder = builder
        }

        /**
         * Encrypt, decrypt, result, custom tab, login URL, IO and JSON errors map to their own
         * codes; any other exception becomes an internal error.
         */
        fun errorHandler(lib: TidAuthLib) = CoroutineExceptionHandler { _, e ->
            val errorResponse = when (e) {
                is TidEncryptException -> ErrorResponse.Code.ERROR_ENCRYPT.errorResponse
                is TidDecryptException -> ErrorResponse.Code.ERROR_DECRYPT.errorResponse
                is TidEmptyResultException -> ErrorResponse.Code.ERROR_EMPTY_RESULT.errorResponse
                is TidInvalidResultException -> ErrorResponse.Code.ERROR_INVALID_RESULT.errorResponse
                is TidLoadCustomTabException -> ErrorResponse.Code.ERROR_LOAD_CUSTOM_TAB.errorResponse
                is TidInvalidLoginUrlException -> ErrorResponse.Code.ERROR_INVALID_LOGIN_URL.errorResponse
                is IOException -> ErrorResponse.Code.HTTP_IO_EXCEPTION.errorResponse
                is JsonSyntaxException -> ErrorResponse.Code.ERROR_JSON_FORMAT.errorResponse
                else -> AuthResult().internalError
            }
            // 네트워크 IO 오류는 로그를 남기지 않음
            if (!ErrorResponse.Code.HTTP_IO_EXCEPTION.equalsCode(errorResponse.errorCode)) {
                this@TidAuthLib.insertErrorLog(context, e, builder, errorResponse, requestPath)
            }
            // With no callback, the failure is only logged and nothing is reported to the caller.
            callback?.let {
                lib.sendFailResult(errorResponse, it)
            }
        }
    }

    /**
     * 파라미터를 'key=value' 형식으로 연결합니다.
     */
    fun makeQueryString(params: Map<String, String>, isEncode: Boolean): String =
        params.entries.joinToString("&") {
            "${it.key}=${if (isEncode) it.value.urlEncode() else it.value}"
        }

    /**
     * 저장된 토큰 정보를 조회합니다.
     */
    suspend fun launchTokenInfoFetch(context: Context): TokenInfo? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; the result is null when nothing is returned from the store.
        TokenStore(context).getTokenInfo()
    }

    /**
     * 가입 폼 호출을 통해 가입 플로우를 시작.
     * [결과 반환]
     * + [TidAuthView] 결과에 따른 처리 및 종료
     *
     * @param context 애플리케이션 컨텍스트 (null일 수 없음).
     * @param redirectUri 인증 완료 후 리디렉션 될 uri.
     * @param params '?' 뒤에 들어갈 값들.
     * @param callback 인증 실패에 관한 결과.
     */
    suspend fun launchJoin(
        context: Context,
        redirectUri: String?,
        params: Map<String, String>? = null,
        callback: AuthFailResult? = null
    ) = withContext(Dispatchers.Main) {
        // The request context keeps the application context rather than the caller's context.
        val application: Application = context.applicationContext as Application
        val requestContext = RequestContext(application, callback, null, null)
        val dispatcher = Dispatchers.IO + requestContext.errorHandler(this@TidAuthLib)
        val loginRequestData = LoginRequestData(application, redirectUri)
        // withContext waits for this child, so launchJoin returns only after the custom tab is
        // loaded or the request fails.
        launch {
            withContext(dispatcher) {
                val builder = AuthorizeRequestBuilder(clientId)
                    .setPrompt(AuthorizeConstants.PROMPT.LOGIN)
                    .setRedirectUri(loginRequestData.redirectUri)
                    .setAcrValues(AuthorizeConstants.ACR.JOIN)
                    .setDisplay(AuthorizeConstants.DISPLAY.NATIVEVIEW)
                val appKeyHashValue = Utils.getAppKeyHashValue(
                    context.packageName,
                    builder.nonce,
                    context.packageManager
                )
                // The device info is signed with the app key hash derived from the builder's
                // nonce, so the hash must be computed after the builder exists.
                builder.setDeviceInfo(builder.deviceInfo, appKeyHashValue)
                val codeVerifier = loginRequestData.codeVerifier
                // A PKCE challenge is sent only for a non-blank verifier, as the SHA-256 encoding
                // of that verifier.
                if (codeVerifier != null && !codeVerifier.isBlank()) {
                    builder.setCodeChallengeMethod()
                    builder.setCodeChallenge(PKCEHelper.getEncodeSha256(loginRequestData.codeVerifier!!))
                }
                if (params != null) {
                    builder.setParams(params)
                }
                // Records the path and builder so error logs for the steps below include the
                // request; failures before this line log them as null.
                requestContext.setRequest("/oidc/v20/join", builder)

                val request = ApiUrl.Builder("/oidc/v20/join")
                request.method = "GET"
                request.params = builder.hashMap
                // The full URL is the base URL followed by the built path and query.
                val url = AuthRepository.BASE_URL + request.build()
                Debug.d("Join URL : $url")
                loadTidCustomTab(context, url)
            }
        }
    }

    /**
     * 전달된 accessToken이 저장된 토큰과 같으면 토큰을 갱신하고, 다르면 NO_TOKEN 오류를 반환합니다.
     */
    suspend fun restoreTokenWithCheckAgg(
        context: Context,
        accessToken: String,
        success: WebResult
    ) {
        withContext(Dispatchers.IO) {
            val tokenInfo = TokenStore(context).getTokenInfo()
            // With no stored token, the callback is never invoked.
            if (tokenInfo != null) {
                if (accessToken != tokenInfo.accessToken) {
                    success.onResponse(null, ErrorResponse.Code.NO_TOKEN.errorResponse)
                } else {
                    // A non-forced refresh, whose outcome is passed on as an access_token map or
                    // as the error.
                    refreshToken(context, object : TokenInfoResult {
                        override fun onFailure(response: ErrorResponse) {
                            success.onResponse(null, response)
                        }

                        override fun onResponse(info: TidTokenInfo) {
                            success.onResponse(mapOf("access_token" to info.accessToken), null)
                        }
                    }, isForce = false)
                }
            }
        }
    }

    /**
     * 요청을 수행하고, accessToken 오류인 경우 토큰을 갱신하여 한 번 더 요청합니다.
     */
    suspend fun launchAuthRequest(
        callback: AuthFailResult?,
        skipRefresh: Boolean,
        isAppToastError: Boolean,
        request: suspend (Boolean) -> AuthResult
    ) {
        withContext(Dispatchers.IO) {
            // The first attempt may refresh the token only when skipRefresh is false.
            val result = request(!skipRefresh)
            if (!isInvalidAccessToken(result.errorResponse)) {
                // Unless the first result is an invalid access token, it is reported once; only
                // app-toast failures are also logged, and blockstore is cleared only for an
                // invalid token.
                if (isAppToastError && !result.isSuccess) {
                    val appContext = getContext(callback)
                    if (appContext != null) {
                        Utils.sendErrorLog(
                            appContext,
                            TidParamException(result.errorResponse.toString()),
                            null,
                            null,
                            ErrorResponse.Code.TOKEN_RESTORE_FAILURE.code.toString(),
                            "03"
                        )
                        val errorResponse = result.errorResponse
                        if (errorResponse != null && errorResponse.isInvalidToken) {
                            clearBlockstore(appContext)
                        }
                    }
                }
                sendResult(result, callback, isAppToastError = isAppToastError)
            } else {
                // The retry always runs with refresh enabled and is not retried again; its result
                // is sent even on failure, without the app-toast flag.
                val retryResult = request(true)
                sendResult(retryResult, callback)
            }
        }
    }
}
