/*
 * Adapter for full-screen interstitial pages. onCreateViewHolder inflates a fixed layout whose
 * root must be a NativeAdView. onBindViewHolder configures the media view, the CTA through a
 * presenter, and the ad view's bindings. The presenter binds once and again when the ad view
 * reports a click or participation, so the button follows the ad's state. interstitialAdConfig is
 * read at bind time, so a change affects only pages bound afterwards.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.skplanet.skpad.benefit.core.models.Creative
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig
import com.skplanet.skpad.benefit.presentation.interstitial.R
import com.skplanet.skpad.benefit.presentation.media.MediaView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult
import java.util.Objects

class InterstitialAdFullScreenAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {

    /**
     * When this or its font is null, the CTA keeps its layout typeface.
     */
    var interstitialAdConfig: InterstitialAdConfig? = null

    private fun applyBackgroundColor(nativeAdView: NativeAdView, color: Int) {
        nativeAdView.setBackgroundColor(color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdsAdapter.NativeAdViewHolder {
        // The inflater comes from the parent's context, so the page uses that context's theme.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.skpad_view_interstitial_ad_pager_fullscreen_item, parent, false)
        // Throws ClassCastException if the layout root is not a NativeAdView.
        val viewHolder = AdsAdapter.NativeAdViewHolder(view as NativeAdView)
        return viewHolder
    }

    override fun onBindViewHolder(holder: AdsAdapter.NativeAdViewHolder, nativeAd: NativeAd) {
        super.onBindViewHolder(holder, nativeAd)
        val nativeAdView = holder.itemView as NativeAdView
        val ad = nativeAd.getAd()
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.ad_media_view)
        val ctaView = nativeAdView.findViewById<InterstitialAdFullScreenCtaView>(R.id.ad_cta_view)
        val informationView = nativeAdView.findViewById<AdInfoView>(R.id.information)

        interstitialAdConfig?.font?.let {
            ctaView.setTypeface(it)
        }

        // FIT_CENTER keeps the aspect ratio and shows the whole creative inside the page, leaving
        // empty bands rather than cropping.
        mediaView.setVertical(true)
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
        mediaView.setCreative(ad.creative)

        // requireNonNull throws right away if the layout has no ad_cta_view.
        val ctaPresenter = InterstitialAdFullScreenCtaPresenter(Objects.requireNonNull(ctaView))
        ctaPresenter.bind(nativeAd)

        // Only the media view is registered as clickable; the CTA view is not added here.
        val clickableView: MutableList<View> = ArrayList()
        clickableView.add(mediaView)

        // Impression and reward callbacks are ignored; click and participation re-run the
        // presenter because they change the state it reads.
        nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {}
            override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {}
            override fun onRewarded(view: NativeAdView, nativeAd: NativeAd, result: RewardResult) {}
            override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                ctaPresenter.bind(nativeAd)
            }

            override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                ctaPresenter.bind(nativeAd)
            }
        })

        nativeAdView.let { adView ->
            with(adView) {
                setMediaView(mediaView)
                setClickableViews(clickableView)
                setNativeAd(nativeAd)
                setAdInfoView(informationView)

                // HTML creatives take their background from the color the media view reports
                // through this callback. Other creatives get a transparent background. A null
                // creative also takes the transparent branch, because its null type never equals
                // HTML.
                if (Creative.Type.HTML == ad.creative?.type) {
                    mediaView.setBackgroundColorListener(object : (Int) -> Unit {
                        override fun invoke(color: Int) {
                            applyBackgroundColor(this@with, color)
                        }
                    })
                } else {
                    setBackgroundColor(Color.TRANSPARENT)
                }
                // Redraws the page after its bindings and background change.
                invalidate()
            }
        }
    }
}
