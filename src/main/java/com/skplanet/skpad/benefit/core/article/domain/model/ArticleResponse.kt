/*
 * Gson-mapped response envelope; code defaults to 0, and the remote source treats a null result as
 * failure.
 */
package com.skplanet.skpad.benefit.core.article.domain.model

import com.google.gson.annotations.SerializedName

data class ArticleResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("result")
    val result: ArticleResult?
)
