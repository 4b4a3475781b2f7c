package com.skplanet.lib.apiclient.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of an API answer: message, code and the result.
 */
data class ResponseRaw<T>(
    @SerializedName("message") val message: String,
    @SerializedName("code") val code: Int,
    @SerializedName("result") val result: T
)
