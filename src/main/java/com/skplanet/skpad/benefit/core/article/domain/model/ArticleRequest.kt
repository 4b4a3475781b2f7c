/*
 * Inputs for one article fetch; profile, query key and categories may be null, while unit id, size
 * and vdid may not.
 */
package com.skplanet.skpad.benefit.core.article.domain.model

import com.skplanet.skpad.benefit.core.article.ArticleCategory
import com.skplanet.skpad.benefit.core.models.UserProfile

data class ArticleRequest(
    val unitId: String,
    val size: Int,
    val userProfile: UserProfile?,
    val queryKey: String?,
    val articleCategories: List<ArticleCategory>?,
    val vdid: String
)
