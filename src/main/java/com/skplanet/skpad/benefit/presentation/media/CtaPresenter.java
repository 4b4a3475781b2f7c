/*
 * Decides what a CTA view shows for one native ad: whether its area is visible, which reward icon
 * state it uses, the reward amount and the button text. bind reads the ad's reward amounts and its
 * click and participation flags, then applies the first matching case. Each case calls
 * showRewardImage, setRewardText and setCallToActionText in the order CtaView documents. Every
 * call resets all of these outputs, so bind can run again each time the ad's state changes.
 */
package com.skplanet.skpad.benefit.presentation.media;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.nativead.R;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;

import java.util.Locale;

public class CtaPresenter {

    public final CtaView ctaView;

    public CtaPresenter(@NonNull CtaView ctaView) {

        this.ctaView = ctaView;
    }

    public void bind(NativeAd nativeAd) {

        // A display reward is used only when it differs from the real reward and is positive. For
        // example, reward 10 with display reward 100 shows the available display reward against a
        // maximum of 100, while reward 10 with display reward 10 uses the plain reward.
        final boolean hasDisplayReward = (nativeAd.getAd().getReward() != nativeAd.getAd().getDisplayReward())
                && (nativeAd.getAd().getDisplayReward() > 0);

        String callToAction = nativeAd.getAd().getCallToAction();
        int availableReward = hasDisplayReward ? nativeAd.getAvailableDisplayReward() : nativeAd.getAvailableReward();
        int maxReward = hasDisplayReward ? nativeAd.getAd().getDisplayReward() : nativeAd.getAd().getReward();

        boolean isParticipated = nativeAd.isParticipated();
        boolean isClicked = nativeAd.isClicked();
        boolean isActionType = nativeAd.getAd().isActionType();


        Creative creative = nativeAd.getAd().getCreative();
        // The CTA area is hidden for HTML and web-banner creatives and shown for all other
        // creatives, including when there is no creative.
        if( creative!=null && (creative.type == Creative.Type.HTML || creative.type == Creative.Type.WEBBANNER)) {
            ctaView.setHide(true);
        }else
        {
            ctaView.setHide(false);
        }

        // 1. 클릭 상태이고 캠페인이 ACTION 타입이며 아직 참여 완료되지 않은 경우
        if (isClicked && isActionType && !isParticipated) {
            ctaView.setCallToActionText(ctaView.getContext().getString(R.string.skpad_action_ad_participating));
            ctaView.showRewardImage(null);
            ctaView.setRewardText(null);

            return;
        }

        // 2. 보상이 있는 광고에 참여 완료한 경우
        if (maxReward > 0 && isParticipated) {
            ctaView.showRewardImage(CtaView.ImageType.Participated);
            ctaView.setRewardText(null);
            ctaView.setCallToActionText(ctaView.getContext().getString(R.string.skpad_cta_done));
            return;
        }

        // Reached only when the ad is not participated or has no maximum reward. Shows the
        // remaining amount with US grouping, so 1500 appears as "+1,500" next to the reward icon.
        if (availableReward > 0) {
            ctaView.showRewardImage(CtaView.ImageType.Default);
            ctaView.setRewardText(String.format(Locale.US, "+%,d", availableReward));
            ctaView.setCallToActionText(callToAction);
            return;
        }

        //none (only cta)
        ctaView.showRewardImage(null);
        // With no reward to show, the icon and amount are hidden, which also collapses the spacer
        // so only the button text remains.
        ctaView.setRewardText(null);
        ctaView.setCallToActionText(callToAction);
    }
}
