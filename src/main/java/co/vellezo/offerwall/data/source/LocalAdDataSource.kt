package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.Tag
import io.reactivex.Observable

/**
 * The cache side of AdRepository.
 */
internal interface LocalAdDataSource : AdDataSource {
    val isEmpty: Boolean
    val isPlacementEmpty: Boolean
    fun saveAdList(adList: List<Ad>)
    fun saveTabList(tabList: List<Tab>)
    fun savePlacementList(placementList: List<Placement>)
    fun getAdListWithSync(): List<Ad>
    fun getAds(): Ads
    /** The ads of a tab ("all": every ad) with the stored tags. */
    fun getCachedAdList(tabSlug: String): Observable<Pair<List<Ad>, List<Tag>>>
    fun clear()
}
