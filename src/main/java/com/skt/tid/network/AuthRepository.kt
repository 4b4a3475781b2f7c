/*
 * Wraps the OIDC token endpoints for an Android auth library: issuing and refreshing tokens,
 * checking them against the server, fetching user info, calling resource APIs with a bearer token,
 * logging out and migrating OIDC1 tokens. Most network methods build an AuthorizeRequestBuilder,
 * register it with RequestContext.setRequestParams and then go through sendRequest, which joins
 * the domain and path and passes the request to injectDeviceInfo on the IO dispatcher. A
 * non-success HTTP response is wrapped as it stands in an AuthResult, while a success with a blank
 * body throws TidBareException. A refresh goes back through processAuthorizeWithToken, which
 * stores the new token, so logout must clear storage again after a retry.
 */
package com.skt.tid.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.skt.tid.TidAuthLib
import com.skt.tid.constants.AuthorizeConstants
import com.skt.tid.constants.LoginType
import com.skt.tid.exception.TidBareException
import com.skt.tid.exception.TidFallbackException
import com.skt.tid.exception.TidNestedException
import com.skt.tid.model.TokenSaveLauncher
import com.skt.tid.model.TokenStore
import com.skt.tid.network.builder.AuthorizeRequestBuilder
import com.skt.tid.network.request.LoginRequestData
import com.skt.tid.network.response.AuthResult
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.network.response.NetworkResponse
import com.skt.tid.network.response.TokenInfo
import com.skt.tid.network.response.convertToErrorResponse
import com.skt.tid.network.response.isInvalidAccessToken
import com.skt.tid.oidc1.common.AES256Cipher
import com.skt.tid.oidc1.common.ValuePair
import com.skt.tid.oidc1.repository.AccessTokenLoader
import com.skt.tid.oidc1.repository.TokenRepository
import com.skt.tid.oidc1.repository.TokenTankLoader
import com.skt.tid.utils.Debug
import com.skt.tid.utils.PKCEHelper
import com.skt.tid.utils.PreferenceUtil
import com.skt.tid.utils.Utils
import com.skt.tid.utils.addBlockstore
import com.skt.tid.utils.clearBlockstore
import com.skt.tid.view.AuthLogoutResult
import com.skt.tid.view.TokenInfoResult
import com.skt.tid.view.logout
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope

/**
 * Holds no instance state. Each call creates its own TokenStore, TokenRepository and Gson objects,
 * and the only shared value is the companion's mutable apiUrl.
 */
class AuthRepository : BaseRepository()
{

    /**
     * Remove BlackList Keys and Make Map All OIDC Claims
     */
    fun String.removeBlackListedClaims(): Map<String, Any>
    {
        // Parses this JSON text into a mutable map, so the removal below works on the same map
        // that is returned.
        val claims: HashMap<String, Any> = this.getUserInfo()
        val keys = BLACK_LIST.toSet()
        // Removing through the keys view drops whole entries from the map, for example
        // {"sub":"a","nonce":"n","name":"b"} becomes {"sub":"a","name":"b"}.
        claims.keys.removeAll(keys) // 금지된 공통 키 제거
        return claims
    }

    /**
     * Decode JWT Payload
     */
    fun String?.decodeJwtPayload(): ByteArray
    {
        // A null receiver becomes an empty list, so it fails the size check below instead of
        // throwing a NullPointerException.
        val parts = this?.split(".") ?: emptyList()
        // A JWT needs at least header and payload segments, so "abc" (one part) is rejected with
        // TidFallbackException.
        if (parts.size < 2)
            throw TidFallbackException()
        // The payload is the second dot-separated segment and is decoded with the URL-safe Base64
        // alphabet that JWTs use.
        val decodedBytes = Base64.decode(parts[1], Base64.URL_SAFE)
        // An empty payload is treated like a malformed token.
        if (decodedBytes.isEmpty())
            throw TidFallbackException()
        return decodedBytes
    }

    /**
     * OIDC JSON Object Parsing
     */
    private fun String.getUserInfo() : HashMap<String, Any>
    {
        // The anonymous TypeToken subclass keeps the generic map type at runtime so Gson builds a
        // HashMap<String, Any>, with JSON numbers read as Double.
        val mapType: Type = object : TypeToken<HashMap<String, Any>>() {}.type
        // Gson returns null for empty input or a literal JSON null, which becomes an empty map
        // here.
        return Gson().fromJson<HashMap<String, Any>?>(this, mapType) ?: hashMapOf()
    }

