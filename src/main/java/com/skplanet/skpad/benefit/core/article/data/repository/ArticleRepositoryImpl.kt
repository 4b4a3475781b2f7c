/*
 * Implements the article repository by passing each request straight to the injected data source
 * and returning its Single unchanged, so no caching or mapping happens at this layer.
 */
package com.skplanet.skpad.benefit.core.article.data.repository

import com.skplanet.skpad.benefit.core.article.data.source.ArticleDataSource
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleRequest
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResult
import com.skplanet.skpad.benefit.core.article.domain.repository.ArticleRepository

import io.reactivex.Single
import javax.inject.Inject

class ArticleRepositoryImpl @Inject constructor(
    val dataSource: ArticleDataSource
) : ArticleRepository {
    override fun fetchArticles(articleRequest: ArticleRequest): Single<ArticleResult> {
        return dataSource.fetchArticles(articleRequest)
    }
}
