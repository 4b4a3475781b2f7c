/*
 * Renders a third-party SDK native ad into a recycled FrameLayout holder. Each bind inflates a
 * fresh NativeAdView and hands its subviews to the SdkRenderer through an AdnViewBinder. It then
 * binds the CTA through a CtaPresenter and gives the NativeAd its information, inquiry and media
 * views and an event listener. sessionId and launcher are copied into each new NativeAdView at
 * bind time. When no renderer is given, the container is hidden and shrunk to zero size instead.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.skplanet.adnadloader.AdnViewBinder
import com.skplanet.adnadloader.SdkAdClickListener
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.skpad.benefit.presentation.Launcher
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter
import com.skplanet.skpad.benefit.presentation.media.CtaView
import com.skplanet.skpad.benefit.presentation.media.MediaView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult
import java.util.Objects

internal class SdkAdsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read at bind time, so changing it affects only views bound afterwards.
     */
    var sessionId: String? = null
    var launcher: Launcher? = null

    /**
     * Binding by position has nothing to render, because rendering needs the renderer and NativeAd
     * passed to the overload below.
     */
    @Deprecated("SDK Ads Adapter requires Ad info")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Requires ad info
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, sdkRenderer: SdkRenderer?, nativeAd: NativeAd) {
        // Throws ClassCastException if the container layout's root is not a FrameLayout.
        val frameLayout = holder.itemView as FrameLayout

        if (null != sdkRenderer) {
            val layoutInflater = LayoutInflater.from(frameLayout.context)
            // Inflated without attaching, so it takes layout params from the frame but is added
            // explicitly below after old content is removed.
            val nativeAdView =
                layoutInflater.inflate(R.layout.skpad_view_feed_ad, frameLayout, false) as NativeAdView
            nativeAdView.sessionId = sessionId
            nativeAdView.launcher = launcher

            // A recycled holder still contains the previous ad's view; clearing it keeps views
            // from stacking.
            frameLayout.removeAllViews()
            frameLayout.addView(nativeAdView)

            // The SDK's click callback is forwarded to the NativeAdView, so SDK-rendered clicks go
            // through the NativeAdView's own click handling.
            sdkRenderer.render(
                AdnViewBinder.Builder(
                    nativeAdView.findViewById(R.id.nativeAdContainerView),
                    nativeAdView.findViewById(R.id.textDescription),
                    nativeAdView.findViewById(R.id.mediaView)
                )
                    .setProfileIconView(nativeAdView.findViewById(R.id.imageIcon))
                    .setProfileNameTextView(nativeAdView.findViewById(R.id.textTitle))
                    .setCtaView(nativeAdView.findViewById(R.id.ctaView))
                    .setSponsoredLayout(nativeAdView.findViewById(R.id.sponsoredLayout))
                    .setSdkAdClickListener(object : SdkAdClickListener {
                        override fun onAdClicked(view: View) {
                            nativeAdView.onSdkAdClicked()
                        }
                    })
                    .build(),
                SKPAdImageLoader(Objects.requireNonNull(nativeAdView.context))
            )

            // The same ctaView handed to the renderer is bound again here with the NativeAd's
            // data. onClicked and onParticipated rebind it, so the CTA follows changes in the ad's
            // state.
            val ctaView = nativeAdView.findViewById<CtaView>(R.id.ctaView)
            val ctaPresenter = CtaPresenter(ctaView)
            ctaPresenter.bind(nativeAd)

            nativeAdView.setAdInfoView(nativeAdView.findViewById(R.id.information))
            nativeAdView.setInquiryView(nativeAdView.findViewById(R.id.inquiryButton))
            nativeAdView.setMediaView(nativeAdView.findViewById<MediaView>(R.id.mediaView))
            nativeAdView.setNativeAd(nativeAd)

            // The listener goes on the freshly inflated view, so listeners from earlier binds are
            // discarded with their old views rather than piling up.
            nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
                override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
                }

                override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                    ctaPresenter.bind(nativeAd)
                }

                override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                    ctaPresenter.bind(nativeAd)
                }

                override fun onRewardRequested(
                    adView: NativeAdView,
                    nativeAd: NativeAd
                ) {
                }

                override fun onRewarded(
                    adView: NativeAdView,
                    nativeAd: NativeAd,
                    rewardResult: RewardResult
                ) {
                }
            })

            applyVisibility(frameLayout, true)
        } else {
            applyVisibility(frameLayout, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val itemView = layoutInflater.inflate(R.layout.skpad_view_feed_sdk_ad_container, parent, false)
        // The holder keeps no fields; all per-ad state lives in the views added during binding.
        return object : RecyclerView.ViewHolder(itemView) {}
    }

    /**
     * With zero items, RecyclerView never asks for position binds; content appears only through
     * the three-argument onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return 0
    }

    /**
     * Hiding sets GONE and also a 0×0 size; showing restores MATCH_PARENT width and WRAP_CONTENT
     * height. Reassigning layoutParams makes the view apply the changed size.
     */
    private fun applyVisibility(nativeAdFrameLayout: FrameLayout, show: Boolean) {
        val layoutParams = nativeAdFrameLayout.layoutParams

        if (show) {
            nativeAdFrameLayout.visibility = View.VISIBLE
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            nativeAdFrameLayout.visibility = View.GONE
            layoutParams.width = 0
            layoutParams.height = 0
        }

        nativeAdFrameLayout.layoutParams = layoutParams
    }
}
