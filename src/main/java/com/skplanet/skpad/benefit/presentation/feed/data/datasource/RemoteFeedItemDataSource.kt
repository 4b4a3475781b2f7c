/*
 * Fetches feed items over the network and blends them into a feed list. load takes a CPS-only path
 * when exactly CPS is requested, and otherwise a mixed path that requests ads and, if enabled,
 * articles. Each callback records its result or error in shared local variables and calls
 * emitResult. emitResult waits until every enabled source has answered, then either fails with the
 * ad error or blends what arrived. save is unsupported, and reset swaps in fresh loaders.
 */
package com.skplanet.skpad.benefit.presentation.feed.data.datasource

import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.ad.AdRequestConfig
import com.skplanet.skpad.benefit.core.ad.AdRevenueType
import com.skplanet.skpad.benefit.core.ad.AdType
import com.skplanet.skpad.benefit.core.ad.AdsLoader
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.core.unit.UnitManager
import com.skplanet.skpad.benefit.presentation.article.NativeArticle
import com.skplanet.skpad.benefit.presentation.article.NativeArticleLoader
import com.skplanet.skpad.benefit.presentation.common.CompatibilityChecker
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.blender.Blender
import com.skplanet.skpad.benefit.presentation.feed.blender.CpsBlender
import com.skplanet.skpad.benefit.presentation.feed.blender.DefaultBlender
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single
import io.reactivex.SingleEmitter
internal class RemoteFeedItemDataSource(
    private val feedConfig: FeedConfig,
    private val defaultBlender: Blender,
    private val cpsBlender: Blender,
    private var adsLoader: AdsLoader,
    private var cpsAdsLoader: AdsLoader,
    private var articlesLoader: NativeArticleLoader
) : FeedItemDataSource {

    /**
     * Kept so reset can rebuild loaders for the same unit.
     */
    private val unitId = feedConfig.unitId

    /**
     * Wires default implementations: the default blender gets the unit's benefit settings from
     * UnitManager, and each loader is bound to the feed's unit ID.
     */
    constructor(feedConfig: FeedConfig, unitManager: UnitManager) : this(
        feedConfig = feedConfig,
        defaultBlender = DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)),
        cpsBlender = CpsBlender(),
        adsLoader = AdsLoader(feedConfig.unitId),
        cpsAdsLoader = AdsLoader(feedConfig.unitId),
        articlesLoader = NativeArticleLoader(feedConfig.unitId)
    )

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<AdRevenueType>?,
        cpsCategory: String?,
        loadArticles: Boolean
    ): Single<List<FeedListItem>> {
        // A single CPS entry selects the CPS path, which ignores loadArticles. Any other array,
        // including an empty one, is turned into a string by buildArrayString, and null passes
        // through as null.
        return if (revenueTypes?.size == 1 && revenueTypes[0] == AdRevenueType.CPS) loadCpsItems(refresh, cpsCategory)
        else loadMixedItems(refresh, revenueTypes?.let { AdRevenueType.buildArrayString(it) }, loadArticles)
    }

    /**
     * Always throws IllegalAccessException, so callers must not use this source as a store.
     */
    override fun save(feedListItems: List<FeedListItem>) = throw IllegalAccessException("Remote does not support saving items")
    /**
     * Replaces the mixed-path ad loader and the article loader with new instances for the same
     * unit; cpsAdsLoader is kept as is.
     */
    override fun reset() {
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    private fun loadCpsItems(refresh: Boolean, cpsCategory: String?): Single<List<FeedListItem>> {
        // Single.create runs the request on subscription, so each subscription issues a new
        // request.
        return Single.create { emitter -> fetchCpsAds(this, refresh, cpsCategory, emitter) }
    }

    private fun loadMixedItems(refresh: Boolean, revenueTypes: String?, loadArticles: Boolean): Single<List<FeedListItem>> {
        return Single.create { emitter -> fetchAdsWithArticle(this, loadArticles, refresh, revenueTypes, emitter) }
    }

    companion object {
        private fun fetchCpsAds(
            source: RemoteFeedItemDataSource,
            refresh: Boolean,
            cpsCategory: String?,
            emitter: SingleEmitter<List<FeedListItem>>,
        ) {
            // The listener captures these locals and passes them to emitResult. Articles are
            // always null and article loading is off here, so the first callback decides the
            // result.
            var cpsAds: List<Ad>? = null
            var cpsAdError: AdError? = null

            source.cpsAdsLoader.load(object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(ads: Collection<Ad>) {
                    // An empty collection becomes an EMPTY_RESPONSE error, so the Single fails
                    // instead of succeeding with an empty list.
                    if (ads.isEmpty()) {
                        onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                        return
                    }
                    cpsAds = ads.toList()
                    source.emitResult(emitter, cpsAds, null, cpsAdError, null, false, source.cpsBlender)
                }

                override fun onError(exception: AdError) {
                    cpsAdError = exception
                    source.emitResult(emitter, cpsAds, null, cpsAdError, null, false, source.cpsBlender)
                }
            }, AdRequestConfig.Builder().count(null)
                .supportedTypes(source.buildAdTypes(source.feedConfig))
                .refresh(refresh)
                .cpsCategory(cpsCategory)
                .revenueTypes(AdRevenueType.buildArrayString(arrayOf(AdRevenueType.CPS)))
                .build()
            )
        }

        private fun fetchAdsWithArticle(
            source: RemoteFeedItemDataSource,
            loadArticles: Boolean,
            refresh: Boolean,
            revenueTypes: String?,
            emitter: SingleEmitter<List<FeedListItem>>
        ) {
            var loadedAds: List<Ad>? = null
            var articles: List<NativeArticle>? = null
            var adError: AdError? = null
            var articleError: AdError? = null
            // Articles are requested only when the feed config enables them and the caller asked
            // for them.
            val isArticleEnabled = source.feedConfig.isArticlesEnabled && loadArticles

            source.adsLoader.load(object : AdsLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(ads: Collection<Ad>) {
                    if (ads.isEmpty()) {
                        onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                        return
                    }
                    loadedAds = ads.toList()
                    source.emitResult(emitter, loadedAds, articles, adError, articleError, isArticleEnabled, source.defaultBlender)
                }

                override fun onError(exception: AdError) {
                    adError = exception
                    source.emitResult(emitter, loadedAds, articles, adError, articleError, isArticleEnabled, source.defaultBlender)
                }
            }, AdRequestConfig.Builder().count(null)
                .supportedTypes(source.buildAdTypes(source.feedConfig))
                .refresh(refresh)
                .revenueTypes(revenueTypes)
                .build()
            )

            // The ad request is issued before this, and the later of the two answers produces the
            // emission.
            if (isArticleEnabled) {
                source.articlesLoader.loadArticles(
                    object : NativeArticleLoader.OnArticlesLoadedListener {
                        override fun onArticlesLoaded(nativeArticles: Collection<NativeArticle>) {
                            articles = nativeArticles.toList()
                            source.emitResult(emitter, loadedAds, articles, adError, articleError, isArticleEnabled, source.defaultBlender)
                        }

                        override fun onLoadError(error: AdError) {
                            articleError = error
                            source.emitResult(emitter, loadedAds, articles, adError, articleError, isArticleEnabled, source.defaultBlender)
                        }
                    },
                    30,
                    source.feedConfig.articleCategories,
                    refresh
                )
            }
        }
    }

    /**
     * Always requests NATIVE, SDK and SDK_BANNER_LARGE. HTML and WEB_BANNER, VAST, IMAGE and TOPDA
     * are added only when the config or the device check allows them; for example, with only HTML
     * enabled and video unavailable, the list has five types.
     */
    private fun buildAdTypes(feedConfig: FeedConfig): List<AdType> {
        return mutableListOf<AdType>().apply {
            add(AdType.NATIVE)
            add(AdType.SDK)
            add(AdType.SDK_BANNER_LARGE)
            if (feedConfig.isHtmlTypeEnabled) {
                add(AdType.HTML)
                add(AdType.WEB_BANNER)
            }
            if (CompatibilityChecker().isVideoAvailable()) add(AdType.VAST)
            if (feedConfig.isImageTypeEnabled) add(AdType.IMAGE)
            if (feedConfig.isTopDATypeEnabled) add(AdType.TOPDA)
        }
    }

    /**
     * Called from every loader callback with the latest shared state; it returns early until all
     * enabled answers are in, and only then reaches the emitter.
     */
    private fun emitResult(
        emitter: SingleEmitter<List<FeedListItem>>,
        ads: List<Ad>?,
        articles: List<NativeArticle>?,
        adError: AdError?,
        articleError: AdError?,
        isArticleEnabled: Boolean,
        blender: Blender
    ) {
        // Wait until every enabled source has answered
        if (isArticleEnabled && (articles == null && articleError == null) || (ads == null && adError == null)) {
            return
        }

        // The ad error wins only when articles are off or also failed. If articles succeeded, a
        // failed ad load still succeeds with articles alone, and an article failure yields the ads
        // alone.
        if (adError != null && (!isArticleEnabled || articleError != null)) {
            emitter.onError(adError)
            return
        }

        // Missing lists become empty, so the blender always gets non-null inputs, along with the
        // unit ID from the feed config.
        emitter.onSuccess(blender.blend(feedConfig.unitId, ads ?: listOf(), articles ?: listOf()))
    }


}