    /**
     * Valid Check To Access Token
     */
    private suspend fun requestValidToken(context: Context, clientId: String, tokenInfo: TokenInfo?, isNew: TidAuthLib.RequestContext): AuthResult
    {
        // Precondition: the token must carry a non-empty access token, or the call fails before
        // any request is sent.
        if (tokenInfo?.accessToken.isNullOrEmpty()) throw TidBareException()

        // Later edits are made on this copy, which is what the method returns.
        val oldTokenInfo = tokenInfo!!.copy()
        val apiName = "/oidc/v20/token/valid"
        val headers : HashMap<String, String> = hashMapOf<String, String>("Authorization" to "Bearer ${oldTokenInfo.accessToken}")
        val reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(clientId).apply { setHeader(headers) }
        // The request context sees the path and builder before the request is sent.
        isNew.setRequestParams(apiName, reqAuthorizeRequestBuilder)
        // The check is a GET carrying only the Authorization header, with no query parameters.
        val response = sendRequest(context, apiName, "GET", headers)

        // HTTP failures go back to the caller as a result, not as an exception.
        if (!response.HTTP_SUCCESS)
            return AuthResult(response)

        if (response.response.isBlank())
            throw TidBareException()

        // expiresIn is rewritten as the remaining lifetime: with expiresIn 3600 and createDate 600
        // seconds ago it becomes 3000. An unparsable date gives -1 elapsed seconds, so 3600
        // becomes 3601.
        oldTokenInfo.createDate?.let { createDate ->
            oldTokenInfo.expiresIn?.let {
                oldTokenInfo.expiresIn = it - createDate.elapsedSecondsSince()
            }
        }

        // The whole response body becomes userInfo here, without the BLACK_LIST filtering that
        // requestUserInfo applies.
        oldTokenInfo.userInfo = response.response.getUserInfo()
        // CodeVerifier 제거
        oldTokenInfo.codeVerifier = null
        // The token returned is the adjusted copy, not the one passed in.
        return AuthResult(ErrorResponse(ErrorResponse.Code.OK), oldTokenInfo)
    }

    /**
     * Request Token And Save It
     */
    suspend fun processAuthorizeWithToken(context: Context, reqAuthorizeRequestBuilder: AuthorizeRequestBuilder, codeVerifier: String?, grant: AuthorizeConstants.GRANT, isNew: TidAuthLib.RequestContext): AuthResult {
        Debug.d("request AccessToken -> processAuthorizeWithToken")

        // Token endpoint used for both the code grant and the refresh grant.
        val apiName = "/oidc/v20/token"
        isNew.setRequestParams(apiName, reqAuthorizeRequestBuilder)
        val headers = hashMapOf<String, String>()
        // The POST carries no headers; the builder's parameter map becomes the query parameters.
        val response: NetworkResponse = sendRequest(context, apiName, "POST", headers, reqAuthorizeRequestBuilder, )
        if (!response.HTTP_SUCCESS)
            return AuthResult(response)

        if (response.response.isBlank())
            throw TidBareException()

        // Fields missing from the JSON stay at whatever default TokenInfo gives them.
        val tokenInfo: TokenInfo = Gson().fromJson(response.response, TokenInfo::class.java)
        // id_token payload 디코딩
        if (grant == AuthorizeConstants.GRANT.CODE)
        {
            // A code grant must return an id_token, because user info is taken from its payload; a
            // refresh grant skips this block and leaves userInfo as parsed.
            if (tokenInfo.idToken.isNullOrBlank())
                throw TidFallbackException()

            // Payload bytes are read as UTF-8 JSON, stripped of BLACK_LIST claims and stored as
            // userInfo.
            tokenInfo.idToken.decodeJwtPayload()
                .toString(Charsets.UTF_8).removeBlackListedClaims()
                .also { userInfo -> tokenInfo.userInfo = userInfo }
        }

        // Saving is skipped inside insertAccessToken when either token is blank, but the
        // Blockstore call below still runs.
        insertAccessToken(context, tokenInfo, codeVerifier)

        // The refresh token and code verifier are also written to Blockstore together with the
        // device id.
        addBlockstore(context, tokenInfo.refreshToken, codeVerifier, TidAuthLib.getInstance(context).getDeviceId())
        return AuthResult(ErrorResponse(ErrorResponse.Code.OK), tokenInfo)
    }

    /**
     * Called To Request Authorize With Refresh Token
     */
    internal suspend fun refreshAuthorizeWithRefreshToken(context: Context, clientId: String,
                                                         refreshToken: String?,
                                                         codeVerifier: String?,
                                                         isNew: Boolean,
                                                         isForked: Boolean,
                                                         isNewVersion: TidAuthLib.RequestContext): AuthResult
    {
        // Builds a refresh_token grant; the code verifier is sent only when it is non-blank.
        val reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(clientId).also {
            it.setGrantType(AuthorizeConstants.GRANT.REFRESH_TOKEN)
            it.setRefreshToken(refreshToken)
            if (!codeVerifier.isNullOrBlank())
                it.setCodeVerifier(codeVerifier)
            it.setForked(isForked)
        }

        // The return inside also leaves the whole method. When the refresh succeeds and isNew is
        // false, the result becomes that of requestValidToken; otherwise the refresh result is
        // returned. requestAccessTokenIfExpired passes true and refreshIfExpired passes false.
        return processAuthorizeWithToken(context, reqAuthorizeRequestBuilder, codeVerifier, AuthorizeConstants.GRANT.REFRESH_TOKEN, isNewVersion)
            .also { result ->
                // 성공한 경우 user_info 반환 시도
                if (ErrorResponse.OK(result) && !isNew) {
                    val updatedToken = result.tokenInfo
                    if (updatedToken != null) {
                        // requestValidToken exception 전파
                        return requestValidToken(context, clientId, updatedToken, isNewVersion)
                    } else {
                        // A successful refresh without a token is reported as TidBareException.
                        throw TidBareException()
                    }
                }
            }
    }

