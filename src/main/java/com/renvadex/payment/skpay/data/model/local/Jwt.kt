/*
 * Holds the iat and exp claims as Long values, each defaulting to 0.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

data class Jwt(
    @SerializedName("iat") val iat: Long = 0,
    @SerializedName("exp") val exp: Long = 0

)
