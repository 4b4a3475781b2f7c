/*
 * Drives the feed interstitial after init. State lives in fields so that load() can be called
 * repeatedly and resume where it stopped. With no ad, it requests one. With an SDK ad but no
 * renderer, it builds the renderer. With both, it shows the ad and starts impression tracking.
 * Each subscription's dispose action is collected in a list, and onDestroy runs them all.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial

import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.models.CreativeSdk
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor
import com.skplanet.skpad.benefit.presentation.common.ImpressionTracker
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

class FeedInterstitialPresenter(
  private val view: FeedInterstitialContract.View
) : FeedInterstitialContract.Presenter {

  private var unitId: String? = null
  private var campaignInteractor: CampaignInteractor? = null
  private var impressionTracker: ImpressionTracker? = null
  private var ad: Ad? = null
  private var nativeAd: NativeAd? = null

  private var errorShown = false
  private var sdkRenderer: SdkRenderer? = null
  private var loading: Boolean = false
  private val disposables = mutableListOf<() -> Unit>()

  override fun init(unitId: String, launcher: Launcher) {
    this.unitId = unitId
    initCampaignInteractor(launcher)
  }

  override fun isInitialized(): Boolean {
    return unitId != null
  }

  /**
   * Example: on the first call, ad is null, so an ad is requested for the unit. If that yields an
   * SDK ad, load() runs again, finds no renderer and calls loadAdnAd. Its success stores the
   * renderer and shows the ad. Before init, unitId is null and nothing happens.
   */
  override fun load() {
    ad?.let { currentAd ->
      sdkRenderer?.let { showSdkAd(it, currentAd) } ?: loadAdnAd(currentAd)
    } ?: unitId?.let { loadAd(it) }
  }

  override fun canCloseDialog(): Boolean {
    // The dialog may close once an error has been shown, or once either kind of ad has counted an
    // impression.
    return errorShown || impressionTracker?.isImpressed == true || nativeAd?.isImpressed == true
  }

  override fun onClicked(ad: Ad) {
    if ((ad.creative is CreativeSdk)) {
      campaignInteractor?.callClickBeacons(ad.clickBeacons)
    }
  }

  override fun onDestroy() {
    disposables.forEach { it() }
    disposables.clear()
    impressionTracker?.destroy()
    sdkRenderer?.destroy()
  }

  private fun loadAd(unitId: String) {
    if (FeedInterstitialAdLoader.canLoadAdnAds()) {
      loadSdkAd(unitId)
    } else {
      loadNativeAd(unitId)
    }
  }

  private fun loadAdnAd(ad2: Ad) {
    if ((ad2.creative !is CreativeSdk)) {
      return
    }
    val creative = ad2.creative as CreativeSdk

    view.showLoading()
    val disposable = FeedInterstitialAdLoader.loadAdFromSdk(view.getInterstitialContext(),
        creative)
        .subscribe({
          sdkRenderer = it
          showSdkAd(it, ad2)
          view.hideLoading()
        }, {
          SKPAdLog.e(TAG, "Failed to load ADN ads.", it)
          // If rendering fails, the presenter falls back to a native ad for the same unit. With no
          // unit set, it shows the error state instead.
          unitId?.let(this::loadNativeAd) ?: showErrorState()
        })
    disposables.add { disposable.dispose() }
  }

  private fun loadSdkAd(unitId: String) {
    // The loading flag, shared with loadNativeAd, blocks overlapping requests. A stored ad blocks
    // a second SDK request.
    if (loading || ad != null) {
      return
    }

    loading = true

    val disposable = FeedInterstitialAdLoader.loadSdkAd(unitId)
        .subscribe({
          loading = false
          if ((it.creative is CreativeSdk)) {
            ad = it
            load()
          } else {
            SKPAdLog.e(TAG, "Invalid Error Type loaded. Showing error.")
            showErrorState()
          }
        }, {
          SKPAdLog.e(TAG, "", it)
          loading = false
          showErrorState()
        })
    disposables.add { disposable.dispose() }
  }

  private fun loadNativeAd(unitId: String) {
    if (loading || nativeAd != null) {
      return
    }

    loading = true

    val disposable = FeedInterstitialAdLoader.loadNativeAd(unitId)
        .subscribe({
          loading = false
          // A native result can still carry an SDK creative. In that case it is stored as ad and
          // sent through load() to the renderer path instead of being shown as native.
          if (it.ad.creative is CreativeSdk) {
            ad = it.ad
            load()
          } else {
            nativeAd = it
            showNativeAd(it)
          }
        }, {
          SKPAdLog.e(TAG, "", it)
          loading = false
          showErrorState()
        })
    disposables.add { disposable.dispose() }
  }

  private fun showNativeAd(nativeAd: NativeAd) {
    errorShown = false
    view.showAd(nativeAd)
  }

  private fun showSdkAd(sdkRenderer: SdkRenderer, ad: Ad) {
    errorShown = false
    view.showAd(sdkRenderer, ad)
    createImpressionTracker()
  }

  private fun showErrorState() {
    errorShown = true
    view.showError()
  }

  private fun initCampaignInteractor(launcher: Launcher) {
    campaignInteractor = CampaignInteractor(view.getInterstitialContext(),
        SKPAdBenefitBase.getInstance().core.campaignEventDispatcher, launcher)
  }

  private fun createImpressionTracker() {
    // The tracker watches the interstitial view. When it fires, it reports the current ad's
    // impression URLs, or an empty list if ad is null.
    impressionTracker = ImpressionTracker(view.getInterstitialView()) {
      campaignInteractor?.impress(ad?.impressionUrls ?: emptyList())
    }
  }

  companion object {
    private const val TAG = "FeedInterstitialPresenter"
  }
}
