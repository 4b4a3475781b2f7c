/*
 * Callbacks for a feed banner's load result, load failure, impression and click.
 */
package com.skplanet.skpad.benefit.presentation.feed.banner

interface FeedBannerAdEventListener {
    fun onAdLoaded()
    fun onAdLoadFailed(t: Throwable)
    fun onImpressed()
    fun onClicked()
}
