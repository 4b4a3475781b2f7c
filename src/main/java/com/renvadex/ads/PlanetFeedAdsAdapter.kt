/*
 * Turns each native ad from the feed SDK into a card inflated from PlanetFeedAdBinding.
 * onCreateViewHolder wraps the inflated binding in AdViewHolder, and onBindViewHolder fills the
 * title, description, media size and creative, then registers the views with the NativeAdView
 * root. customizeViews restyles the call-to-action's inner views, which it looks up by SDK
 * resource ids, into either a done or a not-done look. It runs once on bind, chosen by the ad's
 * reward status, and again when the participation event fires.
 */
package com.renvadex.ads

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.databinding.PlanetFeedAdBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.util.AppLog
import com.renvadex.util.setLayoutHeight
import com.google.android.material.textview.MaterialTextView
import com.skplanet.skpad.benefit.R
import com.skplanet.skpad.benefit.core.models.Ad
import com.skplanet.skpad.benefit.presentation.feed.ad.AdsAdapter
import com.skplanet.skpad.benefit.presentation.feed.ad.DefaultAdsAdapter
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter
import com.skplanet.skpad.benefit.presentation.media.ParticipatableImageView
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView
import com.skplanet.skpad.benefit.presentation.reward.RewardResult
import java.util.Objects

@Keep
class PlanetFeedAdsAdapter : DefaultAdsAdapter() {
    /**
     * Keeps the binding so onBindViewHolder can reach the card's child views through the holder.
     */
    class AdViewHolder(binding: PlanetFeedAdBinding) : AdsAdapter.NativeAdViewHolder(binding.root) {
        val binding: PlanetFeedAdBinding

        init {
            this.binding = binding
        }
    }