    /** Refresh Access Token If Expired */
    private suspend fun requestAccessTokenIfExpired(context: Context, clientId: String, tokenInfo: TokenInfo?, isNew: TidAuthLib.RequestContext, force : Boolean): AuthResult {
        // force skips the expiry test; otherwise tokenInfo must be non-null. For example, a token
        // created 10 minutes ago with expiresIn 3600 is returned without any request.
        if (!force && !isAccessTokenExpired(tokenInfo!!)) {
            Debug.d("access_token is not expired.")
            return AuthResult(ErrorResponse(ErrorResponse.Code.OK), tokenInfo)
        }
        // A refresh needs a refresh token, so its absence throws instead of calling the server.
        if(tokenInfo!!.refreshToken == null) throw TidBareException()
        Debug.d("access_token is expired. -> requestAccessTokenByRefreshToken")
        // isNew is true here, so the refresh is not followed by a requestValidToken call, and the
        // request is never marked as forked.
        return refreshAuthorizeWithRefreshToken(context, clientId, tokenInfo.refreshToken, tokenInfo.codeVerifier, true, false, isNew)
    }

    /**
     * refreshIfExpired
     */
    suspend fun refreshIfExpired(
        context: Context,
        clientId: String,
        tokenInfo: TokenInfo?,
        isForked: Boolean,
        force: Boolean,
        isNew: TidAuthLib.RequestContext,
        lastTry: Boolean
    ): AuthResult {
        // A still-valid token is returned untouched unless lastTry is set, in which case it is
        // checked with the server and comes back with user info and the remaining lifetime.
        if (!force && !isAccessTokenExpired(tokenInfo!!)) {
            if (lastTry) {
                Debug.d("access_token is valid. -> requestUserInfo")
                return requestValidToken(context, clientId, tokenInfo, isNew)
            }
            return AuthResult(ErrorResponse(ErrorResponse.Code.OK), tokenInfo)
        }
        if(tokenInfo!!.refreshToken == null) throw TidBareException()
        Debug.d("access_token is expired. -> refreshAuthorizeWithRefreshToken")
        // Passing false for isNew makes a successful refresh also run requestValidToken, so the
        // caller gets user info in both branches.
        return refreshAuthorizeWithRefreshToken(
            context,
            clientId,
            tokenInfo.refreshToken,
            tokenInfo.codeVerifier,
            false,
            isForked,
            isNew
        )
    }
    /**
     * Get with Access Token
     */
    suspend fun requestResource(context: Context,
                                resourceUrl: String,
                                resourcePath: String,
                                tokenInfo: TokenInfo?,
                                httpMethod: String?,
                                body: String?,
                                isNew: TidAuthLib.RequestContext,
                                needRefreshToken: Boolean,
                                force: Boolean,
                                apiDomain: String?): AuthResult {
        // refreshToken 값 확인 후 만료된 경우 refreshAuthorizeWithRefreshToken
        val reqAuthorizeRequestBuilder: AuthorizeRequestBuilder
        // Without a token, a forced call fails with NO_TOKEN, while an unforced call goes on as a
        // request with no access token.
        if (tokenInfo == null) {
            if (force) return AuthResult(ErrorResponse.Code.NO_TOKEN.errorResponse)
            reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(resourceUrl)
        } else {
            // needRefreshToken is passed as force, so true refreshes the token even when it has
            // not expired.
            val refreshAuth =
                requestAccessTokenIfExpired(context, resourceUrl, tokenInfo, isNew, needRefreshToken)
            // The access token is attached only when the refresh step succeeded and produced one.
            if (ErrorResponse.OK(refreshAuth) && refreshAuth.tokenInfo?.accessToken != null) {
                reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(resourceUrl).also {
                    it.setAccessToken(refreshAuth.tokenInfo?.accessToken)
                }
            } else {
                // A forced call returns the refresh failure; an unforced one goes on without a
                // token.
                if (force) return refreshAuth
                reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(resourceUrl)
            }
        }

        Debug.d("access_token is valid -> executeRequestForJson")

        isNew.setRequestParams(resourcePath, reqAuthorizeRequestBuilder)
        // The target URL is apiDomain followed by resourcePath, not the default apiUrl that
        // sendRequest uses.
        val request = NetworkHelper.UrlBuilder("$apiDomain$resourcePath").also {
            it.label = httpMethod
            // The builder's header map goes into bodyParams and its parameter map into
            // queryParams, while the caller's body is sent as given.
            it.bodyParams = reqAuthorizeRequestBuilder.header
            it.queryParams = reqAuthorizeRequestBuilder.hashMap
            it.body = body
        }
        val response: NetworkResponse = injectDeviceInfo(context, Dispatchers.IO, request)

        if (response.HTTP_SUCCESS) {
            // A successful JSON object body is returned as a map in the fourth slot of AuthResult;
            // a blank body gives null.
            val type = object : TypeToken<Map<String, Any>>() {}.type
            @Suppress("UNCHECKED_CAST")
            val json = if (response.response.isBlank()) null else Gson().fromJson<Any?>(response.response, type) as? Map<String, Any>
            return AuthResult(ErrorResponse(ErrorResponse.Code.OK), null, null, json)
        }

        val r = AuthResult(response)
        // The result is returned unless the server rejected the access token and this was not
        // already a refresh-forcing call.
        if (!r.errorResponse.isInvalidAccessToken() || needRefreshToken) {
            return r
        }
        return requestResource(context, resourceUrl, resourcePath, tokenInfo, httpMethod, body, isNew, true, true, apiDomain)
    }


