/*
 * Collects the parameters of an authorize request in an ordered string map and its headers in a
 * separate map, starting from the default JSON headers. Construction seeds device_info, state,
 * nonce and response_type=code, and the secondary constructor also adds client_id. Every setter
 * stores through setData, which ignores null values and replaces earlier ones, and returns the
 * builder for chaining. Some setters also change display or combine several keys. getQueryParams
 * turns the map into an encoded "key=value&..." string, and getHeaderMap exposes the header map
 * itself.
 */
package com.skt.tid.network.builder

import com.skt.tid.constants.AuthorizeConstants.ACR
import com.skt.tid.constants.AuthorizeConstants.DISPLAY
import com.skt.tid.constants.AuthorizeConstants.GRANT
import com.skt.tid.constants.AuthorizeConstants.PROMPT
import com.skt.tid.constants.AuthorizeConstants.RESPONSE_MODE
import com.skt.tid.constants.AuthorizeConstants.RESPONSE_TYPE
import com.skt.tid.network.NetworkHelper
import com.skt.tid.utils.Debug
import com.skt.tid.utils.DeviceInfo
import com.skt.tid.utils.DeviceInfoGenerator
import com.skt.tid.utils.extension.StringUtils2
import com.skt.tid.view.vo.AuthenticatorInfo

/**
 * Builds the query parameters and headers of an authorize request.
 *
 * @param state      state
 * @param nonce      nonce
 * @param appKeyHash app key hash put into the device info
 */
