/*
 * Gson fills this four-string reply; every property is a var defaulting to null, so the class can
 * be built with no arguments.
 */
package com.renvadex.subfragment.review.model

import com.google.gson.annotations.SerializedName

data class IncreaseMovieCountResponse constructor(
    @SerializedName("message") var message : String? = null,
    @SerializedName("dMessage") var dMessage : String? = null,
    @SerializedName("code") var code : String? = null,
    @SerializedName("updateCnt") var updateCnt : String? = null
)
