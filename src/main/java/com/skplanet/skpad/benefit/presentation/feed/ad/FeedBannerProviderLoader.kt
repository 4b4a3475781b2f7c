/*
 * Caches one banner provider per native ad, or null after a failed load, and serves it through an
 * RxJava Single. loadBannerProvider calls the factory only for ads not yet in the cache and stores
 * the outcome, so later calls replay it; clear destroys all providers and empties the cache.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.content.Context

import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.adnadloader.SdkBannerProviderFactory
import com.skplanet.skpad.benefit.core.models.CreativeBannerSdk
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.TimeUnit

internal class FeedBannerProviderLoader(private val bannerProviderFactory: SdkBannerProviderFactory) {

  companion object {}

  private val bannerProviders = HashMap<NativeAd, SdkBannerProvider?>()

  /**
   * Failed ads stay in the map as null entries and do not count as filled.
   */
  fun isFilled() = bannerProviders.values.filterNotNull().isNotEmpty()

  fun clear() {
    bannerProviders.forEach { it.value?.onDestroy() }
    bannerProviders.clear()
  }

  /**
   * Keeps the key, so later loads of this ad fail with No fill instead of retrying.
   */
  fun onBannerRefreshFailed(nativeAd: NativeAd) {
    bannerProviders[nativeAd] = null
  }

  fun loadBannerProvider(context: Context, nativeAd: NativeAd): Single<SdkBannerProvider> {
    return Single.create { s: SingleEmitter<SdkBannerProvider> ->
      val sdkCreative = nativeAd.ad.creative as CreativeBannerSdk

      if(bannerProviders.containsKey(nativeAd)) {
        val provider = bannerProviders[nativeAd]
        if(!s.isDisposed) {
          if(provider == null) {
            s.onError(IllegalStateException("No fill"))
          } else {
            s.onSuccess(provider)
          }
        }
      } else {
        // Errors, including the 5-second timeout, are stored as null before being passed on, so
        // the ad is not requested again until clear.
        bannerProviderFactory
          .create(context, sdkCreative.getAdnAdLoadData())
          .timeout(5000, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { provider ->
              bannerProviders[nativeAd] = provider
              if(provider != null) {
                s.onSuccess(provider)
              }
            },
            { e ->
              bannerProviders[nativeAd] = null
              s.onError(e)
            }
          )
      }
    }
  }

  fun hasAttemptedBannerLoad(nativeAd: NativeAd): Boolean {
    return bannerProviders.containsKey(nativeAd)
  }

  fun getBannerProvider(nativeAd: NativeAd): SdkBannerProvider? {
    return bannerProviders[nativeAd]
  }

}
