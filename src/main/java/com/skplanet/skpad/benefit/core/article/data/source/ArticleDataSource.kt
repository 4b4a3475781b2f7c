/*
 * Declares the one call an article source must provide: a Single that emits the result for one
 * request.
 */
package com.skplanet.skpad.benefit.core.article.data.source

import com.skplanet.skpad.benefit.core.article.domain.model.ArticleRequest
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResult

import io.reactivex.Single
interface ArticleDataSource {
    fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult>
}
