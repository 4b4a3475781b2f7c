/*
 * Fetches ads, ad details, placements and tags from the server, and records when the ad list goes
 * stale. Every ad list fetch goes through fetchAdList. That step checks the HTTP response, stores
 * one expiry for both the list and the reward tooltip, and saves the list's tags, so getAds and
 * getAdList share these side effects. The callback methods observe on the main thread and route
 * any error to onDataNotAvailable. Tags are also refreshed on their own by fetchTagList.
 */
package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.PreferenceManager.Companion.Field
import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.api.ContentApi
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.data.AdList
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.source.AdDataSource
import co.vellezo.offerwall.data.source.RemoteAdDataSource
import co.vellezo.offerwall.extension.putTags
import co.vellezo.offerwall.extension.sharedPreferences
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import retrofit2.Response

/**
 * Ads, placements and tags from the offerwall server. The Cache-Control max-age of the ad list
 * gives the time until it (and the reward tooltip) expires.
 */
internal class CSServerAdDataSource : RemoteAdDataSource {

    /**
     * Compares against the server clock. With nothing stored, the default 0 is already past for
     * any positive server time, so the list counts as expired until a fetch stores a max-age.
     */
    override fun isExpired(): Boolean =
        PreferenceManager.getLong(Field.AD_LIST_EXPIRED_AT, 0) < Vellezo.getServerTime()

    private fun <T> bodyOf(response: Response<T>): T {
        val body = response.body()
        // A non-2xx status or a null body becomes an HttpException; thrown inside map, it ends the
        // stream through onError.
        if (!response.isSuccessful || body == null) throw HttpException(response)
        return body
    }

    private fun fetchAdList(from: String): Observable<AdList> = ContentApi.fetchAds(from).map { response ->
        bodyOf(response).also { adList ->
            val maxAge = response.raw().cacheControl.maxAgeSeconds
            // OkHttp gives -1 when Cache-Control has no max-age. In that case, and for max-age=0,
            // the previous expiry is kept.
            if (maxAge > 0) {
                // max-age is in seconds and server time in milliseconds. Example: server time
                // 1,000,000 with max-age 300 gives expiredAt 1,300,000.
                val expiredAt = Vellezo.getServerTime() + maxAge * 1000L
                PreferenceManager.setLong(Field.AD_LIST_EXPIRED_AT, expiredAt)
                PreferenceManager.setLong(Field.TOOL_TIP_EXPIRED_AT, expiredAt)
            }
            // The tags of each successful list fetch overwrite the stored ones. Without an
            // application context they are not saved.
            VellezoInternal.applicationContext?.sharedPreferences()?.putTags(adList.tags)
        }
    }

    override fun getAds(from: String): Observable<Ads> = fetchAdList(from).map { Ads(it.ads, it.tabs) }

    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        fetchAdList(from).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onAdListLoaded(it.ads, it.tabs) }, { callback.onDataNotAvailable(it) })
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        // The detail goes straight from OfferwallApi to the callback, without the body check,
        // expiry or tag saving of list fetches.
        OfferwallApi.getAdDetail(adId, from).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onAdLoaded(it) }, { callback.onDataNotAvailable(it) })
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2) {
        // This source keeps nothing, so this call always ends in onDataNotAvailable.
        callback.onDataNotAvailable(UnsupportedOperationException("the server keeps no cache"))
    }

    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        ContentApi.fetchPlacements().map { bodyOf(it).placements }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback.onPlacementListLoaded(it) }, { callback.onDataNotAvailable(it) })
    }

    override fun fetchTagList() {
        // The throttle uses the device clock: within TAG_TTL of the last successful save, nothing
        // is fetched.
        if (System.currentTimeMillis() - PreferenceManager.getLong(Field.TAG_LAST_UPDATED_AT, 0) < TAG_TTL) return
        OfferwallApi.getTags().subscribe({ tagList ->
            VellezoInternal.applicationContext?.sharedPreferences()?.putTags(tagList.tags)
            // The timestamp is set only after the tags are saved, and errors are ignored, so a
            // failed fetch is tried again on the next call.
            PreferenceManager.setLong(Field.TAG_LAST_UPDATED_AT, System.currentTimeMillis())
        }, { })
    }

    companion object {
        /**
         * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
         */
        private const val TAG_TTL = 60 * 60 * 1000L
    }
}
