/*
 * Response model in which Gson maps the JSON key additionalAuthentication onto the differently
 * named authenticationMethod property.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class ResAdditionalAuthentication(
    @SerializedName("additionalAuthentication") val authenticationMethod: AuthenticationMethod = AuthenticationMethod()
)
