/*
 * Gson binds four same-named JSON string keys to nullable fields, and any absent key stays null.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

data class IMovie constructor (
    @SerializedName("C1") val C1: String?,
    @SerializedName("HQ") val HQ: String?,
    @SerializedName("MQ") val MQ: String?,
    @SerializedName("LQ") val LQ: String?
)
