/*
 * Loads ads, tabs, placements, banners and popups, and chooses between the local cache and the
 * remote source for each. Ads are fetched remotely when the local store is empty or `cacheIsDirty`
 * reports true. Each remote ad load saves tabs and ads locally, then stores per-reward-type totals
 * as a JSON string in preferences, and the caller is answered from the local store. When the
 * feature payload flag is on, list and pager entities are built by zipping ads with banners or
 * popups and matching them to ads by campaign id. `clearAll` empties both local stores and marks
 * both caches dirty, so the next reads go remote.
 */
package co.vellezo.offerwall.data.source

import co.vellezo.offerwall.Vellezo
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Ads
import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.BannerDisplayType
import co.vellezo.offerwall.data.BannerEntity
import co.vellezo.offerwall.data.ListEntity
import co.vellezo.offerwall.data.ListPagerEntity
import co.vellezo.offerwall.data.Placement
import co.vellezo.offerwall.data.Popup
import co.vellezo.offerwall.data.PopupDisplayType
import co.vellezo.offerwall.data.PopupEntity
import co.vellezo.offerwall.data.RewardType
import co.vellezo.offerwall.data.ShareLinkResult
import co.vellezo.offerwall.data.ShowStatus
import co.vellezo.offerwall.data.Tab
import co.vellezo.offerwall.data.toAdBannerEntity
import co.vellezo.offerwall.data.toAdPopupEntity
import co.vellezo.offerwall.data.toImageBannerEntity
import co.vellezo.offerwall.data.toImagePopupEntity
import co.vellezo.offerwall.data.source.local.LocalBannerDataSource
import co.vellezo.offerwall.data.source.remote.RemoteLogicListDataSource
import co.vellezo.offerwall.utils.Logger
import co.vellezo.offerwall.utils.RewardTypes
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

/**
 * Concrete implementation to load ad from the data sources into a cache.
 */
