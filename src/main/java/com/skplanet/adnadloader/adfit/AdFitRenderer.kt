/*
 * Wraps an app-supplied AdnViewBinder layout in AdFit native ad views and binds the result through
 * the injected AdFitNativeAdBinder. render first forwards the optional click listener, then builds
 * the AdFit layout, then binds it. destroy unbinds. Building the layout changes the app's view
 * tree in place: the children of the container and the media view are moved into new AdFit wrapper
 * views, and a sponsored label is appended. For that reason render should run once per binder
 * layout.
 */
package com.skplanet.adnadloader.adfit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdView
import com.skplanet.adnadloader.AdnViewBinder
import com.skplanet.adnadloader.SdkAdClickListener
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.imageloader.ImageLoader

class AdFitRenderer(
    private val adBinder: AdFitNativeAdBinder
) : SdkRenderer() {

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        // A null listener leaves any listener set by an earlier call on adBinder in place.
        adnViewBinder.sdkAdClickListener?.let { setSdkAdClickListener(it) }

        // buildNativeAdLayout throws an IllegalStateException when the binder has no
        // sponsoredLayout.
        val adFitNativeAdLayout = buildNativeAdLayout(adnViewBinder)
        adBinder.bind(adFitNativeAdLayout)
    }

    override fun destroy() {
        adBinder.unbind()
    }

    fun buildNativeAdLayout(adnViewBinder: AdnViewBinder): AdFitNativeAdLayout? {
        val builder = AdFitNativeAdLayout.Builder(createNativeAdView(adnViewBinder.containerView))
            .setTitleView(adnViewBinder.titleTextView)
            .setMediaView(createMediaView(adnViewBinder.mediaView))

        adnViewBinder.bodyTextView?.let { builder.setBodyView(it) }
        adnViewBinder.profileIconView?.let { builder.setProfileIconView(it) }
        adnViewBinder.profileNameTextView?.let { builder.setProfileNameView(it) }
        // A CTA tap is routed to the title view's click handler, so the CTA acts like a title tap.
        // This replaces any click listener the CTA already had.
        adnViewBinder.ctaView?.setOnClickListener { clickTitleView(adnViewBinder, it) }

        // By this point the container and media children have already been moved into AdFit views,
        // and the exception thrown below does not move them back.
        adnViewBinder.sponsoredLayout?.let {
            addSponsoredTextView(it)
        } ?: run {
            throw IllegalStateException("sponsoredLayout is required for AdFit Native Ad")
        }

        return builder.build()
    }

    fun createNativeAdView(containerView: ViewGroup): AdFitNativeAdView {
        val adFitNativeAdView = AdFitNativeAdView(resolveActivityContext(containerView))
        wrapChildrenInto(containerView, adFitNativeAdView)
        return adFitNativeAdView
    }

    private fun clickTitleView(binder: AdnViewBinder, view: View) {
        binder.titleTextView.callOnClick()
    }

    /**
     * Unwraps one level only. If the view's context is a ContextWrapper whose base is an Activity,
     * that Activity is returned; otherwise the view's own context is returned unchanged.
     */
    fun resolveActivityContext(view: View): Context {
        val context = view.context
        if (context is ContextWrapper && context.baseContext is Activity) {
            return context.baseContext
        }
        return context
    }

    // Moves all children of parentView into subParentView and puts subParentView in their place.
    fun wrapChildrenInto(parentView: ViewGroup, subParentView: ViewGroup) {
        // The wrapper takes the parent's width and height, so it fills the same space the children
        // laid out in.
        subParentView.layoutParams = FrameLayout.LayoutParams(parentView.layoutParams)

        // The children are snapshotted before removal because removeAllViews empties the parent,
        // and reading by index afterwards would find nothing.
        val children = mutableListOf<View>()
        for (i in 0 until parentView.childCount) {
            children.add(parentView.getChildAt(i))
        }

        // Each child must be detached before it is added to the wrapper, because Android's addView
        // throws if a view already has a parent. For example, a parent holding A and B ends up
        // holding only the wrapper, and the wrapper holds A and B in the same order.
        parentView.removeAllViews()

        children.forEach {
            subParentView.addView(it)
        }

        parentView.addView(subParentView)
    }

    fun createMediaView(mediaView: ViewGroup): AdFitMediaView {
        val adFitMediaView = AdFitMediaView(resolveActivityContext(mediaView))
        wrapChildrenInto(mediaView, adFitMediaView)
        return adFitMediaView
    }

    fun addSponsoredTextView(sponsoredLayout: ViewGroup) {
        // Each call appends one more sponsored text view at the end of the layout.
        sponsoredLayout.addView(createSponsoredTextView(sponsoredLayout.context))
    }

    fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener) {
        // Adapts the SDK-neutral listener to AdFit's interface and passes the clicked view through
        // unchanged.
        adBinder.setOnAdClickListener(object : AdFitNativeAdBinder.OnAdClickListener {
            override fun onAdClicked(adView: View) {
                sdkAdClickListener.onAdClicked(adView)
            }
        })
    }
}
