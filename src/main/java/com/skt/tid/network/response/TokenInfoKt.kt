/*
 * Extension helpers over TokenInfo. Two properties return a narrower token object only when every
 * required field is present, and otherwise null. A null check reports whether the access or
 * refresh token is missing.
 */
@file:JvmName("TokenInfoKt")

package com.skt.tid.network.response

/**
 * [TokenInfo]의 데이터를 [TidAuthInfo]로 변환 한다
 */
val TokenInfo.authInfo: TidAuthInfo? get() {
    val accessToken = accessToken ?: return null
    val expiresIn = this.expiresIn ?: return null
    val refreshToken = refreshToken ?: return null
    val idToken = idToken ?: return null
    // The subject claim is required, so a missing userInfo map or missing "sub" entry yields null;
    // any non-string value is turned into a string.
    val sub = userInfo?.get("sub")?.toString() ?: return null
    // subs_id is optional and may be null in the result.
    val subsId = userInfo?.get("subs_id")?.toString()
    return TidAuthInfo(accessToken, expiresIn, refreshToken, idToken, sub, subsId)
}

/**
 * [TokenInfo]의 데이터를 [TidTokenInfo]로 변환 한다
 */
val TokenInfo.tokenInfo: TidTokenInfo? get() {
    val accessToken = accessToken ?: return null
    val expiresIn = this.expiresIn ?: return null
    val refreshToken = refreshToken ?: return null
    val sub = userInfo?.get("sub")?.toString() ?: return null
    val subsId = userInfo?.get("subs_id")?.toString()
    return TidTokenInfo(accessToken, expiresIn, refreshToken, sub, subsId)
}

/**
 * [TokenInfo]의 데이터가 유효한지 체크하는 함수
 */
fun TokenInfo?.isNullToken(): Boolean {
    val accessToken = this?.accessToken
    val refreshToken = this?.refreshToken
    // Works on a null receiver too. A null TokenInfo, or one where either token is null, empty or
    // whitespace only, counts as a null token.
    return accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()
}
