package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ads
import io.reactivex.Observable

/**
 * The server side of AdRepository.
 */
internal interface RemoteAdDataSource : AdDataSource {
    /** True once the ad list that the server gave has passed its expiry time. */
    fun isExpired(): Boolean
    fun getAds(from: String): Observable<Ads>
    /** Fetches the tag list and stores it (SharedPreferences), at most once an hour. */
    fun fetchTagList()
}