    /**
     * Inflates with attachToRoot false, leaving the list to attach the item view; the layout's
     * root is the NativeAdView that onBindViewHolder uses as the ad container.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AdViewHolder(
            Objects.requireNonNull<PlanetFeedAdBinding>(
                PlanetFeedAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        )

    /**
     * The superclass binding is not called, so everything the card shows comes from this method;
     * holders that are not AdViewHolder get nothing bound.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onBindViewHolder(
        holder: AdsAdapter.NativeAdViewHolder?,
        nativeAd: NativeAd?,
    ) {
        if (holder is AdViewHolder) {
            val binding: PlanetFeedAdBinding = holder.binding
            val nativeAdView: NativeAdView = binding.getRoot()

            // Runs before customizeViews, so customizeViews sees and reformats whatever reward
            // text ctaView holds after this bind.
            CtaPresenter(binding.ctaView).bind(nativeAd)

            // A null ad or null reward status counts as not participated, so the card starts in
            // the normal look.
            val rewardStatus: Ad.RewardStatus? = nativeAd?.ad?.rewardStatus
            customizeViews(binding, rewardStatus == Ad.RewardStatus.RECEIVED)

            // These views are handed to setClickableViews below as the card's tap targets.
            val clickableViews: List<View> = listOf(
                binding.ctaView,
                binding.mediaView,
                binding.titleText,
                binding.descriptionText,
                binding.adInfoView
            )
            // With a null ad both texts are set from null.
            binding.titleText.setText(nativeAd?.ad?.title)
            binding.descriptionText.setText(nativeAd?.ad?.description)

            // Only onParticipated acts; the other callbacks are empty. On participation the card
            // switches to the done look in place, without a rebind.
            nativeAdView.addOnNativeAdEventListener(object : NativeAdView.OnNativeAdEventListener {
                override fun onImpressed(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                }

                override fun onClicked(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                }

                override fun onRewardRequested(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                }

                override fun onRewarded(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                    rewardResult: RewardResult,
                ) {
                }

                override fun onParticipated(
                    nativeAdView: NativeAdView,
                    nativeAd: NativeAd,
                ) {
                    customizeViews(binding, true)
                }
            })


            // The media height is half of the screen width minus Mobile11stApplication.dp32; for
            // example, with a 1080 px screen and dp32 at 96 px, the media is 492 px tall.
            val mediaSize = (ScreenInfo.shared().widthPx - Mobile11stApplication.dp32) / 2
            binding.mediaView.setLayoutHeight(mediaSize)

            // The creative is set on the media view before that view is registered; if any of
            // these SDK calls throws, the error is logged and the texts, height and CTA styling
            // already applied stay in place.
            try {
                binding.mediaView.setCreative(nativeAd?.ad?.creative)
                nativeAdView.setMediaView(binding.mediaView)
                nativeAdView.setClickableViews(clickableViews)
                nativeAdView.setNativeAd(nativeAd)
                nativeAdView.setAdInfoView(binding.adInfoView)
            } catch (e: Exception) {
                AppLog.error(
                    PlanetFeedAdsAdapter::class.simpleName,
                    e
                )
            }
        }
    }

    /**
     * Each lookup that finds nothing is skipped, so a layout lacking one of these ids only loses
     * that step. isParticipated picks the look: done shows the label and the participated
     * gradient, not done shows the reward amount and the normal gradient.
     */
    private fun customizeViews(
        binding: PlanetFeedAdBinding,
        isParticipated: Boolean = false,
    ) {
        // ctaView
        binding.ctaView.findViewById<TextView>(R.id.textCta)
            .let { textView: TextView? ->
                if (textView != null) {
                    // The label shows only when participated, centered and with zeroed margins so
                    // it fills the CTA.
                    textView.setVisibility(if (isParticipated) View.VISIBLE else View.GONE)
                    textView.gravity = Gravity.CENTER

                    val params = textView.layoutParams as? MarginLayoutParams

                    // Margins are cleared only when the layout params are MarginLayoutParams;
                    // otherwise the as? cast gives null and nothing happens.
                    params?.setMargins(
                        0,
                        0,
                        0,
                        0
                    )

                    // The text is replaced only when participated; otherwise the label keeps its
                    // current text while hidden.
                    if (isParticipated) {
                        textView.text = "완료"
                    }

                }

                //reward view padding 삭제
                binding.ctaView.findViewById<View>(R.id.rewardPadding)
                    .let { rewardPadding: View? ->
                        if (rewardPadding != null) {
                            // The reward padding and the reward icon are hidden in both looks.
                            rewardPadding.setVisibility(View.GONE)
                        }
                    }

                //reward icon 삭제
                binding.ctaView.findViewById<ParticipatableImageView>(R.id.imageReward)
                    .let { imageReward: ParticipatableImageView? ->
                        if (imageReward != null) {
                            imageReward.setVisibility(View.GONE)
                        }
                    }

                //normal: cta_bg_card_gradient, participated: cta_participated_bg_card_gradient
                binding.ctaView.findViewById<LinearLayout>(R.id.backgroundLayout)
                    .let { backgroundLayout: LinearLayout? ->
                        if (backgroundLayout != null) {
                            // Vertical padding is cleared while the horizontal padding is kept.
                            backgroundLayout.setPadding(
                                backgroundLayout.getPaddingLeft(),
                                0,
                                backgroundLayout.getPaddingRight(),
                                0
                            )
                            // The drawable is picked on every call, so switching back to not done
                            // also restores the normal gradient.
                            backgroundLayout.setBackground(
                                ResourcesCompat.getDrawable(
                                    binding.getRoot().getResources(),
                                    if (isParticipated) DrawableIds.cta_participated_bg_card_gradient else DrawableIds.cta_bg_card_gradient,
                                    null
                                )
                            )
                        }
                    }

                //reward text
                binding.ctaView.findViewById<MaterialTextView>(R.id.textReward)
                    .let { textReward: MaterialTextView? ->
                        if (textReward != null) {
                            // Visibility is the inverse of the label's, so when both views are
                            // found exactly one of the two texts shows.
                            textReward.setVisibility(if (isParticipated) View.GONE else View.VISIBLE)
                            textReward.gravity = Gravity.CENTER
                            // Null text, or text not starting with "+", is left as it is.
                            val reward = textReward.text;

                            // "+15" -> sign and amount formatted by offerwall_point
                            if (reward != null && reward.startsWith("+")) {
                                val p = reward[0]
                                val point:String;
                                // A bare "+" has no characters after the sign, so the amount falls
                                // back to "0".
                                if (reward.length > 1) {
                                    point = reward.subSequence(1, reward.length).toString()
                                } else {
                                    point = "0"
                                }
                                textReward.setText(
                                    textReward.getContext().getString(
                                        StringResources2.offerwall_point,
                                        p,
                                        point
                                    ))
                            }

                            val params = textReward.layoutParams as? MarginLayoutParams

                            // Only the left margin is zeroed; the other margins keep their layout
                            // values.
                            params?.leftMargin = 0
                        }
                    }
            }

        //ad_info_view
        binding.adInfoView.setImageResource(DrawableIds.ic_badge_ad_text_info)
    }
}
