/*
 * Gson maps the response envelope here: a message, a numeric code and a result that may be absent.
 */
package com.skplanet.skpad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

data class AdResponse(
    @field:SerializedName("message") val message: String,
    @field:SerializedName("code") val code: Int,
    @field:SerializedName("result") val result: AdResult?
)
