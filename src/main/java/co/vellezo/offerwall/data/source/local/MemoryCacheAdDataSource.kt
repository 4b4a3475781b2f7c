/*
 * Serves as AdRepository's in-memory cache of the server's last ad list, tabs and placements. Each
 * save replaces its list outright, and every callback method answers at once on the caller's
 * thread. Ads are stored in priority order, so every read and tab filter sees that order. clear
 * empties all three lists, which makes isEmpty and isPlacementEmpty true again.
 */
package co.vellezo.offerwall.data.source.local

import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.LocalAdDataSource
import co.vellezo.offerwall.extension.getTags
import co.vellezo.offerwall.extension.sharedPreferences
import io.reactivex.Observable

/**
 * Keeps the last ad list, tabs and placements of the server in memory.
 */
internal class MemoryCacheAdDataSource : LocalAdDataSource {
    private var ads: List<Ad> = emptyList()
    private var tabs: List<Tab> = emptyList()
    private var placements: List<Placement> = emptyList()

    override val isEmpty: Boolean get() = ads.isEmpty()
    override val isPlacementEmpty: Boolean get() = placements.isEmpty()

    override fun saveAdList(adList: List<Ad>) {
        // The sort runs once, at save time; sortedWith returns a new list, so later changes to
        // adList don't reach the cache.
        ads = adList.sortedWith(VellezoInternal.priorityComparator)
    }

    override fun saveTabList(tabList: List<Tab>) {
        tabs = tabList
    }

    override fun savePlacementList(placementList: List<Placement>) {
        placements = placementList
    }

    override fun getAdListWithSync(): List<Ad> = ads

    override fun getAds(): Ads = Ads(ads, tabs)

    // "all" (or an unknown slug) gives every ad; a tab gives the ads that name it.
    private fun adsOfTab(tabSlug: String): List<Ad> {
        // When no tab has that slug, including when the tab list is empty, every ad is returned.
        // Example: with tabs all (id 1) and game (id 3), "game" gives the ads with tabId 3, while
        // "all" and "shop" give every ad.
        val tab = tabs.firstOrNull { it.slug == tabSlug } ?: return ads
        return if (tabSlug == "all") ads else ads.filter { it.tabId == tab.id }
    }

    override fun getCachedAdList(tabSlug: String): Observable<Pair<List<Ad>, List<Tag>>> =
        Observable.fromCallable {
            Pair(adsOfTab(tabSlug), VellezoInternal.applicationContext?.sharedPreferences()?.getTags().orEmpty())
        }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        val ad = ads.firstOrNull { it.id == adId }
        // A miss is reported through onDataNotAvailable with a NoSuchElementException naming the
        // id, not as onAdLoaded(null).
        if (ad != null) callback.onAdLoaded(ad) else callback.onDataNotAvailable(NoSuchElementException("ad $adId"))
    }

    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        callback.onAdListLoaded(ads, tabs)
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        // Uses the same filter as the Observable variant, but passes every cached tab along with
        // the filtered ads.
        callback.onAdListLoaded(adsOfTab(tabSlug), tabs)
    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        callback.onPlacementListLoaded(placements)
    }

    override fun clear() {
        ads = emptyList()
        tabs = emptyList()
        placements = emptyList()
    }
}
