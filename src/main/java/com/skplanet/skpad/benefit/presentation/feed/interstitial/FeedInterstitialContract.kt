/*
 * Splits the feed interstitial into two roles. The Presenter loads ads, sends click beacons and
 * decides when the dialog may close. The View supplies the context and the ad container, and shows
 * loading, an error, or one of two kinds of ad.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial

import android.content.Context

import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd

interface FeedInterstitialContract {

  interface Presenter {
    fun init(unitId: String, launcher: Launcher)
    fun isInitialized(): Boolean
    fun load()
    fun canCloseDialog(): Boolean
    fun onClicked(ad: Ad)
    fun onDestroy()
  }

  interface View {
    fun getInterstitialContext(): Context

    fun showLoading()
    fun hideLoading()
    fun showError()
    fun getInterstitialView(): android.view.View
    fun showAd(sdkRenderer: SdkRenderer, ad: Ad)
    fun showAd(nativeAd: NativeAd)
  }
}
