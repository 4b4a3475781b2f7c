/*
 * Gson model of token data from authentication; the Kotlin property authContext is filled from the
 * JSON key authenticatedContext, and keys missing from the JSON leave empty strings.
 */
package com.renvadex.payment.skpay.data.model.local

import com.google.gson.annotations.SerializedName

data class AuthToken(
        @SerializedName("paymentInfo")
        val paymentInfo: String = "",
        @SerializedName("authenticatedContext")
        val authContext: String = "",
        @SerializedName("randomToken")
        val randomToken: String = "",
        // 한 계정에 하나씩 부여되는 고객 식별자 입니다.
        @SerializedName("userSerialNumber")
        val userSerialNumber: String = "",
        @SerializedName("publicKey")
        val publicKey: String = "",
        @SerializedName("amr")
        val amr: String = ""
)
