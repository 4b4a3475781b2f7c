/*
 * Turns each ad, in order, into a feed list item for the given unit and ignores the articles
 * entirely, so the result holds only ads.
 */
package com.skplanet.skpad.benefit.presentation.feed.blender

import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem

internal class CpsBlender : Blender {
    override fun blend(unitId: String, ads: List<Ad>, nativeArticles: List<NativeArticle>): List<FeedListItem> {
        return ads.map {
            FeedListItem.getFeedListItemFromAd(unitId, it)
        }.toMutableList()
    }
}
