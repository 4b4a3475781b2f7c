/*
 * Request body whose five nullable string fields Gson maps to JSON keys identical to their
 * property names.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a no-argument constructor exists.
 */
data class ReqRegPinless(
    @SerializedName("authorizationSeed") var authorizationSeed: String? = null,
    @SerializedName("authenticatedToken") var authenticatedToken: String? = null,
    @SerializedName("userAgent") var userAgent: String? = null,
    @SerializedName("publicKey") var publicKey: String? = null,
    @SerializedName("type") var type: String? = null
)
