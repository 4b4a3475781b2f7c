/*
 * Interleaves ads and native articles into one feed list by repeating passes that take up to
 * adRatio ads and then up to articleRatio articles, each from its own running index. Once one
 * source runs out, later passes keep taking from the other.
 */
package com.skplanet.skpad.benefit.presentation.feed.blender

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.unit.model.BenefitSettings
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem

/**
 * Blend Native Ads and articles.
 */
internal class DefaultBlender(benefitSettings: BenefitSettings) : Blender {
    /**
     * Both ratios are read once, when the blender is built, so later changes to the settings
     * object do not affect this blender.
     */
    private val adRatio = benefitSettings.feedAdRatio
    private val articleRatio = benefitSettings.feedArticleRatio

    /**
     * With adRatio 2, articleRatio 1, three ads and three articles, the passes give ad, ad,
     * article, then ad, article, then article.
     */
    override fun blend(unitId: String, ads: List<Ad>, nativeArticles: List<NativeArticle>): List<FeedListItem> {
        SKPAdLog.d(TAG, "blend() adRatio:$adRatio articleRatio:$articleRatio")
        var adIndex = 0
        var articleIndex = 0
        val blended = ArrayList<FeedListItem>()
        val total = ads.size + nativeArticles.size
        // Ends once every ad and article is placed, or once a pass adds nothing, so items whose
        // ratio is zero are left out.
        while (blended.size < total) {
            // Recorded so the check at the end of the pass can tell whether this pass placed
            // anything.
            val sizeBefore = blended.size
            // always ad first
            for (x in 0 until adRatio) {
                if (adIndex >= ads.size) {
                    break
                }
                val ad = ads[adIndex]
                val item = FeedListItem.getFeedListItemFromAd(unitId, ad)
                blended.add(item)
                adIndex++
            }
            for (x in 0 until articleRatio) {
                if (articleIndex >= nativeArticles.size) {
                    break
                }
                blended.add(FeedListItem.Article(nativeArticles[articleIndex]))
                articleIndex++
            }
            if (blended.size == sizeBefore) {
                break
            }
        }
        return blended
    }

    companion object {
        const val TAG = "DefaultBlender"
    }
}
