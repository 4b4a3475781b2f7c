/*
 * Merges a unit's ads and native articles into one ordered list of feed items; implementations
 * choose the mix.
 */
package com.skplanet.skpad.benefit.presentation.feed.blender

import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem

internal interface Blender {
    fun blend(unitId: String, ads: List<Ad>, nativeArticles: List<NativeArticle>): List<FeedListItem>
}
