/*
 * Gson-mapped object with an authorization grant, an additional authentication token and a nested
 * UserAgent, all mutable and null until set.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class ReqAuthenticate (

    @SerializedName("authorizationGrant") var authorizationGrant          : String?   = null,

    @SerializedName("additionalAuthenticationToken") var additionalAuthenticationToken   : String?   = null,

    @SerializedName("userAgent") var userAgent           : UserAgent? = null
)
