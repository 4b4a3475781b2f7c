/*
 * Gson-mapped token response: the four annotated fields come from JSON keys, while the verifier,
 * user claims and creation date are set separately or left null.
 */
package com.skt.tid.network.response

import com.google.gson.annotations.SerializedName

data class TokenInfo(
    @SerializedName("access_token")
    var accessToken: String?,
    @SerializedName("refresh_token")
    var refreshToken: String?,
    @SerializedName("expires_in")
    var expiresIn: Int?, // Token 만료시간
    @SerializedName("id_token")
    var idToken: String?,
    var codeVerifier: String? = null,
    var userInfo: Map<String, Any>? = null,
    var createDate: String? = null
)
