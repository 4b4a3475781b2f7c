/*
 * Holds the last banner list in memory. saveBanners replaces it and clear drops it.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.Banners

/**
 * Banners of the list, kept until clear().
 */
internal interface LocalBannerDataSource {
    val isNull: Boolean
    fun saveBanners(banners: Banners)
    fun getBanners(): List<Banner>
    fun clear()
}

internal class LocalBannerDataSourceImpl : LocalBannerDataSource {
    private var banners: List<Banner>? = null

    /**
     * Tells apart "never saved or cleared" from a saved empty list, although getBanners returns an
     * empty list for both.
     */
    override val isNull: Boolean get() = banners == null

    override fun saveBanners(banners: Banners) {
        this.banners = banners.banners
    }

    override fun getBanners(): List<Banner> = banners.orEmpty()

    override fun clear() {
        banners = null
    }
}
