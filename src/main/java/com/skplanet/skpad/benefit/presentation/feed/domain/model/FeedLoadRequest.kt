/*
 * Holds the options for one feed load. The data class is kept, but equals and hashCode are written
 * by hand so that two requests holding equal revenue type arrays match and hash alike.
 */
package com.skplanet.skpad.benefit.presentation.feed.domain.model

import com.skplanet.skpad.benefit.core.ad.AdRevenueType

data class FeedLoadRequest(
    val refresh: Boolean,
    val revenueTypes: Array<AdRevenueType>?,
    val cpsCategory: String?,
    val loadArticles: Boolean,
) {
    // Revenue types are compared by content, not by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches only objects of exactly this runtime class.
        if (javaClass != other?.javaClass) return false

        other as FeedLoadRequest

        if (refresh != other.refresh) return false
        // Two null arrays count as equal; exactly one null does not.
        if (revenueTypes != null) {
            if (other.revenueTypes == null) return false
            if (!revenueTypes.contentEquals(other.revenueTypes)) return false
        } else if (other.revenueTypes != null) {
            return false
        }
        if (cpsCategory != other.cpsCategory) return false
        return loadArticles == other.loadArticles
    }

    override fun hashCode(): Int {
        var result = refresh.hashCode()
        // contentHashCode matches contentEquals in equals; a null array adds 0.
        result = 31 * result + (revenueTypes?.contentHashCode() ?: 0)
        result = 31 * result + (cpsCategory?.hashCode() ?: 0)
        result = 31 * result + loadArticles.hashCode()
        return result
    }
}
