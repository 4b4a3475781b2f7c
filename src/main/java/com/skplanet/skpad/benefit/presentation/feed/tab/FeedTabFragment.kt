/*
 * Base class for feed tabs: it implements every native ad event callback by forwarding it to a
 * listener set with setOnNativeAdEventListener, and drops the event when none is set. Subclasses
 * supply init, refresh, app bar offset handling and scroll listener wiring; FeedTabAdFragment
 * overrides onParticipated and calls super first, so the forwarding still happens.
 */
package com.skplanet.skpad.benefit.presentation.feed.tab

import androidx.fragment.app.Fragment
import com.skplanet.skpad.benefit.presentation.feed.FeedConfig
import com.skplanet.skpad.benefit.presentation.feed.FeedFragment.FeedScrollListener
import com.skplanet.skpad.benefit.presentation.feed.FeedViewModelFactory
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult

internal abstract class FeedTabFragment : Fragment(), NativeAdView.OnNativeAdEventListener {
    /**
     * Null until set from outside; FeedTabAdFragment passes it to its event tracker and adapter
     * manager.
     */
    var sessionId: String? = null

    private var eventListener: NativeAdView.OnNativeAdEventListener? = null

    override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
        eventListener?.onClicked(view, nativeAd)
    }

    override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
        eventListener?.onImpressed(view, nativeAd)
    }

    override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
        eventListener?.onParticipated(view, nativeAd)
    }

    override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
        eventListener?.onRewardRequested(view, nativeAd)
    }

    override fun onRewarded(
        view: NativeAdView,
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult?
    ) {
        eventListener?.onRewarded(view, nativeAd, nativeAdRewardResult)
    }

    abstract fun init(
        feedConfig: FeedConfig?,
        feedScrollListener: FeedScrollListener?,
        feedViewModelFactory: FeedViewModelFactory,
    )

    abstract fun refresh()

    abstract fun notifyAppBarOffsetChanged()

    abstract fun setFeedScrollListener(feedScrollListener: FeedScrollListener)

    fun setOnNativeAdEventListener(listener: NativeAdView.OnNativeAdEventListener) {
        eventListener = listener
    }

    companion object {
        /**
         * Argument key under which a tab receives the string that FeedTabAdFragment puts on its
         * container view as a tag.
         */
        const val CONTAINER_TAG = "com.skplanet.skpad.benefit.presentation.feed.tab.CONTAINER_TAG"
    }
}
