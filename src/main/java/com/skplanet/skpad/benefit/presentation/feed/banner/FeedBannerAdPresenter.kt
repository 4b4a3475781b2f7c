/*
 * Loads a feed banner ad for a unit and binds it into the contract view in two chained steps:
 * first the Ad, then an SdkBannerProvider for that Ad. Each step is fetched on the io scheduler
 * and its result is handled on the main thread. A CampaignInteractor built for each load sends
 * click beacons and impression URLs, and an ImpressionTracker on the view sets off a one-time
 * impression report. Failures from either step, or from the bound banner, reach the listener's
 * onAdLoadFailed.
 */
package com.skplanet.skpad.benefit.presentation.feed.banner

import android.annotation.SuppressLint
import android.view.View
import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor
import com.skplanet.skpad.benefit.presentation.common.ImpressionTracker
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 피드형 배너 광고 프레젠터
 */
internal class FeedBannerAdPresenter(private val view: FeedBannerAdContract.View) : FeedBannerAdContract.Presenter {
    /**
     * Null until configureInteractor runs at the start of a load, so the safe calls skip beacons
     * before then.
     */
    private var interactor: CampaignInteractor? = null
    /**
     * Null until a provider load succeeds, so pause, resume and destroy do nothing to it before
     * that.
     */
    private var bannerProvider: SdkBannerProvider? = null
    private var impressionTracker: ImpressionTracker? = null

    @SuppressLint("CheckResult")
    override fun load(unitId: String, sessionId: String?, listener: FeedBannerAdEventListener?) {
        // Runs before the fetch starts, so the interactor already exists when clicks or
        // impressions arrive.
        configureInteractor(unitId, sessionId)
        loadAd(unitId)
            .subscribe({ ad ->
                loadProvider(ad)
                    .subscribe({
                        bindBanner(ad, it, listener)
                    }, {
                        reportError(it, listener)
                    })
            }, {
                reportError(it, listener)
            })
    }

    override fun destroy() {
        bannerProvider?.onDestroy()
        impressionTracker?.destroy()
    }

    override fun pause() {
        bannerProvider?.onPause()
    }

    override fun resume() {
        bannerProvider?.onResume()
    }

    private fun loadAd(unitId: String): Single<Ad> =
        FeedBannerAdLoader.loadBannerAd(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun loadProvider(ad: Ad): Single<SdkBannerProvider> {
        val provider = bannerProvider
        // Every load fetches a provider for its own ad; the earlier one is released once replaced.
        return FeedBannerAdLoader.loadBannerProvider(view.getContext(), ad)
            .doOnSuccess {
                // provider was read before the fetch, so it is the one held when this load began;
                // the identity check keeps a returned-again provider from being destroyed while
                // still stored.
                if (provider != null && provider !== it) provider.onDestroy()
                bannerProvider = it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun bindBanner(ad: Ad, provider: SdkBannerProvider, listener: FeedBannerAdEventListener?) {
        provider.bind(view.getContext(), view.getBannerViewBinder(object : SdkBannerProvider.BannerAdEventListener {
            override fun onAdLoaded() {
                SKPAdLog.d("FeedBannerAdPresenter", "Banner Loaded")
                // A repeated onAdLoaded drops the old tracker, so only one tracker watches the
                // view.
                impressionTracker?.destroy()
                impressionTracker = ImpressionTracker(view.view, 0.5f) {
                    trackImpression(ad, listener, it)
                }
                listener?.onAdLoaded()
            }

            override fun onAdClicked() {
                interactor?.callClickBeacons(ad.clickBeacons)
                listener?.onClicked()
            }

            override fun onAdFailed(throwable: Throwable?) {
                // Listeners always receive a non-null Throwable, even when the provider passes
                // null.
                val error = throwable ?: IllegalStateException("Banner Load Failed")
                SKPAdLog.e("FeedBannerAdPresenter", "Banner Load Failed", error)
                listener?.onAdLoadFailed(error)
            }
        }))
    }

    private fun trackImpression(ad: Ad, listener: FeedBannerAdEventListener?, v: View) {
        // The flag lives on the Ad, so however often the tracker fires, the impression goes out
        // once per Ad object.
        if (!ad.isImpressed) {
            ad.markAsImpressed()
            interactor?.impress(ad.impressionUrls.orEmpty())
            listener?.onImpressed()
        }
    }

    private fun reportError(error: Throwable, listener: FeedBannerAdEventListener?) {
        SKPAdLog.e("FeedBannerAdPresenter", "", error)
        listener?.onAdLoadFailed(error)
    }

    private fun configureInteractor(unitId: String, sessionId: String?) {
        // If getUnitConfig returns null for this unit, the SDK-wide launcher is used.
        val config = SKPAdBenefitBase.instance.config.getUnitConfig(unitId, FeedConfig::class.java)
        interactor = CampaignInteractor(
            view.getContext(),
            sessionId,
            SKPAdBenefitBase.instance.core.campaignEventDispatcher,
            config?.launcher ?: SKPAdBenefitBase.instance.launcher
        )
    }

    companion object
}