    /**
     * Send User Info API
     */
    suspend fun requestUserInfo(context: Context,
                                clientId: String,
                                expiredToken: TokenInfo?,
                                isNew: TidAuthLib.RequestContext): AuthResult
    {
        // Same precondition as requestValidToken: a non-empty access token.
        if (expiredToken?.accessToken.isNullOrEmpty()) throw TidBareException()

        val tokenInfo = expiredToken!!.copy()
        // The client id is part of the path.
        val apiName = "/oidc/v20/userinfo/clients/${clientId}"
        val headers : HashMap<String, String> = hashMapOf<String, String>("Authorization" to "Bearer ${tokenInfo.accessToken}")
        val reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(clientId).apply { setHeader(headers) }
        isNew.setRequestParams(apiName, reqAuthorizeRequestBuilder)
        // POST with only the Authorization header and no query parameters.
        val response = sendRequest(context, apiName, "POST", headers, )

        if (!response.HTTP_SUCCESS) return AuthResult(response)
        if (response.response.isBlank()) throw TidBareException()
        // Remaining lifetime is computed as in requestValidToken, for example 3600 minus 600
        // elapsed seconds gives 3000.
        tokenInfo.createDate?.let { createDate ->
            tokenInfo.expiresIn?.let {
                tokenInfo.expiresIn = it - createDate.elapsedSecondsSince()
            }
        }
        // The returned copy drops the id token and code verifier and keeps filtered claims as
        // userInfo.
        tokenInfo.idToken = null
        tokenInfo.codeVerifier = null
        tokenInfo.userInfo = response.response.removeBlackListedClaims()

        return AuthResult(ErrorResponse(ErrorResponse.Code.OK), tokenInfo)
    }

    /**
     * Send Request API
     */
    internal suspend fun sendRequest(context: Context, apiName: String, httpMethod: String,
                                    headers: HashMap<String, String>? = null, reqAuthorizeRequestBuilder: AuthorizeRequestBuilder? = null, apiDomain: String? = apiUrl): NetworkResponse
    {
        // apiDomain defaults to the companion's apiUrl read at each call, so changing apiUrl
        // affects every later request. The headers map is stored as bodyParams.
        val request = NetworkHelper.UrlBuilder("$apiDomain$apiName").also {
            it.label = httpMethod
            it.bodyParams = headers
            it.queryParams = reqAuthorizeRequestBuilder?.hashMap
        }
        return injectDeviceInfo(context, Dispatchers.IO, request)
    }

    /**
     * Request Logout When Logged-in Status
     */
    suspend fun requestLogout(context: Context, clientId: String, onResult: AuthLogoutResult, isNew: TidAuthLib.RequestContext)
    {
        val tokenStore = TokenStore(context)
        var tokenInfo : TokenInfo?
        var decryptError : Boolean
        // A TidNestedException from loading is recorded so the caller gets ERROR_DECRYPT instead
        // of NO_TOKEN.
        try {
            tokenInfo = tokenStore.loadToken()
            decryptError = false
        } catch (e: TidNestedException) {
            tokenInfo = null
            decryptError = true
        }

        // Local tokens are wiped before any server call, so the device is logged out locally even
        // if revocation fails. String literals are interned, so this and retryRequestLogout lock
        // on the same object.
        synchronized("token_tank") { tokenStore.dbHelper.writableDatabase.run { delete("token_tank", null, null); close() } }

        // Local logout also runs TokenRepository.migrateLegacyTokens, the same call
        // insertAccessToken makes after saving.
        TokenRepository(context).migrateLegacyTokens()

        PreferenceUtil.getInstance().setLoginState(LoginType.LOGOUT)

        clearBlockstore(context)

        // With no token to revoke, only an error code is reported and no request is sent.
        if (tokenInfo == null)
        {
            val response = ErrorResponse(if (decryptError) ErrorResponse.Code.ERROR_DECRYPT else ErrorResponse.Code.NO_TOKEN)
            onResult.logout(response)
        }
        else
        {
            val accessToken = tokenInfo.accessToken
            // Revokes the client's token on the server using the stored access token.
            val networkResponse = deleteClientToken(context, clientId, accessToken, isNew)
            Debug.d("logout result:$networkResponse")
            if (networkResponse.HTTP_SUCCESS) {
                onResult.logout() // logout success
            } else if (networkResponse.convertToErrorResponse().isInvalidAccessToken()) {
                retryRequestLogout(context, clientId, tokenInfo, onResult, isNew)
            } else {
                val response = networkResponse.convertToErrorResponse()
                onResult.logout(response)
            }
        }
    }

