/*
 * Passes an article request unchanged to the injected repository and returns that repository's
 * Single, with no extra scheduling, caching or error handling.
 */
package com.skplanet.skpad.benefit.core.article.domain.usecase

import com.skplanet.skpad.benefit.core.article.domain.model.ArticleRequest
import com.skplanet.skpad.benefit.core.article.domain.model.ArticleResult
import com.skplanet.skpad.benefit.core.article.domain.repository.ArticleRepository

import io.reactivex.Single
import javax.inject.Inject

internal class FetchArticleUseCase @Inject constructor(private val repository: ArticleRepository) {
    fun fetch(articleRequest: ArticleRequest): Single<ArticleResult> {
       return repository.fetchArticles(articleRequest)
    }
}
