/*
 * Contract for an object that can show and close an interstitial ad for a unit.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial

interface FeedInterstitialAdExhibitor {

  fun showInterstitialAd(unitId: String)
  fun closeInterstitialAd()

  companion object {
    const val EXIT_AD_REQUEST_CODE = 32400
  }
}
