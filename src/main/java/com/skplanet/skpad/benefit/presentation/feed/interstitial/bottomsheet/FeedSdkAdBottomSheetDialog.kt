/*
 * Shows an ad produced by an external SDK renderer inside the shared interstitial bottom sheet.
 * When the fragment is created, it dismisses itself if the activity-scoped view model has no SDK
 * ad. Once the view exists, it observes interstitialSdkAd, which emits a renderer-and-ad pair. For
 * each pair it renders the ad into the binding's views and reports click beacons and impressions
 * through a CampaignInteractor.
 */
package com.skplanet.skpad.benefit.presentation.feed.interstitial.bottomsheet

import android.os.Bundle
import android.view.View
import com.skplanet.adnadloader.AdnViewBinder
import com.skplanet.adnadloader.SdkAdClickListener
import com.skplanet.adnadloader.SdkRenderer
import com.skplanet.skpad.benefit.SKPAdBenefitBase
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor

class FeedSdkAdBottomSheetDialog: FeedInterstitialAdBottomSheetDialog() {
    companion object {
        /**
         * The renderer in the pair must be non-null, because the !! throws otherwise. A new
         * CampaignInteractor is created for each emission.
         */
        fun onSdkAdReceived(dialog: FeedSdkAdBottomSheetDialog, savedInstanceState: Bundle?, adInfo: Pair<SdkRenderer?, Ad>) {
            adInfo.run {
                val renderer = first
                val ad = second
                val campaignInteractor = CampaignInteractor(dialog.requireContext(), SKPAdBenefitBase.instance.core.campaignEventDispatcher, null)
                dialog.renderSdkAd(renderer!!, ad, campaignInteractor)
                // savedInstanceState is the bundle passed to onViewCreated. It is non-null when
                // the fragment is being restored, for example after a configuration change, so the
                // impression URLs are sent only on a first display. A missing URL list becomes an
                // empty list.
                if (savedInstanceState == null)
                    campaignInteractor.impress(ad.impressionUrls.orEmpty())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.interstitialSdkAd.value == null) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.interstitialSdkAd.observe(viewLifecycleOwner) { onSdkAdReceived(this, savedInstanceState, it) }
    }

    fun renderSdkAd(renderer: SdkRenderer, ad: Ad, campaignInteractor: CampaignInteractor) {
        // The builder maps the layout's holder, description and media container to the renderer's
        // required slots. The icon, name, CTA and sponsored views are passed through optional
        // setters.
        renderer.render(
            AdnViewBinder.Builder(
                binding.mediaViewContainerHolder,
                binding.descriptionTextView,
                binding.mediaViewContainer
            )
                .setProfileIconView(binding.iconView)
                .setProfileNameTextView(binding.titleTextView)
                .setCtaView(binding.ctaView)
                .setSponsoredLayout(binding.sponsoredLayout)
                .setSdkAdClickListener(object : SdkAdClickListener {
                    // Clicks on the rendered ad send this ad's click beacons through the same
                    // interactor that handled the impression.
                    override fun onAdClicked(view: View) {
                        campaignInteractor.callClickBeacons(ad.clickBeacons)
                    }
                })
                .build(),
            SKPAdImageLoader(requireContext())
        )
        // When there is call-to-action text it is shown with the reward image and reward text
        // cleared. Without it, the CTA view is hidden.
        ad.callToAction?.let {
            binding.ctaView.setCallToActionText(it)
            binding.ctaView.showRewardImage(null)
            binding.ctaView.setRewardText(null)
        } ?: binding.ctaView.apply { visibility = View.GONE }
    }
}
