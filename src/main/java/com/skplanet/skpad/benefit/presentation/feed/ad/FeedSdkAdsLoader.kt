/*
 * Requests a renderer for each SDK ad in a feed list and reports per-item and overall progress to
 * a listener. loadAds maps each distinct ad to its list index, skips ads already in the renderer
 * map, and counts down as results arrive on the main thread. When a result brings the count to
 * zero, the loading flag is reset and onComplete is reported, or onSdkAdsNoFill if that result
 * failed and no renderer was ever stored.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.adnadloader.SdkRendererFactory
import com.skplanet.skpad.benefit.core.models.CreativeSdk
import com.skplanet.skpad.benefit.presentation.feed.domain.model.FeedListItem
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

internal class FeedSdkAdsLoader(private val rendererFactory: SdkRendererFactory) {

  companion object

  interface SdkLoadEventListener {
    fun onNotifyItemChanged(itemIndex: Int)
    fun onComplete()
    fun onSdkAdsNoFill()
  }

  private val sdkRenderers = HashMap<NativeAd, SdkRenderer?>()
  private val loadingSubject = BehaviorSubject.create<Boolean>()

  fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
    return sdkRenderers[nativeAd]
  }

  fun isAdnFilled() = sdkRenderers.values.filterNotNull().isNotEmpty()

  fun clear() {
    sdkRenderers.clear()
  }

  fun hasAdLoadAttempted(nativeAd: NativeAd): Boolean {
    return sdkRenderers.containsKey(nativeAd)
  }

  fun loadAds(feedListItems: List<FeedListItem>, eventListener: SdkLoadEventListener) {
    // The subject holds no value until the first load, so compare against true
    if(loadingSubject.value != true) {
      // While this stays true, further loadAds calls do nothing. It is set back to false when the
      // count reaches zero.
      loadingSubject.onNext(true)

      // Keyed by ad, so an ad that appears twice keeps only its last index; with ad A at 2 and 5
      // this holds A to 5, and the count is 1.
      val nativeAds = LinkedHashMap<NativeAd, Int>()

      feedListItems.forEachIndexed { index, feedListItem ->
        if(feedListItem is FeedListItem.SdkAd) {
          nativeAds[feedListItem.nativeAd] = index
        }
      }

      // Cached ads decrement at once; for example, three ads with one cached leave 2 for the
      // callbacks to count down.
      val remainingCount = AtomicInteger(nativeAds.size)

      nativeAds.forEach { (nativeAd, index) ->

        if(sdkRenderers.containsKey(nativeAd)) {
          remainingCount.addAndGet(-1)
        } else {
          val sdkCreative = nativeAd.ad.creative as CreativeSdk
          rendererFactory.create(sdkCreative.adnAdLoadData)
            .timeout(5000, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
              { renderer ->
                sdkRenderers[nativeAd] = renderer
                eventListener.onNotifyItemChanged(index)
                if(remainingCount.addAndGet(-1) <= 0) {
                  loadingSubject.onNext(false)
                  eventListener.onComplete()
                }
              },
              {
                // Null marks the ad as attempted, so timeouts and errors are not retried until
                // clear.
                sdkRenderers[nativeAd] = null
                eventListener.onNotifyItemChanged(index)
                if(remainingCount.addAndGet(-1) <= 0) {
                  loadingSubject.onNext(false)
                  if(!isAdnFilled()) {
                    eventListener.onSdkAdsNoFill()
                  } else {
                    eventListener.onComplete()
                  }
                }
              }
            )

          if(remainingCount.get() <= 0) {
            eventListener.onComplete()
          }
        }
      }

      // Covers an empty list or all-cached ads, where no callback runs: 0 remaining reports
      // onComplete here.
      if(remainingCount.get() <= 0) {
        loadingSubject.onNext(false)
        eventListener.onComplete()
      }
    }
  }
}
