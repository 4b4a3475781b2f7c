/*
 * Loads a feed banner in two Rx steps. loadBannerAd asks the unit for one SDK_BANNER ad, and
 * loadBannerProvider then builds an SdkBannerProvider from that ad's network and placement id.
 * Both wrap callback APIs in Single.create, so work starts only on subscription, and each result
 * is dropped once the subscriber has disposed.
 */
package com.skplanet.skpad.benefit.presentation.feed.banner

import android.content.Context
import com.skplanet.adnadloader.AdnAdLoadData
import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.adnadloader.SdkBannerProviderFactory
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.ad.AdRequestConfig
import com.skplanet.skpad.benefit.core.ad.AdType
import com.skplanet.skpad.benefit.core.ad.AdsLoader
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.models.CreativeBannerSdk
import com.skplanet.skpad.benefit.core.network.ApiException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

internal object FeedBannerAdLoader {

    /**
     * Requests a single ad and allows only the SDK banner type.
     */
    fun createRequestConfig(): AdRequestConfig = AdRequestConfig.Builder()
        .count(1)
        .supportedTypes(listOf(AdType.SDK_BANNER))
        .build()

    private fun loadBannerAdInto(unitId: String, s: SingleEmitter<Ad>) {
        AdsLoader(unitId).load(object : AdsLoader.OnAdsLoadedListener {

            override fun onAdsLoaded(ads: MutableCollection<Ad>) {
                // Skips emitting to a subscriber that has already disposed.
                if (s.isDisposed) return
                if (ads.isEmpty()) {
                    // An empty result becomes an EMPTY_RESPONSE error, so the Single always ends
                    // in either success or error.
                    s.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
                } else {
                    // Only the first ad in the collection's order is used; any others are ignored.
                    s.onSuccess(ads.toList()[0])
                }
            }

            override fun onError(exception: AdError) {
                if (!s.isDisposed) s.onError(exception)
            }
        }, createRequestConfig())
    }

    fun loadBannerAd(unitId: String): Single<Ad> {
        // Each subscription starts a new AdsLoader request; nothing is cached between
        // subscriptions.
        return Single.create { s -> loadBannerAdInto(unitId, s) }
    }

    private fun createBannerProvider(ad: Ad, context: Context, s: SingleEmitter<SdkBannerProvider>) {
        // If the creative is not a CreativeBannerSdk, the cast throws, and Single.create turns
        // that exception into onError.
        val creative = ad.creative as CreativeBannerSdk

        // Provider creation runs on the Android main thread, and its result is delivered there
        // too.
        val future = SdkBannerProviderFactory()
            .create(context, AdnAdLoadData.Builder(creative.getAdnNetwork(), creative.placementId).build())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())

        // The Disposable from this inner subscription is not kept, so disposing the outer Single
        // only stops delivery through the isDisposed checks below.
        future.subscribe(
            { provider: SdkBannerProvider? ->
                if (s.isDisposed) return@subscribe
                if (provider == null) {
                    // A null provider is reported as an error that names the ad network.
                    s.onError(IllegalStateException("Missing SDK: ${creative.getAdnNetwork()}"))
                } else {
                    s.onSuccess(provider)
                }
            },
            { error ->
                if (!s.isDisposed) s.onError(error)
            }
        )
    }

    fun loadBannerProvider(context: Context, ad: Ad): Single<SdkBannerProvider> {
        return Single.create { s -> createBannerProvider(ad, context, s) }
    }
}