    /**
     * Access Token 이 만료된 경우에는 Refresh Token 으로 Access Token 재발급 후 재시도
     */
    private suspend fun retryRequestLogout(context: Context, clientId: String, tokenInfo : TokenInfo, onResult: AuthLogoutResult, isNew: TidAuthLib.RequestContext)
    {
        // force makes the refresh run whatever the expiry time, and isNew skips the validation
        // call.
        val refreshResult = requestAccessTokenIfExpired(context, clientId, tokenInfo, isNew, true)
        if (!ErrorResponse.OK(refreshResult)) {
            val response = refreshResult.errorResponse ?: ErrorResponse.Code.UNKNOWN_ERROR.errorResponse
            onResult.logout(response)
        } else {
            // The refresh saved its new token again; it is removed as at the start of the logout.
            synchronized("token_tank") { TokenStore(context).dbHelper.writableDatabase.run { delete("token_tank", null, null); close() } }
            refreshResult.tokenInfo?.let { token ->
                token.accessToken?.let { accessToken ->
                    val resultNatwork = deleteClientToken(context, clientId, accessToken, isNew)
                    Debug.d("logout retry result:$resultNatwork")
                    if (resultNatwork.HTTP_SUCCESS) {
                        onResult.logout() // logout success
                    } else {
                        val response = resultNatwork.convertToErrorResponse()
                        onResult.logout(response)
                    }
                }
            }
        }
    }

    /**
     * Access Token 사용 후 로그아웃 시 요청
     */
    private suspend fun deleteClientToken(context: Context, clientId: String, accessToken: String?, isNew: TidAuthLib.RequestContext): NetworkResponse
    {
        // The access token goes in a bearer Authorization header.
        val headers : HashMap<String, String> = hashMapOf("Authorization" to "Bearer $accessToken")
        val apiName = "/oidc/v20/token/clients/${clientId}"
        val reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(clientId).apply { setHeader(headers) }

        isNew.setRequestParams(apiName, reqAuthorizeRequestBuilder)
        // Revocation is a DELETE on the client's token path with only the Authorization header.
        return sendRequest(context, "/oidc/v20/token/clients/${clientId}", "DELETE", headers)
    }


