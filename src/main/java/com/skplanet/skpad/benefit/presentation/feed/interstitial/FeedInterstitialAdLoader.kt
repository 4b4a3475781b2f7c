/*
 * Wraps listener-based ad loaders in RxJava Singles for the feed interstitial. loadSdkAd requests
 * one SDK-type ad on the io scheduler and delivers it on the main thread. loadAdFromSdk turns that
 * ad's creative into a renderer. Both time out after 5000 ms. loadNativeAd asks the native loader
 * for one ad. The listener classes forward the loader's result or error into the Single's emitter.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial

import android.content.Context

import com.skplanet.adnadloader.SdkIntegrationChecker
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.adnadloader.SdkRendererFactory
import com.skplanet.skpad.benefit.core.ad.AdError
import com.skplanet.skpad.benefit.core.ad.AdRequestConfig
import com.skplanet.skpad.benefit.core.ad.AdType
import com.skplanet.skpad.benefit.core.ad.AdsLoader
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.core.models.CreativeSdk
import com.skplanet.skpad.benefit.core.network.ApiException
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoader
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdLoaderParams

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object FeedInterstitialAdLoader {

  fun loadSdkAd(unitId: String): Single<Ad> {
    val config = AdRequestConfig.Builder()
        .supportedTypes(listOf(AdType.SDK))
        .count(1) // only one is needed
        .build()
    return loadAdWithTimeout(unitId, config)
  }

  /**
   * The timeout counts from subscription. If the loader has not called back within 5000 ms, the
   * Single fails with a TimeoutException, and any later callback finds the emitter disposed and
   * returns.
   */
  private fun loadAdWithTimeout(unitId: String, adRequestConfig: AdRequestConfig): Single<Ad> {
    return Single.create<Ad> {
      loadAd2(unitId, adRequestConfig, it)
    }.timeout(5000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * The presenter uses this check to choose between loading an SDK-type ad and loading a native
   * ad.
   */
  fun canLoadAdnAds(): Boolean {
    return SdkIntegrationChecker().hasAdFitIntegrated()
  }

  fun loadAdFromSdk(context: Context, creative: CreativeSdk): Single<SdkRenderer> {
    return SdkRendererFactory(context).create(creative.adnAdLoadData)
        .timeout(5000L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
  }

  fun loadNativeAd(unitId: String): Single<NativeAd> {
    return Single.create<NativeAd> {
      loadNativeAdSingle(unitId, it)
    }
  }

  private fun loadAd2(unitId: String, config: AdRequestConfig, emitter: SingleEmitter<Ad>) {
    AdsLoader(unitId).load(SingleAdsListener(emitter), config)
  }

  private fun loadNativeAdSingle(unitId: String, emitter: SingleEmitter<NativeAd>) {
    NativeAdLoader(unitId).loadAd(SingleNativeAdListener(emitter), NativeAdLoaderParams.Builder()
        .count(1)
        .sdkTypeEnabled(true)
        .refresh(true)
        .build())
  }

  class SingleAdsListener(private val emitter: SingleEmitter<Ad>) :
      AdsLoader.OnAdsLoadedListener {

    /**
     * An empty collection becomes an EMPTY_RESPONSE error, so the Single never stays without a
     * value. If several ads arrive, only the first is emitted.
     */
    override fun onAdsLoaded(ads: Collection<Ad>) {
      if (emitter.isDisposed) {
        return
      }

      if (ads.isEmpty()) {
        emitter.onError(AdError(ApiException.ErrorType.EMPTY_RESPONSE))
        return
      }

      emitter.onSuccess(ads.elementAt(0))
    }

    override fun onError(exception: AdError) {
      if (emitter.isDisposed) {
        return
      }
      emitter.onError(exception)
    }
  }

  class SingleNativeAdListener(private val emitter: SingleEmitter<NativeAd>) :
      NativeAdLoader.OnAdLoadedListener {

    override fun onAdLoaded(nativeAd: NativeAd) {
      emitter.onSuccess(nativeAd)
    }

    override fun onLoadError(error: AdError) {
      if (emitter.isDisposed) {
        return
      }
      emitter.onError(error)
    }
  }
}
