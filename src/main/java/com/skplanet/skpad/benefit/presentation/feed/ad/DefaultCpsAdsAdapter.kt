/*
 * Binds a CPS shopping ad into a NativeAdView that is inflated from a fixed layout. Binding sets
 * the media creative, the product category, an optional price comparison button and the
 * call-to-action, then registers the views with the NativeAdView. A CtaPresenter is created for
 * each bind and rebound on click and participation events, so the button shows the ad's updated
 * state. The price comparison first records a tracking event and then opens the product URL in
 * another activity.
 */
package com.skplanet.skpad.benefit.presentation.feed.ad

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.core.models.Product
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView
import com.skplanet.skpad.benefit.presentation.guide.InquiryView
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter
import com.skplanet.skpad.benefit.presentation.media.CtaView
import com.skplanet.skpad.benefit.presentation.media.MediaView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult
import com.skplanet.skpad.benefit.presentation.video.VideoErrorStatus
import com.skplanet.skpad.benefit.presentation.video.VideoEventListener
import java.util.ArrayList
import java.util.Objects

/**
 * CPS(쇼핑) 광고를 표시하는 어댑터
 *
 * @see AdsAdapter
 */
class DefaultCpsAdsAdapter : AdsAdapter<AdsAdapter.NativeAdViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AdsAdapter.NativeAdViewHolder {
        // The inflater comes from the parent's context, so the item picks up the parent's theme.
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = R.layout.skpad_view_feed_shopping_ad
        // The cast requires the root of this layout to be a NativeAdView, otherwise inflation
        // throws ClassCastException.
        val itemView = inflater.inflate(layout, parent, false) as NativeAdView
        return AdsAdapter.NativeAdViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AdsAdapter.NativeAdViewHolder, nativeAd: NativeAd) {
        super.onBindViewHolder(holder, nativeAd)
        val adView = holder.itemView as NativeAdView
        val ad = nativeAd.ad

        val mediaView: MediaView = adView.findViewById(R.id.mediaView)
        val categoryTextView = adView.findViewById<TextView>(R.id.categoryText)
        val ctaView = adView.findViewById<CtaView>(R.id.ctaView)
        val compareButton = adView.findViewById<View>(R.id.comparePriceButton)
        val adInfoView = adView.findViewById<AdInfoView>(R.id.information)
        val inquiryView = adView.findViewById<InquiryView>(R.id.inquiryButton)

        mediaView.setCreative(ad.creative)
        // Of the video events, only errors are acted on. A non-null message is shown as a short
        // toast, and every other event is ignored.
        mediaView.setVideoEventListener(
            object : VideoEventListener {
                override fun onVideoStarted() { }

                override fun onVideoEnded() { }

                override fun onReplay() { }

                override fun onPause() { }

                override fun onResume() { }

                override fun onLanding() { }

                override fun onError(errorStatus: VideoErrorStatus, message: String?) {
                    if (message != null) {
                        Toast.makeText(mediaView.context, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )

        val product: Product? = ad.product
        // When there is no product, the category text and the compare button are left untouched by
        // this bind.
        if (product != null) {
            categoryTextView.text = product.category
            // The text is set before the check. A null or empty category hides the view entirely.
            if (!TextUtils.isEmpty(product.category)) {
                categoryTextView.visibility = View.VISIBLE
            } else {
                categoryTextView.visibility = View.GONE
            }

            val priceCheckUrl: String? = product.priceCheckUrl
            // The button appears only for a non-null, non-empty URL. For example, an empty string
            // hides it.
            if (priceCheckUrl != null && priceCheckUrl.isNotEmpty()) {
                compareButton.visibility = View.VISIBLE
                compareButton.setOnClickListener { openPriceComparison(nativeAd, product, it) }
            } else {
                compareButton.visibility = View.GONE
            }
        }

        // A new presenter is made for each bind and captured by the event listener below, which
        // rebinds it on later events.
        val ctaPresenter = CtaPresenter(ctaView)
        ctaPresenter.bind(nativeAd)
        // Only the CTA and the media are passed as clickable views. Other views, such as the
        // category text, are not in this list.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(ctaView)
        clickableViews.add(mediaView)

        adView.setAdInfoView(adInfoView)
        adView.setInquiryView(inquiryView)
        adView.setMediaView(mediaView)
        adView.setClickableViews(clickableViews)
        adView.setNativeAd(nativeAd)
        // Clicks and participations rebind the presenter with the event's ad, so the CTA shows the
        // ad's new state. The other events have no effect here.
        adView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
            override fun onImpressed(adView: NativeAdView, nativeAd: NativeAd) { }
            override fun onClicked(adView: NativeAdView, nativeAd: NativeAd) {
                ctaPresenter.bind(nativeAd)
            }
            override fun onParticipated(adView: NativeAdView, nativeAd: NativeAd) {
                ctaPresenter.bind(nativeAd)
            }
            override fun onRewardRequested(adView: NativeAdView, nativeAd: NativeAd) { }
            override fun onRewarded(adView: NativeAdView, nativeAd: NativeAd, result: RewardResult) { }
        })
    }

    companion object {
        /**
         * This lives in the companion, so it holds no adapter reference. It throws
         * NullPointerException before tracking when the ad has no unitId.
         */
        private fun openPriceComparison(
            nativeAd: NativeAd,
            product: Product,
            clickedView: View
        ) {
            val tracker = FeedEventTracker(Objects.requireNonNull(nativeAd.unitId))
            tracker.trackEvent(FeedEventTracker.EventType.FEED_CLICK, FeedEventTracker.EventName.COMPARE_PRICE)
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(product.priceCheckUrl))
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                clickedView.context.startActivity(intent)
            } catch (e: Exception) {
                SKPAdLog.e("DefaultCpsAdsAdapter", "", e)
            }
        }
    }
}
