/*
 * Immutable holder of three nullable strings; here userAgent is a plain string, not the UserAgent
 * object that ReqAuthenticate uses.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class ReqRegFpt (

    @SerializedName("authenticatedToken") val authenticatedToken    : String?   = null,

    @SerializedName("userAgent") val userAgent           : String?   = null,

    @SerializedName("publicKey") val publicKey           : String?   = null
)
