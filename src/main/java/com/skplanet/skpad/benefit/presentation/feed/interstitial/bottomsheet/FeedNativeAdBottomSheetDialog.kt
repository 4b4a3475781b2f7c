/*
 * Shows a native ad inside the shared interstitial bottom sheet. When the fragment is created, it
 * dismisses itself if the activity-scoped view model holds no native ad. After the view exists, it
 * observes interstitialNativeAd and rebuilds the sheet's content for each emitted ad. Each ad is
 * bound into a fresh MediaView, the text and icon views, and a NativeAdView that registers the
 * clickable views. A CtaPresenter updates the call-to-action as click and participation events
 * arrive.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter
import com.skplanet.skpad.benefit.presentation.media.MediaView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult

class FeedNativeAdBottomSheetDialog: FeedInterstitialAdBottomSheetDialog() {
    companion object {
        /**
         * Forwards to the private bindNativeAd. The observer in onViewCreated reaches it through
         * here.
         */
        fun onNativeAdReceived(dialog: FeedNativeAdBottomSheetDialog, ad: NativeAd) {
            dialog.bindNativeAd(ad)
        }
    }

    private var bottomSheetView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate has injected the factory, so the view model can be used
        // safely here.
        if (viewModel.interstitialNativeAd.value == null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return super.onCreateView(inflater, container, savedInstanceState).also { bottomSheetView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        // While the view is alive, every new value rebinds the whole sheet.
        viewModel.interstitialNativeAd.observe(viewLifecycleOwner) { ad -> onNativeAdReceived(this, ad) }
    }

    private fun bindNativeAd(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        // A new MediaView is made for each bind. Removing the container's children first keeps
        // repeated emissions from stacking media views.
        val mediaView = MediaView(requireContext()).apply {
            setCreative(ad.creative)
        }
        binding.run {
            mediaViewContainer.removeAllViews()
            mediaViewContainer.addView(mediaView)
            titleTextView.text = ad.title
            descriptionTextView.text = ad.description
            val loader = SKPAdImageLoader(mediaView.context)
            loader.displayImage(
                ad.iconUrl,
                iconView
            )
            // The info view, inquiry view, media view and clickable views are registered before
            // setNativeAd at the end. This way the ad is attached to a fully configured view.
            nativeAdView.apply {
                setAdInfoView(findViewById(R.id.information))
                setInquiryView(findViewById(R.id.inquiryButton))
                setMediaView(mediaView)
                setClickableViews(listOf<View>(
                    mediaView,
                    titleTextView,
                    descriptionTextView,
                    iconView,
                    ctaView,
                ))
            }
            // With no call-to-action the CTA view is hidden. Otherwise a CtaPresenter is bound to
            // it.
            if (nativeAd.ad.callToAction == null) {
                ctaView.visibility = View.GONE
            } else {
                setCtaView(nativeAd)
            }
            nativeAdView.setNativeAd(nativeAd)
        }
    }

    /**
     * Binds the CTA once straight away. It then rebinds on click and participation events, so the
     * button reflects the ad's updated state. Each call registers another listener on
     * nativeAdView.
     */
    fun setCtaView(nativeAd: NativeAd) {
        with (CtaPresenter(binding.ctaView)) {
            bind(nativeAd)
            binding.nativeAdView.addOnNativeAdEventListener(object :
                NativeAdView.OnNativeAdEventListener {
                override fun onClicked(view: NativeAdView, nativeAd: NativeAd) {
                    bind(nativeAd)
                }

                override fun onParticipated(view: NativeAdView, nativeAd: NativeAd) {
                    bind(nativeAd)
                }

                // Impression, reward-request and reward events do not change the CTA, so these
                // handlers are empty.
                override fun onImpressed(view: NativeAdView, nativeAd: NativeAd) {
                }

                override fun onRewardRequested(view: NativeAdView, nativeAd: NativeAd) {
                }

                override fun onRewarded(
                    view: NativeAdView,
                    nativeAd: NativeAd,
                    nativeAdRewardResult: RewardResult
                ) {
                }
            })
        }
    }
}
