/*
 * Sets the full-screen CTA's look and text from a NativeAd's reward, click and participation
 * state. Each call first resets the background, coin images, text color and visibility. It then
 * applies the first matching state, so repeated calls as the ad changes never keep an earlier
 * state's styling.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.fullscreen

import android.graphics.Color
import com.skplanet.skpad.benefit.presentation.interstitial.R
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd
import java.util.Locale

class InterstitialAdFullScreenCtaPresenter(private val ctaView: InterstitialAdFullScreenCtaView) {

    fun bind(nativeAd: NativeAd) {
        // The display reward is used only when it is positive and differs from reward. For
        // example, reward 10 with displayReward 50 uses 50 and availableDisplayReward, while
        // reward 10 with displayReward 0 uses 10 and availableReward.
        val isUsedDisplayReward = nativeAd.getAd().reward != nativeAd.getAd().displayReward && nativeAd.getAd().displayReward > 0
        val callToAction = nativeAd.getAd().callToAction
        val availableReward = if (isUsedDisplayReward) {
            nativeAd.availableDisplayReward
        } else {
            nativeAd.availableReward
        }
        val reward = if (isUsedDisplayReward) {
            nativeAd.getAd().displayReward
        } else {
            nativeAd.getAd().reward
        }
        // isRewarded holds isParticipated() and isParticipated holds isClicked(); the branches
        // below use these local names.
        val isRewarded = nativeAd.isParticipated()
        val isParticipated = nativeAd.isClicked()
        val isActionAd = nativeAd.getAd().isActionType

        // These resets undo the disabled background and hidden state that an earlier bind may have
        // set.
        ctaView.setCtaBackground(ctaView.getContext().getDrawable(R.drawable.benefit_native_fullscreen_bg_cta_button))
        val coinDrawable = ctaView.getContext().getDrawable(R.drawable.skpad_ic_fullscreen_coin)
        ctaView.setRewardImageDrawable(coinDrawable, coinDrawable)
        ctaView.setCtaTextColor(Color.WHITE)
        ctaView.setHide(false)

        // The first match wins. A clicked action ad not yet participated shows the participating
        // text. A participated ad with positive reward shows done on the disabled background. A
        // positive available reward shows the amount. Otherwise the CTA is hidden.
        when {
            isParticipated && isActionAd && !isRewarded -> {
                ctaView.setCallToActionText(ctaView.getContext().getString(R.string.skpad_action_ad_participating))
                ctaView.showRewardImage(null)
                ctaView.setRewardText(null)
            }
            reward > 0 && isRewarded -> {
                ctaView.showRewardImage(InterstitialAdFullScreenCtaView.ImageType.Participated)
                ctaView.setCallToActionText(ctaView.getContext().getString(com.skplanet.skpad.benefit.nativead.R.string.skpad_fullscreen_cta_done))
                ctaView.setRewardText(null)
                ctaView.setCtaBackground(ctaView.getContext().getDrawable(R.drawable.benefit_native_fullscreen_bg_cta_button_disabled))
            }
            availableReward > 0 -> {
                ctaView.showRewardImage(InterstitialAdFullScreenCtaView.ImageType.Default)
                // Locale.US with %,d always groups with commas, so 12345 shows as "12,345"
                // whatever the device locale.
                ctaView.setCallToActionText(String.format(Locale.US, "%,d", availableReward))
                ctaView.setRewardText(null)
            }
            else -> {
                ctaView.showRewardImage(null)
                ctaView.setRewardText(null)
                ctaView.setCallToActionText(null)
                ctaView.setHide(true)
            }
        }
        ctaView.invalidate()
    }
}
