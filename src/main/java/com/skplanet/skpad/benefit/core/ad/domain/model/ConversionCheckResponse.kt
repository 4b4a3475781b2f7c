/*
 * Gson maps the boolean JSON "result" returned by a conversion check here.
 */
package com.skplanet.skpad.benefit.core.ad.domain.model

import com.google.gson.annotations.SerializedName

data class ConversionCheckResponse(
    @field:SerializedName("result")
    val result: Boolean
)