class AuthorizeRequestBuilder(
    state: String,
    nonce: String,
    appKeyHash: String? = null
) {

    companion object {
        private const val ADD_SCOPE_PROFILE = "profile"
        private const val OIDC_SCOPE = "openid"
        private const val HEADER_KEY_TID_TOKEN = "Proxy-Authorization"
        const val HEADER_KEY_NEW_ACCESS_TOKEN = "Authorization"
        private const val HEADER_KEY_COOKIE = "Cookie"

        private const val APPLICATION_TYPE_BIO = "BIO"
        const val APPLICATION_TYPE_SCHEME = "SCHEME"

        // migration case
        const val PREFIX_MIGRATION_SSO_TOKEN = "Sso "
        const val PREFIX_MIGRATION_ACCESS_TOKEN = "Oidc1 "
        const val PREFIX_ACCESS_TOKEN = "Bearer "
    }

    /**
     * mutableMapOf keeps insertion order, and this order becomes the order of the query string.
     */
    var hashMap = mutableMapOf<String, String>()
    /**
     * Each builder gets its own copy of the defaults, with Accept and Content-Type set to JSON.
     */
    var header = NetworkHelper.defaultHeaders.createHeaders()

    var deviceInfo: DeviceInfo? = null

    init {
        // init required query param
        deviceInfo = DeviceInfoGenerator.getDeviceInfo()
        setDeviceInfo(deviceInfo, appKeyHash)
        hashMap["state"] = state
        hashMap["nonce"] = nonce
        setResponseType(RESPONSE_TYPE.CODE)
    }


    /**
     * Set device info
     *
     * @param requiresUtf8Encoding encode UTF-8. default is encode
     */
    fun setDeviceInfo(
        deviceInfo: DeviceInfo?,
        appKeyHash: String? = null,
        requiresUtf8Encoding: Boolean = true
    ): AuthorizeRequestBuilder {
        // Writes appKeyHash into the caller's DeviceInfo object. A null deviceInfo gives null
        // data, so setData leaves device_info as it was.
        deviceInfo?.appKeyHash = appKeyHash
        val deviceInfoData = deviceInfo?.toJson()

        // By default the JSON is encoded here, and getQueryParams encodes it again when the string
        // is built.
        setData("device_info", if (requiresUtf8Encoding) StringUtils2.encodeUrl(deviceInfoData) else deviceInfoData)
        return this
    }

    /**
     * Set scope to openid with profile; [scopeValue] is not used
     */
    fun addScopeWithProfile(scopeValue: String): AuthorizeRequestBuilder {

        // Always stores "openid profile" and replaces any scope set earlier.
        return setData("scope", "$OIDC_SCOPE $ADD_SCOPE_PROFILE")
    }

    // Web to Web
    fun addWebToWebScope(): AuthorizeRequestBuilder {
        return setData("scope", OIDC_SCOPE)
    }

    /**
     * Add access token
     *
     * @param accessToken An OpenID access token
     */
    fun setAccessToken(accessToken: String?): AuthorizeRequestBuilder {
        if (StringUtils2.isNotEmpty(accessToken)) {
            // Uses the same Authorization key as setMigrationToken, so the token set last is the
            // one kept.
            header[HEADER_KEY_NEW_ACCESS_TOKEN] = PREFIX_ACCESS_TOKEN + accessToken
        }
        return this
    }

    /**
     * Add migration access token
     *
     * @param migrationAccessToken A Migration OpenID access token
     */
    fun setMigrationToken(migrationAccessToken: String?, prefix: String): AuthorizeRequestBuilder {
        Debug.d("setMigrationToken()")
        if (StringUtils2.isNotEmpty(migrationAccessToken)) {
            header[HEADER_KEY_NEW_ACCESS_TOKEN] = prefix + migrationAccessToken
        }
        return this
    }

    /**
     * Add tid token
     *
     * @param tidToken tid token
     */
    fun setTidToken(tidToken: String?): AuthorizeRequestBuilder {
        // A null or empty token changes neither display nor the headers.
        if (StringUtils2.isNotEmpty(tidToken)) {
            // Always modify the "display" value from host app.
            setDisplay(DISPLAY.SESSION)
            header[HEADER_KEY_TID_TOKEN] = PREFIX_ACCESS_TOKEN + tidToken
        }
        return this
    }

    /**
     * Set cookie
     *
     * @param cookie cookie
     */
    fun setCookie(cookie: String?): AuthorizeRequestBuilder {
        // Only null is skipped; an empty cookie still sets display to SESSION and stores an empty
        // Cookie header.
        cookie?.apply {
            // Always modify the "display" value from host app.
            setDisplay(DISPLAY.SESSION)
            header[HEADER_KEY_COOKIE] = this
        }
        return this
    }

    fun setParams(params: Map<String, String>): AuthorizeRequestBuilder {

        for (entry in params.entries) {
            setData(entry.key, entry.value)
        }
        return this
    }

    /**
     * Constructor
     *
     * @param clientId client Id
     */
    constructor(clientId: String) : this(
        StringUtils2.currentTimeMillisString(),
        StringUtils2.currentTimeMillisString()
    ) {
        // Both state and nonce come from separate currentTimeMillisString calls, so they can be
        // equal. appKeyHash stays null.
        setClientID(clientId)
    }

    fun get(key: String): String {
        // toString on a missing key gives the text "null", not an empty string.
        return hashMap[key].toString()
    }

    fun getHeaderMap(): HashMap<String, String> {
        // Returns the live map, so changes made by the caller show up in this builder.
        return header
    }

    fun setAuthenticator(authenticatorInfo: AuthenticatorInfo?): AuthorizeRequestBuilder {
        // BIO sets only display=SCHEME. SCHEME also stores the authenticator URI as login_hint and
        // sets acr_values=POS. Any other type, or a null authenticatorInfo, leaves the builder
        // unchanged.
        val applicationType = authenticatorInfo?.applicationType

        if (APPLICATION_TYPE_BIO == applicationType) {
            setDisplay(DISPLAY.SCHEME)
        } else if (APPLICATION_TYPE_SCHEME == applicationType) {
            setLoginHint(authenticatorInfo?.uri)
            setDisplay(DISPLAY.SCHEME)
            setAcrValues(ACR.POS)
        }
        return this
    }

    fun setAuthCode(authCode: String): AuthorizeRequestBuilder {
        return setData("code", authCode)
    }

    fun setCodeChallenge(codeChallenge: String): AuthorizeRequestBuilder {
        return setData("code_challenge", codeChallenge)
    }

    fun setCodeVerifier(codeVerifier: String): AuthorizeRequestBuilder {
        return setData("code_verifier", codeVerifier)
    }

    fun setTermsGroupCd(termsGroupCd: String): AuthorizeRequestBuilder {
        return setData("terms_group_cd", termsGroupCd)
    }

    fun setNonce(nonce: String?): AuthorizeRequestBuilder {
        return setData("nonce", nonce)
    }

    fun setIdentityHint(identityHint: String?): AuthorizeRequestBuilder {
        return setData("identity_hint", identityHint)
    }

    /**
     * Returns "" when no nonce is stored.
     */
    val nonce: String
        get() = hashMap["nonce"] ?: ""

    fun setHeader(headers: Map<String, String>): AuthorizeRequestBuilder {
        // Passed headers replace stored ones with the same key, including the defaults and tokens.
        header.putAll(headers)
        return this
    }

    fun setLandingUri(landingUri: String?): AuthorizeRequestBuilder {
        return setData("landing_uri", landingUri)
    }

    fun setErrorUri(errorUri: String?): AuthorizeRequestBuilder {
        return setData("error_uri", errorUri)
    }

    fun setClientID(clientID: String): AuthorizeRequestBuilder {
        return setData("client_id", clientID)
    }

    fun setCallbackUrl(callbackUrl: String): AuthorizeRequestBuilder {
        return setData("cb_url", callbackUrl)
    }

    fun setScope(scopeList: Set<String>): AuthorizeRequestBuilder {
        val data = StringBuilder("")

        // Works on a copy that removes duplicates and keeps input order, with "openid" added at
        // the end unless already present. For example, {"profile"} gives "profile openid".
        val resultScopeSet = scopeList.toMutableSet()

        // default oidc
        resultScopeSet.add(OIDC_SCOPE)

        for (scope in resultScopeSet) {
            data.append(scope.trim() + " ")
        }
        return setData("scope", data.toString().trim())
    }

    fun setAcrValues(acrValues: ArrayList<ACR?>?): AuthorizeRequestBuilder {
        var acrData = ""

        // A null or empty list stores "", which replaces any earlier acr_values.
        if (!acrValues.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            for (index in 0 until acrValues.size) {
                val acr = acrValues[index]
                // A null element is appended as the text "null".
                stringBuilder.append(acr?.type).append(" ")
            }

            // Remove last space word
            stringBuilder.delete((stringBuilder.length - 1), stringBuilder.length)
            acrData = stringBuilder.toString()
        }
        return setData("acr_values", acrData)
    }

    fun setAcrValues(type: ACR?): AuthorizeRequestBuilder {
        // A null type or null type string leaves the earlier acr_values in place.
        val acr = type?.type?.let { StringUtils2.encodeUrl(it) }

        return setData("acr_values", acr)
    }

    fun setAcrValues(type: String?): AuthorizeRequestBuilder {
        return setData("acr_values", type)
    }

    fun setResponseType(responseType: RESPONSE_TYPE): AuthorizeRequestBuilder {
        return setData("response_type", responseType.type)
    }

    fun setGrantType(grantType: GRANT): AuthorizeRequestBuilder {
        return setData("grant_type", grantType.type)
    }

    fun setLanguage(language: String = "KR"): AuthorizeRequestBuilder {
        return setData("language", language)
    }

    fun setRequiredService(requiredService: String): AuthorizeRequestBuilder {
        return setData("required_service", requiredService)
    }

    fun setCodeChallengeMethod(codeChallengeMethod: String = "S256"): AuthorizeRequestBuilder {
        return setData("code_challenge_method", codeChallengeMethod)
    }

    fun setRedirectUri(redirectUri: String?): AuthorizeRequestBuilder {
        // The value is encoded here and encoded again in getQueryParams.
        return setData("redirect_uri", StringUtils2.encodeUrl(redirectUri))
    }

    fun setPrompt(prompt: PROMPT?): AuthorizeRequestBuilder {
        return setData("prompt", prompt?.type)
    }

    fun setDisplay(display: DISPLAY?): AuthorizeRequestBuilder {
        return setData("display", display?.type)
    }

    fun setRecent(recent: String?): AuthorizeRequestBuilder {
        return setData("recent", recent)
    }

    fun setState(state: String?): AuthorizeRequestBuilder {
        return setData("state", state)
    }

    fun setRefreshToken(refreshToken: String?): AuthorizeRequestBuilder {
        return setData("refresh_token", refreshToken)
    }

    fun setResponseMode(responseMode: RESPONSE_MODE): AuthorizeRequestBuilder {
        return setData("response_mode", responseMode.type)
    }

    fun setLoginHint(loginHint: String?): AuthorizeRequestBuilder {
        return setData("login_hint", StringUtils2.encodeUrl(loginHint))
    }

    fun setCMDType(cmdType: String?): AuthorizeRequestBuilder {
        return setData("cmd_type", cmdType)
    }

    fun setIss(iss: String?): AuthorizeRequestBuilder {
        return setData("iss", iss)
    }

    fun setTargetLinkUri(targetLinkUri: String?): AuthorizeRequestBuilder {
        return setData("target_link_uri", StringUtils2.encodeUrl(targetLinkUri))
    }

    fun setMaxAge(maxAge: Int): AuthorizeRequestBuilder {
        return setData("max_age", maxAge.toString())
    }

    fun setForked(forked: Boolean): AuthorizeRequestBuilder {
        // false does not remove a "true" stored earlier.
        return if (forked) {
            setData("forked", "true")
        } else {
            this
        }
    }

    fun addedExceptionParams(params: String): AuthorizeRequestBuilder {
        return setData("added_exceptions", params)
    }

    private fun setData(key: String, data: String?): AuthorizeRequestBuilder {
        // remove before put moves an overwritten key to the end of the iteration order. Null data
        // keeps the old value.
        data?.apply {
            hashMap.remove(key)
            hashMap[key] = this
        }
        return this
    }

    /**
     * query params 반환
     */
    fun getQueryParams(): String {
        // Every value is encoded, and the trailing "&" is dropped. An empty map gives "".
        val url = StringBuilder()
        for (key in hashMap.keys) {
            url.append("$key=" + StringUtils2.encodeUrl(hashMap[key]) + "&")
        }
        return url.toString().dropLast(1)
    }

    fun getDisplay(): String {
        // Returns "" when display was never set.
        return hashMap["display"] ?: ""
    }
}
