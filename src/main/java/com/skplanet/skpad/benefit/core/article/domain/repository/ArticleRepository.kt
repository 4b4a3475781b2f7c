/*
 * Declares the data-source contract for articles: it takes one article request and returns a
 * Single that yields one article result.
 */
package com.skplanet.skpad.benefit.core.article.domain.repository

import com.skplanet.skpad.benefit.core.article.domain.model.ArticleRequest
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResult

import io.reactivex.Single
interface ArticleRepository {
    @JvmSuppressWildcards
    fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult>
}
