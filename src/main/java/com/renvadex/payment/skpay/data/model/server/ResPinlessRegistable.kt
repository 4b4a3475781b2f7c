/*
 * Gson model that carries only the "medium" authentication method, which falls back to a
 * default-constructed AuthenticationMethod when missing.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

data class ResPinlessRegistable (
    @SerializedName("medium")
    val medium: AuthenticationMethod = AuthenticationMethod()
)