    /**
     * CheckTokenExpire
     */
    @SuppressLint("SimpleDateFormat")
    fun isAccessTokenExpired(tokenInfo: TokenInfo) : Boolean
    {
        // A token without createDate or expiresIn is treated as expired.
        val createDate = tokenInfo.createDate ?: return true
        val expiresIn = tokenInfo.expiresIn ?: return true
        // createDate is read as "yyyy-MM-dd HH:mm:ss" in the default time zone; a null parse
        // result counts as the epoch, which marks the token expired.
        val localeDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createDate)
        val localeDateTime = localeDate?.time ?: 0
        val expireDate = Calendar.getInstance().time
        val expireDateTIme = expireDate.time
        // Expiry is strict: created at 12:00:00 with expiresIn 3600, the token is still valid at
        // 13:00:00 and expired at 13:00:01.
        return (expireDateTIme - localeDateTime) / 1000 > expiresIn
    }

    /**
     * Save Device Specific Tokens
     */
    suspend fun insertAccessToken(context: Context, tokenInfo: TokenInfo, codeVerifier: String?)
    {
        val accessToken = tokenInfo.accessToken
        val refreshToken = tokenInfo.refreshToken

        // Both tokens must be present and non-blank, or nothing is stored or marked.
        if (accessToken == null || accessToken.isBlank()) return
        if (refreshToken == null || refreshToken.isBlank()) return

        // coroutineScope waits for the launched save to finish before legacy tokens are handled
        // and login history is set.
        coroutineScope { TokenSaveLauncher(TokenStore(context), tokenInfo, codeVerifier).launch(this) }

        TokenRepository(context).migrateLegacyTokens()

        PreferenceUtil.getInstance().setLoginHistory()
    }

    /**
     * Migrate OIDC1 to OIDC2
     */
    suspend fun migrateOidc1Token(context: Context, clientId: String, tokenCode: String?, tokenInfoResult: TokenInfoResult, isNew: TidAuthLib.RequestContext): AuthResult
    {
        // NO_TOKEN is returned when tokenCode is null, migration is already recorded, or no OIDC1
        // token is found.
        var authResult = AuthResult(ErrorResponse.Code.NO_TOKEN.errorResponse)
        tokenCode?.let {
            if (!PreferenceUtil.getInstance().isMigrated) {
                val tokenRepository = TokenRepository(context)
                // Both loaders run inside their own coroutineScope, so each finishes before the
                // next step.
                val oauthAccessToken: TokenInfo? = coroutineScope { with(AccessTokenLoader(tokenRepository, it)) { loadAccessToken() } }
                Debug.d("OIDC1_AccessToken (token=${oauthAccessToken != null})")
                val oauthSsoToken: ValuePair? = coroutineScope { with(TokenTankLoader(tokenRepository, it)) { loadTokenTank() } }
                Debug.d("OIDC1_SSOToken (toekn=${oauthSsoToken != null})")

                if (oauthAccessToken == null && oauthSsoToken == null) {
                    return authResult
                }
                else {
                    // The same login request data, with its redirect URI and code verifier, is
                    // used for every attempt below.
                    val returnToUrl = TidAuthLib.getInstance(context).generateLoginRequestData(context)
                    when {
                        oauthSsoToken == null -> {
                            authResult = migrateAccessToken(oauthAccessToken, authResult, context, clientId, returnToUrl, tokenInfoResult, isNew)
                        }

                        oauthAccessToken == null -> {
                            authResult = migrateSsoToken(oauthSsoToken, authResult, context, clientId, returnToUrl, tokenInfoResult, isNew)
                        }

                        // createDate and the SSO pair's value are compared as strings. If
                        // createDate sorts lower, the SSO token is tried first and the access
                        // token is the fallback; otherwise the order is reversed. A null
                        // createDate becomes empty and so sorts lower than any non-empty value.
                        oauthAccessToken.createDate.orEmpty() < oauthSsoToken.value -> {

                            authResult = migrateSsoToken(oauthSsoToken, authResult, context, clientId, returnToUrl, tokenInfoResult, isNew)

                            if (!authResult.isSuccess) authResult = migrateAccessToken(oauthAccessToken, authResult, context, clientId, returnToUrl, tokenInfoResult, isNew)

                        }

                        else -> {

                            authResult = migrateAccessToken(oauthAccessToken, authResult, context, clientId, returnToUrl, tokenInfoResult, isNew)

                            if (!authResult.isSuccess) authResult = migrateSsoToken(oauthSsoToken, authResult, context, clientId, returnToUrl, tokenInfoResult, isNew)
                        }
                    }
                }
            }
        }

        return authResult
    }

    /**
     * Delegates to migrateWithAccessToken and returns its result unchanged.
     */
    private suspend fun migrateAccessToken(oauthAccessToken: TokenInfo?, authResult: AuthResult, context: Context, clientId: String, returnToUrl: LoginRequestData, tokenInfoResult: TokenInfoResult, isNew: TidAuthLib.RequestContext): AuthResult
    {
        val authMigrated =
            migrateWithAccessToken(context, clientId, returnToUrl, oauthAccessToken, tokenInfoResult, isNew)

        return authMigrated
    }

    /**
     * Delegates to migrateWithSsoToken and returns its result unchanged.
     */
    private suspend fun migrateSsoToken(oauthSsoToken: ValuePair?, authResult: AuthResult, context: Context, clientId: String, returnToUrl: LoginRequestData, tokenInfoResult: TokenInfoResult, isNew: TidAuthLib.RequestContext): AuthResult
    {
        val authMigrated =
            migrateWithSsoToken(context, clientId, returnToUrl, oauthSsoToken, tokenInfoResult, isNew)

        return authMigrated
    }

    /**
     * Request Authorize With A Valid Access Token To Update Scopes
     */
    suspend fun prepareAuthorizeLoginUpdateScope(context: Context,
                                                 clientId: String,
                                                 reqLoginRequestData: LoginRequestData,
                                                 tokenInfo: TokenInfo?,
                                                 scopes: Set<String>,
                                                 isNew: TidAuthLib.RequestContext): AuthResult
    {
        // The token is refreshed only if expired; a failed refresh is returned as it stands.
        val authResult = requestAccessTokenIfExpired(context, clientId, tokenInfo, isNew, false)
        if (!ErrorResponse.OK(authResult)) return authResult
        if (authResult.tokenInfo?.accessToken == null)
            return AuthResult(ErrorResponse.Code.NO_TOKEN.errorResponse)

        Debug.d("access_token is valid -> request authorize")
        // The bearer header uses the possibly refreshed access token and replaces the builder's
        // own header in requestAuthorize.
        val headers : HashMap<String, String> = hashMapOf("Authorization" to "Bearer ${authResult.tokenInfo?.accessToken}")
        // Scope updates go to the scopes endpoint as a web view with the scope prompt and POC ACR
        // value.
        val response = requestAuthorize(context, clientId, reqLoginRequestData, "/oidc/v20/scopes",
            AuthorizeConstants.DISPLAY.WEBVIEW, AuthorizeConstants.PROMPT.SCOPE, AuthorizeConstants.ACR.POC,
            scopes = scopes, header = headers, isNew = isNew)

        if (response.HTTP_SUCCESS)
            // On success the raw response text is returned in the third slot of AuthResult, with
            // no token.
            return AuthResult(ErrorResponse(ErrorResponse.Code.OK), null, response.response, null)
        return AuthResult(response)
    }

    /**
     * Prepare Authorize Request
     */
    private suspend fun requestAuthorize(context: Context,
                                         clientId: String,
                                         reqLoginRequestData: LoginRequestData,
                                         apiName: String = "/oidc/v20/authorize",
                                         display: AuthorizeConstants.DISPLAY? = AuthorizeConstants.DISPLAY.NATIVEVIEW,
                                         prompt: AuthorizeConstants.PROMPT? = AuthorizeConstants.PROMPT.LOGIN,
                                         acrValues: AuthorizeConstants.ACR? = AuthorizeConstants.ACR.LOGIN,
                                         tokenInfo: TokenInfo? = null,
                                         tokenPair: ValuePair? = null,
                                         scopes: Set<String>? = null, header: HashMap<String, String>? = null, isNew: TidAuthLib.RequestContext): NetworkResponse
    {
        // Builds the authorize request; scopes are set only when non-empty.
        val reqAuthorizeRequestBuilder = AuthorizeRequestBuilder(clientId).also {
            it.setPrompt(prompt)
            it.setRedirectUri(reqLoginRequestData.redirectUri)
            it.setAcrValues(acrValues)
            it.setDisplay(display)
            if (scopes.isNullOrEmpty().not())
                it.setScope(scopes!!)
            // The app key hash is computed from the package name and the builder's nonce, then
            // sent with the device info.
            val appKeyHash = Utils.getAppKeyHashValue(context.packageName, it.nonce, context.packageManager)
            it.setDeviceInfo(it.deviceInfo, appKeyHash)
            val codeVerifier = reqLoginRequestData.codeVerifier
            // With a code verifier present, a PKCE challenge is derived from it by
            // PKCEHelper.getEncodeSha256 and sent with the challenge method.
            if (codeVerifier.isNullOrBlank().not()) {
                it.setCodeChallengeMethod()
                it.setCodeChallenge(PKCEHelper.getEncodeSha256(reqLoginRequestData.codeVerifier!!))
            }
        }

        // An access token for migration switches the ACR value to POC and is sent as
        // "accessToken|nonce", encrypted with AES256Cipher under the library's hash key and tagged
        // "Oidc1 ".
        if (tokenInfo?.accessToken != null) {
            reqAuthorizeRequestBuilder.setAcrValues(AuthorizeConstants.ACR.POC)
            reqAuthorizeRequestBuilder.setMigrationToken(
                AES256Cipher(null, TidAuthLib.getInstance(context).getHashKey()).run {
                    this.encrypt("${tokenInfo.accessToken}|${reqAuthorizeRequestBuilder.nonce}")
                }, "Oidc1 ")
        }

        // An SSO pair is handled the same way with its key and the tag "Sso ".
        if (tokenPair?.key != null) {
            reqAuthorizeRequestBuilder.setAcrValues(AuthorizeConstants.ACR.POC)
            reqAuthorizeRequestBuilder.setMigrationToken(
                AES256Cipher(null, TidAuthLib.getInstance(context).getHashKey()).run {
                    this.encrypt("${tokenPair.key}|${reqAuthorizeRequestBuilder.nonce}")
                }, "Sso ")
        }

        isNew.setRequestParams(apiName, reqAuthorizeRequestBuilder)
        // An explicit header map takes precedence over the builder's own headers.
        val header = header ?: reqAuthorizeRequestBuilder.header

        return sendRequest(context, apiName, "GET", header, reqAuthorizeRequestBuilder, )
    }

    /**
     * Exchange Migration Result For Auth Code
     */
    private suspend fun exchangeMigrationToken(context: Context,
                                               reqLoginRequestData: LoginRequestData,
                                               tokenInfoResult: TokenInfoResult,
                                               response: NetworkResponse): AuthResult
    {
        if (response.HTTP_SUCCESS) {
            // A successful body is a JSON object whose "location" URL carries the authorization
            // code; a missing code is passed on as an empty string.
            val jsonResponse = Gson().fromJson(response.response, JsonObject::class.java)
            val locationUrl = jsonResponse.get("location").asString
            val authCode = Uri.parse(locationUrl).getQueryParameter("code") ?: ""
            return TidAuthLib.getInstance(context).migrationAuthCode(context, authCode, reqLoginRequestData, tokenInfoResult)
        }
        // 이전(OIDC1) 토큰 제거 설정
        val errorResponse = response.convertToErrorResponse()
        // An invalid-token error also hands the OIDC1 tokens to migrateLegacyTokens before the
        // error is returned.
        if (errorResponse.isInvalidToken) {
            TokenRepository(context).migrateLegacyTokens()
        }
        return AuthResult(response)
    }

    internal suspend fun migrateWithAccessToken(context: Context, clientId: String, reqLoginRequestData: LoginRequestData, tokenInfo: TokenInfo?, tokenInfoResult: TokenInfoResult, isNew: TidAuthLib.RequestContext): AuthResult
    {
        // display, prompt and ACR are sent as null, and the access token block in requestAuthorize
        // then sets ACR to POC.
        val response = requestAuthorize(context, clientId, reqLoginRequestData, display = null, prompt = null, acrValues = null, tokenInfo = tokenInfo, isNew = isNew)

        return exchangeMigrationToken(context, reqLoginRequestData, tokenInfoResult, response)
    }

    internal suspend fun migrateWithSsoToken(context: Context, clientId: String, reqLoginRequestData: LoginRequestData, tokenPair: ValuePair?, tokenInfoResult: TokenInfoResult, isNew: TidAuthLib.RequestContext): AuthResult
    {
        // Same as migrateWithAccessToken, but the SSO pair's key is encrypted as the migration
        // token.
        val response = requestAuthorize(context, clientId, reqLoginRequestData, display = null, prompt = null, acrValues = null, tokenPair = tokenPair, isNew = isNew)

        return exchangeMigrationToken(context, reqLoginRequestData, tokenInfoResult, response)
    }

    /**
     * Returns whole seconds elapsed since this "yyyy-MM-dd HH:mm:ss" time in the default time
     * zone, or -1 when parsing fails.
     */
    private fun String.elapsedSecondsSince(): Int
    {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = TimeZone.getDefault()

        val thenDate: Date?
        val currentDate = Date()
        var timeDiffInSeconds = -1

        try {
            thenDate = dateFormat.parse(this)
            if (thenDate != null) {
                timeDiffInSeconds = ((currentDate.time - thenDate.time) / 1000).toInt()
            }
        } catch (e: Exception) {
            // 날짜 파싱 실패 시 처리
        }

        return timeDiffInSeconds
    }

    // SERVER
    /**
     * Provided SSO Auth Server list
     */
    enum class SERVER(private val displayName : String, private val server: String)
    {
        /**
         * Each entry pairs a display label with the base URL of one server stage.
         */
        DEV("개발", "https://dev-api.example"),
        QA("QA", "https://qa-api.example"),
        STG("스테이징", "https://stg-api.example"),
        PROD("상용", "https://api.example");

        fun getHostName() : String { return this.displayName }

        fun getHostUrl() : String { return this.server }

        companion object {

            /**
             * Unknown or null URLs fall back to PROD.
             */
            fun find(hostUrl: String?): SERVER
            {
                return values().find { it.getHostUrl() == hostUrl } ?: PROD
            }

            /**
             * Every SERVER value is found among values(), so both helpers return the given entry's
             * own label or URL.
             */
            fun getDisplayName(hostUrl: SERVER): String
            {
                return (values().find { it == hostUrl } ?: PROD).getHostName()
            }

            fun getHostUrl(hostUrl: SERVER): String
            {
                return (values().find { it == hostUrl } ?: PROD).getHostUrl()
            }
        }
    }

    /**
     * apiUrl starts at the PROD URL and can be reassigned; sendRequest and getServerZoneByPath
     * read the current value.
     */
    companion object
    {
        /** SERVER URL PROD */
        var apiUrl = SERVER.PROD.getHostUrl()

        // Claims removed from user info maps before they are returned.
        val BLACK_LIST : List<String> = listOf(
            "auth_time",
            "nonce",
            "azp",
            "jti",
            "iss",
            "acr",
            "exp",
            "iat",
            "c_hash",
            "aud",
            "amr",
            "channel_sub")

        // Zone detection is a plain substring test on the current apiUrl.
        private fun contains(path: String): Boolean = apiUrl.contains(path)

        fun getServerZoneByPath(path: String) : String
        {
            var domain: String =
                when (path) {
                    "web" ->
                        when {
                            contains("dev") -> "dev"
                            contains("qa") -> "qa"
                            contains("stg") -> "stg"
                            else -> "www"
                        }
                    else -> {
                        when {
                            contains("dev") -> path + "-dev"
                            contains("qa") -> path + "-qa"
                            contains("stg") -> path + "-stg"
                            else -> path
                        }
                    }
                }

            return "https://$domain"
        }
    }
}
