/*
 * Gson model that holds an OTP and its expiry time, both as nullable raw strings.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class ResOTP(
    @SerializedName("otp")
    val otp: String? = null,
    @SerializedName("expiredDateTime")
    val expiredDateTime: String? = null
)
