/*
 * Loads one AdFit banner view and later places it into a host layout. load inflates a
 * BannerAdView, starts a request and stores the view in bannerAdView only once it loads. bind uses
 * that stored view: it moves the view into the binder's mediaViewContainer, hides the container's
 * other content and relays later events. The lifecycle methods forward to the stored view, and
 * onDestroy clears it, so a later bind reports no fill.
 */
package com.skplanet.adnadloader.adfit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import com.skplanet.adnadloader.AdnAdLoadData
import com.skplanet.adnadloader.AdnBannerViewBinder
import com.skplanet.adnadloader.R
import com.skplanet.adnadloader.SdkBannerProvider
import io.reactivex.Single
import java.io.IOException

class AdFitBannerProvider(private val adData: AdnAdLoadData) : SdkBannerProvider {

    private var bannerAdView: BannerAdView? = null

    override fun load(context: Context): Single<View> {
        return Single.create { s ->
            val adView = LayoutInflater.from(context).inflate(R.layout.view_adfit_banner, FrameLayout(context), false) as BannerAdView
            adView.setAdListener(object : AdListener {
                override fun onAdLoaded() {
                    bannerAdView = adView
                    s.onSuccess(adView)
                    // The listener is cleared once the emitter has a result, so later SDK
                    // callbacks cannot reach it; bind installs its own listener.
                    adView.setAdListener(null)
                }

                override fun onAdFailed(errorCode: Int) {
                    s.onError(toException(errorCode))
                    adView.destroy()
                    adView.setAdListener(null)
                }

                override fun onAdClicked() {
                }
            })
            adView.setTestMode(false)
            adView.setClientId(adData.placementId)
            adView.loadAd()
        }
    }

    private fun toException(errorCode: Int): Exception {
        // Maps AdFit error codes to exceptions: 202 becomes an IOException; 301, 302, 501 and 601
        // become an IllegalStateException; any other code, say 999, becomes a plain Exception with
        // "Unknown Error: 999".
        return when (errorCode) {
            301 -> {
                IllegalStateException("Received invalid data type: $errorCode")
            }
            302 -> {
                IllegalStateException("No Fill: $errorCode")
            }
            501 -> {
                IllegalStateException("Failed to load ads: $errorCode")
            }
            601 -> {
                IllegalStateException("Unknown error has occurred in the SDK: $errorCode")
            }
            202 -> {
                IOException("Failed to request ad due to network problem: $errorCode")
            }
            else -> {
                Exception("Unknown Error: $errorCode")
            }
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val adView = bannerAdView
        if (adView == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
        } else {
            prepareContainer(viewBinder)
            // addView fails for a view that still has a parent, so the banner is first removed
            // from any earlier container; this lets bind run again with a new binder.
            detachFromParent(adView)
            viewBinder.mediaViewContainer.apply {
                removeAllViews()
                addView(bannerAdView)
            }
            // onAdLoaded is reported at once because the ad already loaded in load; the listener
            // set next forwards only later clicks, failures and reloads.
            viewBinder.bannerAdEventListener?.onAdLoaded()
            bannerAdView?.setAdListener(object : AdListener {
                override fun onAdClicked() {
                    viewBinder.bannerAdEventListener?.onAdClicked()
                }

                override fun onAdFailed(errorCode: Int) {
                    viewBinder.bannerAdEventListener?.onAdFailed(toException(errorCode))
                }

                override fun onAdLoaded() {
                    viewBinder.bannerAdEventListener?.onAdLoaded()
                }
            })
        }
    }

    private fun detachFromParent(adView: BannerAdView) {
        adView.parent?.let {
            (it as? ViewGroup)?.removeView(adView)
        }
    }

    private fun hideChildren(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            child.visibility = View.GONE
            if (child is ViewGroup)
                hideChildren(child)
        }
    }

    private fun prepareContainer(adnBannerViewBinder: AdnBannerViewBinder) {
        // Every descendant of containerView is set to GONE, then the walk from mediaViewContainer
        // up through its parents sets each one VISIBLE, so only the chain holding the banner
        // shows. The walk stops where a parent is not a View.
        hideChildren(adnBannerViewBinder.containerView)
        var targetView: View? = adnBannerViewBinder.mediaViewContainer
        while (targetView != null) {
            targetView.visibility = View.VISIBLE
            targetView = targetView.parent as? View
        }
    }

    override fun onResume() {
        bannerAdView?.resume()
    }

    override fun onPause() {
        bannerAdView?.pause()
    }

    override fun onDestroy() {
        bannerAdView?.destroy()
        bannerAdView = null
    }
}
