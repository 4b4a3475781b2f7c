/*
 * Gson model for a server error body, where the details sit in an object nested under the "error"
 * key rather than at the top level.
 */
package com.renvadex.payment.skpay.data.model.server

import com.google.gson.annotations.SerializedName

/**
 * Server error response
 */
data class ResError (

    @SerializedName("error")
    val error: Error? = null

) {
    /**
     * Every field has a default, so a body with missing keys still parses, and a missing status
     * reads as 0.
     */
    data class Error (
        @SerializedName("timestamp")
        val timestamp: String? = null,

        @SerializedName("status")
        val status: Int = 0,

        @SerializedName("error")
        val error: String? = null,

        @SerializedName("message")
        val message: String? = null,

        @SerializedName("path")
        val path: String? = null,

        @SerializedName("code")
        val code: String? = null
    )
}
