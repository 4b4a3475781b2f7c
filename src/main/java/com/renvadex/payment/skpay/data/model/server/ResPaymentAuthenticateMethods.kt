/*
 * Gson model of payment authentication options, where the JSON key "medium" maps to
 * authenticationMethod and allowPinless is false when absent.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class ResPaymentAuthenticateMethods (
    @SerializedName("medium")
    val authenticationMethod: AuthenticationMethod = AuthenticationMethod(),

    @SerializedName("allowPinless")
    val allowPinless: Boolean = false
)
