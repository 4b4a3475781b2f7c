/*
 * Pairs an authentication type with a uri; both default to empty strings.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class AuthenticationMethod(
    @SerializedName("type")      val type    : String    = "",
    @SerializedName("uri")       val uri     : String    = ""
)
