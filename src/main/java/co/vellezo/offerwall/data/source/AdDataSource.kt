package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab

/**
 * Source of offerwall ads; AdRepository serves it from a memory cache or the server.
 */
interface AdDataSource {
    interface GetAdCallback {
        fun onAdLoaded(ad: Ad?)
        fun onDataNotAvailable(throwable: Throwable)
    }

    interface LoadAdListCallback {
        fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    /** Ads of one tab, read from the cache only. */
    interface LoadAdListCallback2 : LoadAdListCallback

    interface LoadPlacementListCallback {
        fun onPlacementListLoaded(placementList: List<Placement>)
        fun onDataNotAvailable(throwable: Throwable)
    }

    fun getAd(adId: Int, from: String, callback: GetAdCallback)
    fun getAdList(from: String, callback: LoadAdListCallback)
    fun getCachedAdList(tabSlug: String, callback: LoadAdListCallback2)
    fun getPlacementList(callback: LoadPlacementListCallback)
}
