/*
 * Gson-mapped article list plus query key; either may be null, and this type is both the response
 * payload and the emitted result.
 */
package com.skplanet.skpad.benefit.core.article.domain.model

import com.google.gson.annotations.SerializedName
import com.skplanet.skpad.benefit.core.models.Article

data class ArticleResult(
    @SerializedName("articles")
    val articles: Collection<Article>?,
    @SerializedName("query_key")
    val queryKey: String?
)
