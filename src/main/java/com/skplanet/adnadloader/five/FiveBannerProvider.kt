/*
 * Loads a Five custom-layout banner and places it in the banner binder's media container. load
 * initializes the SDK if needed, then returns a Single that creates a layout, starts an async load
 * and emits the layout once it reaches LOADED. The loaded layout is kept in adLayout. bind depends
 * on a successful load having stored it: bind hides the container's contents, makes the path to
 * the media container visible, attaches the layout and installs a new listener that forwards
 * clicks and errors. onDestroy drops the stored layout.
 */
package com.skplanet.adnadloader.five

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState
import com.skplanet.adnadloader.AdnAdLoadData
import com.skplanet.adnadloader.AdnBannerViewBinder
import com.skplanet.adnadloader.SdkBannerProvider
import com.skplanet.lib.SKPAdLog

import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.EnumSet

class FiveBannerProvider(private val loadData: AdnAdLoadData) : SdkBannerProvider {

    /**
     * Set only when a load succeeds. It is cleared on any error and by onDestroy, and bind reads
     * it.
     */
    private var adLayout: FiveAdCustomLayout? = null

    companion object {}

    override fun load(context: Context): Single<View> {
        // The initialized check is global to the SDK, so the publisherId from whichever provider
        // initializes first is the one used.
        if (!FiveAd.isInitialized()) {
            initFiveAd(context)
        }

        // The body runs on each subscription, so every subscribe creates and loads a fresh layout.
        // The Single stays pending until the listener reports a load or an error.
        return Single.create { emitter: SingleEmitter<View> ->
            val adCustomLayout = FiveAdCustomLayout(context, loadData.placementId)
            adCustomLayout.setListener(object : FiveAdListener {

                override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                    SKPAdLog.d("FiveBannerProvider", errorCode.name)
                    adLayout = null
                    emitter.onError(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
                }

                override fun onFiveAdClick(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdPause(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdResume(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdStall(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdReplay(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdClose(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdStart(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdLoad(ad: FiveAdInterface) {
                    // Only the LOADED state counts as success. On any other state the Single fails
                    // and adLayout keeps its previous value.
                    if (ad.state == FiveAdState.LOADED) {
                        adLayout = adCustomLayout
                        emitter.onSuccess(adCustomLayout)
                    } else {
                        SKPAdLog.e("FiveBannerProvider", "AD not loaded: ${ad.state}")
                        emitter.onError(IllegalStateException("FiveBannerProvider AD not loaded: ${ad.state}"))
                    }
                }

                override fun onFiveAdViewThrough(ad: FiveAdInterface) {
                    // do nothing
                }

                override fun onFiveAdRecover(ad: FiveAdInterface) {
                    // do nothing
                }

            })
            adCustomLayout.loadAdAsync()
        }
    }

    override fun bind(context: Context, binder: AdnBannerViewBinder) {
        // A local copy keeps the null check and its later uses on the same layout, even if a
        // listener clears adLayout afterwards.
        val localAdLayout = adLayout
        if (localAdLayout == null) {
            binder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }

        // Hiding and revealing run first so the media container is visible when the layout is
        // added to it.
        showMediaContainerAncestors(binder)
        attachAdToMediaContainer(localAdLayout, binder)

        // This replaces the listener set during load, so later ad events no longer reach the
        // finished load Single.
        localAdLayout.setListener(object : FiveAdListener {

            override fun onFiveAdError(ad: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
                adLayout = null
                binder.bannerAdEventListener?.onAdFailed(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
            }

            override fun onFiveAdClick(ad: FiveAdInterface) {
                binder.bannerAdEventListener?.onAdClicked()
            }

            override fun onFiveAdImpressionImage(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdPause(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdResume(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdStall(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdReplay(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdClose(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdStart(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdLoad(ad: FiveAdInterface) {
                // A later load attaches the layout again, which also fires onAdLoaded again.
                attachAdToMediaContainer(localAdLayout, binder)
            }

            override fun onFiveAdViewThrough(ad: FiveAdInterface) {
                // do nothing
            }

            override fun onFiveAdRecover(ad: FiveAdInterface) {
                // do nothing
            }

        })
    }

    override fun onResume() {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    override fun onDestroy() {
        // Only the reference is dropped; the view stays in whatever container it was attached to.
        adLayout = null
    }

    fun initFiveAd(context: Context) {
        val config = FiveAdConfig(loadData.publisherId)
        // Only the custom-layout format is requested, and test mode is off.
        config.formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT)
        config.isTest = false
        FiveAd.initialize(context, config)
    }

    /**
     * Hides every view inside the container, then makes the media view container
     * and all of its ancestors visible.
     *
     * @param adnBannerViewBinder
     */
    private fun showMediaContainerAncestors(adnBannerViewBinder: AdnBannerViewBinder) {
        hideChildViews(adnBannerViewBinder.containerView)

        // Walks up the parent chain, making each view visible until the parent is not a View. For
        // example, with container > frame > mediaContainer, hideChildViews sets frame and
        // mediaContainer to GONE, then this loop sets mediaContainer, frame, container and every
        // ancestor above container back to VISIBLE.
        var mediaViewAncestor: View? = adnBannerViewBinder.mediaViewContainer
        while (mediaViewAncestor != null) {
            mediaViewAncestor.visibility = View.VISIBLE
            mediaViewAncestor = mediaViewAncestor.parent as? View
        }
    }

    /**
     * Recursively sets every descendant of the given view group to GONE.
     *
     * @param viewGroup
     */
    private fun hideChildViews(viewGroup: ViewGroup) {
        var view: View
        // Depth-first. The group passed in keeps its own visibility; only its descendants change.
        for (index in 0 until viewGroup.childCount) {
            view = viewGroup.getChildAt(index)
            view.visibility = View.GONE
            if (view is ViewGroup) {
                hideChildViews(view)
            }
        }
    }

    fun attachAdToMediaContainer(view: View, viewBinder: AdnBannerViewBinder) {
        // The layout must leave its current parent first, because addView throws if the view
        // already has one.
        detachFromParent(view)
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(view)
        // Fires on every attach, including re-attaches after a reload.
        viewBinder.bannerAdEventListener?.onAdLoaded()
    }

    private fun detachFromParent(v: View) {
        // The parent may be null or a ViewParent that is not a ViewGroup. Only a ViewGroup parent
        // is asked to remove the view.
        val parentViewGroup = v.parent
        if (parentViewGroup is ViewGroup) {
            (parentViewGroup as ViewGroup).removeView(v)
        }
    }

}