internal class AdRepository(
    var localDataSource: LocalAdDataSource,
    var remoteDataSource: RemoteAdDataSource,
    private val localBannerDataSource: LocalBannerDataSource,
    private val remoteLogicListDataSource: RemoteLogicListDataSource,
) : AdDataSource {

    /**
     * This variable has a value "true" when the cache is invalid.
     */
    var cacheIsDirty = false
        get() {
            // Because the stored flag is ORed with `remoteDataSource.isExpired()`, setting the
            // flag to false after a load still reads as dirty while the remote source reports
            // expiry.
            return field || remoteDataSource.isExpired()
        }

    /**
     * This variable has a value "true" when the cache is invalid.
     */
    var placementCacheIsDirty = true

    // region Privates

    private fun createBannerEntities(
        ads: List<Ad>,
        banners: List<Banner>,
    ): List<BannerEntity> {
        // With no banners the result is empty, even when ads exist.
        if (banners.isEmpty()) return emptyList()

        // Banners with a campaign id need a matching, available ad.
        // Banners without a campaign id are used without an ad.
        return banners
            .filter { it.isVisible() } // Exclude invisible banners
            .mapNotNull { banner ->
                val ad = if (banner.campaignId != null) {
                    // The first ad with the same campaign id is taken, and only if its call to
                    // action is enabled. An ad whose showStatus is -1 is rejected unless the
                    // banner's showStatus is TESTER. For example, an ad with showStatus -1 and a
                    // TESTER banner is kept, but the same ad with any other banner is dropped.
                    ads.firstOrNull { ad -> ad.campaignId == banner.campaignId }
                        ?.takeIf { it.isCallToActionEnabled && !(it.showStatus == -1 && banner.showStatus != ShowStatus.TESTER) }
                        ?: return@mapNotNull null // Discard when ad isn't loaded or unavailable
                } else {
                    // A banner without a campaign id gets a null ad, so `replaceLandingUrl`
                    // returns its landing URL unchanged.
                    null
                }

                val landingUrl = replaceLandingUrl(ad, banner.landingUrl)

                // Only two display types produce entities, and every other type is dropped by the
                // null branch.
                when (banner.bannerDisplayTypeId) {
                    BannerDisplayType.POPUP_IMAGE_ONLY -> banner.toImageBannerEntity(landingUrl) // Self banner with no fallback
                    // An AD_RESOURCE banner with no campaign id reaches here with a null ad, so it
                    // is dropped.
                    BannerDisplayType.AD_RESOURCE -> if (ad != null) banner.toAdBannerEntity(ad, landingUrl) else null // SA banner, discards banners without an ad
                    else -> null
                }
            }
    }

    /**
     * Popups are filtered and matched to ads with the same rules as banners. `mapNotNull` keeps
     * input order, so the priority order set by `getPopups` carries through to the entities.
     */
    private fun createPopupEntities(
        ads: List<Ad>,
        popups: List<Popup>,
    ): List<PopupEntity> {
        if (popups.isEmpty()) return emptyList()
        // Popups with a campaign id need a matching, available ad.
        // Popups without a campaign id are used without an ad.
        return popups
            .filter { it.isVisible() } // Exclude invisible popups
            .mapNotNull { popup ->
                val ad = if (popup.campaignId != null) {
                    ads.firstOrNull { ad -> ad.campaignId == popup.campaignId }
                        ?.takeIf { it.isCallToActionEnabled && !(it.showStatus == -1 && popup.showStatus != ShowStatus.TESTER) }
                        ?: return@mapNotNull null // Discard when ad isn't loaded or unavailable
                } else {
                    null
                }

                val landingUrl = replaceLandingUrl(ad, popup.landingUrl)

                when (popup.popupDisplayTypeId) {
                    PopupDisplayType.POPUP_IMAGE_ONLY -> popup.toImagePopupEntity(landingUrl) // Image-only popups (no fallback)
                    PopupDisplayType.AD_RESOURCE -> if (ad != null) popup.toAdPopupEntity(ad, landingUrl) else null // SA popup, discards popups without an ad
                    else -> null
                }
            }
    }

    /**
     * Results are forwarded unchanged and nothing is cached, so every `getAd` call goes to the
     * remote source.
     */
    private fun getAdFromRemoteDataSource(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        remoteDataSource.getAd(adId, from, object : AdDataSource.GetAdCallback {
            override fun onAdLoaded(ad: Ad?) {
                callback.onAdLoaded(ad)
            }

            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }
        })
    }

    /**
     * On each emission the dirty flag is cleared and tabs and ads are saved before rewards are
     * recomputed. The emitted value is then re-read through `localDataSource.getAds()` instead of
     * being the remote result itself.
     */
    private fun getAdsRemoteDataSource(from: String): Observable<Ads> {
        return remoteDataSource.getAds(from)
            .map { result ->
                // update local datasource
                cacheIsDirty = false
                localDataSource.saveTabList(tabList = result.tabs)
                localDataSource.saveAdList(adList = result.ads) // update cache
                // save all rewards
                try {
                    // Only ads that are not completed, have status NONE or NORMAL, and have call
                    // to action enabled are counted. These ads are grouped by reward type id and
                    // their `accumulableReward` values are summed. For example, two such ads of
                    // one type with 100 and 50 give 150 under that type's JSON key.
                    val rewards = localDataSource.getAdListWithSync()
                        .asSequence()
                        .filter { ad -> !ad.isCompleted && (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) && ad.isCallToActionEnabled }
                        .groupBy { it.rewardTypeId }
                        .toMutableMap()
                        .let { map ->
                            val jsonObject = JSONObject()
                            // Reward type ids that `RewardTypes.find` does not recognise are
                            // skipped. `reduce` is safe here because `groupBy` never yields an
                            // empty group.
                            map.iterator().forEach { mapEntry ->
                                RewardTypes.find(mapEntry.key)?.also { rewardTypes ->
                                    val key = rewardTypes.toJsonString()
                                    val value = mapEntry.value.asSequence()
                                        .map { it.accumulableReward }
                                        .reduce { acc, i ->
                                            acc + i
                                        }
                                    jsonObject.put(key, value)
                                }
                            }
                            jsonObject
                        }
                    // Any exception in building or storing the totals is only logged, so the ad
                    // list is still emitted.
                    PreferenceManager.setString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS, rewards.toString())
                } catch (e: Exception) {
                    Logger.logError(e.message)
                }
                localDataSource.getAds()
            }
    }

    /**
     * Banners are fetched remotely only while the local banner store reports `isNull`. After that
     * the stored list is reused until `clearAll`.
     */
    private fun getBanners(): Observable<List<Banner>> {
        return (if (localBannerDataSource.isNull) { // cache is not saved.
            remoteLogicListDataSource.getBanners().map { bannersResult ->
                localBannerDataSource.saveBanners(bannersResult)
                localBannerDataSource.getBanners()
            }
        } else {
            Observable.just(localBannerDataSource.getBanners())
        }).onErrorReturn { e ->
            Logger.logError("Repository getBanners Error : ${e.message}")
            // An error becomes an empty list, so a banner failure never fails the zips in
            // `getListEntity` or `getListPagerEntity`.
            emptyList()
        }
    }

    private fun getPlacementListFromRemote(callback: AdDataSource.LoadPlacementListCallback) {
        remoteDataSource.getPlacementList(object : AdDataSource.LoadPlacementListCallback {
            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }

            override fun onPlacementListLoaded(placementList: List<Placement>) {
                // The placement cache is marked clean and saved, and the callback is answered from
                // the local store.
                placementCacheIsDirty = false
                localDataSource.savePlacementList(placementList)
                localDataSource.getPlacementList(callback)
            }
        })
    }

    /**
     * Popups are always fetched remotely and never cached here.
     */
    private fun getPopups(): Observable<List<Popup>> {
        return remoteLogicListDataSource.getPopups()
            .map { result ->
                return@map result.popups.sortedWith(POPUP_PRIORITY_DESC)
            }
            .onErrorReturn { e ->
                Logger.logError("Repository getPopups Error : ${e.message}")
                // A popup error yields an empty list, so the pager still builds with no popup
                // entities.
                emptyList()
            }
    }

    // Replace the {ad_id} placeholder in a landing URL with the ad's id
    // when an ad is given.
    private fun replaceLandingUrl(ad: Ad?, landingUrl: String): String {
        // Every occurrence of the placeholder is replaced. For example, a URL ending in
        // `id={ad_id}` with ad id 42 becomes one ending in `id=42`.
        return if (ad != null && landingUrl.contains("{ad_id}")) {
            landingUrl.replace("{ad_id}", ad.id.toString())
        } else {
            landingUrl
        }
    }
    // endregion

    fun clearAll() {
        // clear local cache
        localDataSource.clear()
        // The banner store is cleared too, so the next `getBanners` call goes remote.
        localBannerDataSource.clear()

        // invalidate the cache
        cacheIsDirty = true
        // Setting the backing field of `cacheIsDirty` to true makes its getter return true
        // regardless of remote expiry.
        placementCacheIsDirty = true
    }

    @Throws(JSONException::class)
    fun generateShareLink(adId: Int, target: String): Observable<ShareLinkResult> {
        // The API is called directly, without going through either data source.
        return OfferwallApi.instance.shareAd(adId, target)
    }

    override fun getAd(adId: Int, from: String, callback: AdDataSource.GetAdCallback) {
        getAdFromRemoteDataSource(adId, from, callback)
    }

    /**
     * Gets ads from the local data source unless it is empty or the cache is dirty.
     * In that case it uses the remote data source.
     */
    @Throws(JSONException::class)
    override fun getAdList(from: String, callback: AdDataSource.LoadAdListCallback) {
        // The local list is used only when it is non-empty and the cache is clean. The dirty check
        // goes through the getter, so remote expiry also forces a remote load.
        if (!localDataSource.isEmpty && !this.cacheIsDirty) {
            localDataSource.getAdList(from, callback)
        } else {
            getAdListFromRemoteDataSouce(from, callback)
        }
    }

    @Throws(JSONException::class)
    fun getAdListFromRemoteDataSouce(from: String, callback: AdDataSource.LoadAdListCallback) {
        // This does the same save and reward-total work as `getAdsRemoteDataSource`, but for the
        // callback-based list.
        remoteDataSource.getAdList(from, object : AdDataSource.LoadAdListCallback {
            @Throws(JSONException::class)
            override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                // refresh the cache
                cacheIsDirty = false
                localDataSource.saveTabList(tabList = tabs)
                localDataSource.saveAdList(adList = adList) // update cache
                // save all rewards
                try {
                    val rewards = localDataSource.getAdListWithSync()
                        .asSequence()
                        .filter { ad -> !ad.isCompleted && (ad.adStatus == Ad.AdStatus.NONE || ad.adStatus == Ad.AdStatus.NORMAL) && ad.isCallToActionEnabled }
                        .groupBy { it.rewardTypeId }
                        .toMutableMap()
                        .let { map ->
                            val jsonObject = JSONObject()
                            map.iterator().forEach { mapEntry ->
                                RewardTypes.find(mapEntry.key)?.also { rewardTypes ->
                                    val key = rewardTypes.toJsonString()
                                    val value = mapEntry.value.asSequence()
                                        .map { it.accumulableReward }
                                        .reduce { acc, i ->
                                            acc + i
                                        }
                                    jsonObject.put(key, value)
                                }
                            }
                            jsonObject
                        }
                    PreferenceManager.setString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS, rewards.toString())
                } catch (e: Exception) {
                    Logger.logError(e.message)
                }
                // The callback receives the list re-read from the local store rather than the
                // `adList` passed in.
                localDataSource.getAdList(from, callback)
            }

            // A remote failure leaves the dirty flag and the existing cache untouched.
            override fun onDataNotAvailable(throwable: Throwable) {
                callback.onDataNotAvailable(throwable)
            }
        })
    }

    fun getAds(from: String): Observable<Ads> {
        // The cache rule matches `getAdList`. The cached path emits one value synchronously
        // through `Observable.just`.
        return if (!localDataSource.isEmpty && !this.cacheIsDirty) {
            Observable.just(localDataSource.getAds())
        } else {
            getAdsRemoteDataSource(from)
        }
    }

    override fun getCachedAdList(tabSlug: String, callback: AdDataSource.LoadAdListCallback2
    ) {
        // This always reads the local store, however stale it is.
        localDataSource.getCachedAdList(tabSlug, callback)
    }

    /**
     * Gets the 'list_entity' of the given tab.
     */
    fun getListEntity(tabSlug: String): Observable<ListEntity> {
        // Ads and tags come from the cached pair, with ads as first and tags as second.
        val getCachedAdList = localDataSource.getCachedAdList(tabSlug)

        // With the feature payload disabled, banners are never requested, and entities carry an
        // empty banner list.
        return if (!VellezoInternal.instance.offerwallState.isFeaturePayloadEnabled) {
            // banner: []
            getCachedAdList.map { pair ->
                ListEntity(
                    ads = pair.first,
                    tags = pair.second,
                    banners = emptyList(),
                )
            }
        } else {
            // The zip emits once both the cached ads and the banners have emitted. Banner errors
            // arrive as an empty list, while errors in the cached ad list propagate.
            Observable.zip(
                getCachedAdList,
                getBanners(),
            ) { pair, banners ->
                val ads = pair.first
                val tags = pair.second
                val bannerEntities = createBannerEntities(ads, banners)
                ListEntity(
                    ads = ads,
                    tags = tags,
                    banners = bannerEntities,
                )
            }
        }
    }

    /**
     * Gets the 'list_pager_entity' all tabs at once.
     */
    fun getListPagerEntity(from: String): Observable<ListPagerEntity> {
        // Ads come from `getAds`, so the cache-or-remote rule decides whether this triggers a
        // network load.
        val ads = getAds(from)

        return if (!VellezoInternal.instance.offerwallState.isFeaturePayloadEnabled) {
            // popups: []
            ads.map {
                ListPagerEntity(
                    ads = it.ads,
                    tabs = it.tabs,
                    popupEntities = emptyList(),
                )
            }
        } else {
            // The zip waits for ads, banners and popups, so `getBanners` still fills the local
            // banner store here. Only popups are turned into entities. Ad errors propagate, and
            // banner and popup errors become empty lists.
            Observable.zip(
                ads, getBanners(), getPopups(),
            ) { result, _, popups ->
                val popupEntities = createPopupEntities(result.ads, popups)
                ListPagerEntity(
                    ads = result.ads,
                    tabs = result.tabs,
                    popupEntities = popupEntities,
                )
            }
        }
    }

    /**
     * This follows the same rule as the ad list, using the separate placement flag, which starts
     * out dirty.
     */
    override fun getPlacementList(callback: AdDataSource.LoadPlacementListCallback) {
        if (!localDataSource.isPlacementEmpty && !placementCacheIsDirty) {
            localDataSource.getPlacementList(callback)
        } else {
            getPlacementListFromRemote(callback)
        }
    }

    // Uses the saved total of valid rewards until the tooltip expiry time,
    // otherwise reloads the ad list to refresh it.
    @Throws(JSONException::class)
    fun getTotalValidRewards(callBack: (Map<RewardType, Int>) -> Unit) {
        val field = PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS
        // The stored totals are used only if a value exists and the tooltip expiry is at or after
        // server time. A missing expiry reads as 0, which forces a reload.
        if (PreferenceManager.getString(field) != null &&
            // is not expired
            PreferenceManager.getLong(PreferenceManager.Companion.Field.TOOL_TIP_EXPIRED_AT, 0) >= Vellezo.getServerTime()
        ) {
            callBack(getTotalValidRewardsImpl())
        } else {
            // The stored value is cleared before reloading, so a successful reload writes fresh
            // totals. After a failure, the totals are read from the cleared value.
            PreferenceManager.setString(field, null)
            // The list is reloaded through the remote path with the tag "tooltip", which
            // recomputes and saves the totals as a side effect.
            getAdListFromRemoteDataSouce("tooltip", object : AdDataSource.LoadAdListCallback {
                override fun onAdListLoaded(adList: List<Ad>, tabs: List<Tab>) {
                    val rewards = getTotalValidRewardsImpl()
                    callBack(rewards)
                }

                // A failure still invokes the callback, with whatever `getTotalValidRewardsImpl`
                // returns.
                override fun onDataNotAvailable(throwable: Throwable) {
                    val rewards = getTotalValidRewardsImpl()
                    callBack(rewards)
                }
            })
        }
    }

    // convert jsonString to Map<RewardType, Int>
    fun getTotalValidRewardsImpl(): Map<RewardType, Int> {
        // The same map is returned on success and on failure. Any exception, including a missing
        // or unparsable stored string, leaves it empty or partly filled.
        val rewards = mutableMapOf<RewardType, Int>()
        return try {
            val jsonObject = JSONObject(PreferenceManager.getString(PreferenceManager.Companion.Field.TOTAL_VALID_REWARDS))
            jsonObject.keys().forEach { jsonKey ->
                val key = RewardType.fromJson(jsonKey)
                // JSON keys that `RewardType.fromJson` cannot map are ignored.
                if (key != null) rewards[key] = jsonObject.getInt(jsonKey)
            }
            rewards
        } catch (e: Exception) {
            Logger.logError(e.message)
            rewards
        }
    }

    /**
     * The comparator compares the right side's priority with the left's, so priority 5 sorts
     * before priority 3.
     */
    companion object {
        // Sorts popups by descending `priority`.
        internal val POPUP_PRIORITY_DESC = Comparator<Popup> { lhs, rhs ->
            rhs.priority.compareTo(lhs.priority)
        }
    }
}
