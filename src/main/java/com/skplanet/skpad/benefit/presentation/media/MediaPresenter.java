/*
 * Handles a click on an ad's media view. The reward listener is notified first. Then, when landing
 * is requested and the session has a user profile, an SDK creative only fires its click beacons;
 * any other creative gets a tracking click URL that the CampaignInteractor opens. Calls flow from
 * onClicked to click, then to openLanding and buildClickUrl. All collaborators are set once in the
 * constructor. A null session repository means no landing is opened and click URLs are built
 * without a device id or vdid.
 */
package com.skplanet.skpad.benefit.presentation.media;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.core.ad.ClickUrlBuilder;
import com.skplanet.skpad.benefit.core.auth.SKPAdSessionRepository;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;
import com.skplanet.skpad.benefit.presentation.common.ConversionTracker;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.List;

public class MediaPresenter implements MediaContract.Presenter {

    public final NativeAd nativeAd;
    public final MediaContract.View view;
    public final CampaignInteractor interactor;
    public final SKPAdSessionRepository sessionRepository;
    public final String packageName;
    public final RewardEventListener rewardListener;
    public final String sessionId;
    public final ConversionTracker.OnConversionEventListener conversionListener;

    public MediaPresenter(@NonNull final MediaContract.View view, @NonNull final NativeAd nativeAd,
                          @NonNull final CampaignInteractor interactor, @Nullable final SKPAdSessionRepository sessionRepository,
                          @NonNull final String packageName, @Nullable final RewardEventListener rewardListener,
                          @Nullable final ConversionTracker.OnConversionEventListener conversionListener,
                          @Nullable final String sessionId) {

        this.view = view;
        this.nativeAd = nativeAd;
        this.interactor = interactor;
        this.sessionRepository = sessionRepository;
        this.packageName = packageName;
        this.rewardListener = rewardListener;
        this.conversionListener = conversionListener;
        this.sessionId = sessionId;
    }

    /**
     * Walks up the parents and returns the nearest NativeAdView. If there is none, it returns the
     * topmost ancestor that is a View, or the starting view when no parent is a View.
     */
    public final View findNativeAdView(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof NativeAdView) {
                return (View) parent;
            }

            if (parent instanceof View) {
                view = (View) parent;
            }
        }

        return view;
    }

    public final void sendClickBeacons(Ad ad) {
        interactor.callClickBeacons(ad.getClickBeacons());
    }

    @Override
    @VisibleForTesting
    public String buildClickUrl() {

        Ad ad = nativeAd.getAd();

        Creative creative = ad.getCreative();
        if (creative == null) {
            return null;
        }

        String clickUrl = creative.getClickUrl();

        // Without a profile, userDeviceId stays 0 and is still passed to the builder.
        UserProfile userProfile = sessionRepository == null ? null : sessionRepository.getUserProfile();

        int userDeviceId = 0;
        if (userProfile != null) {
            userDeviceId = userProfile.getUserDeviceId();
            userProfile.getUserId();
        }
        String adId = sessionRepository == null ? null : sessionRepository.getVDID();

        // The reward sent in the URL is 0 when the ad was already rewarded or is an action-type
        // ad, and the ad's reward otherwise. The base reward is always 0.
        ClickUrlBuilder builder = new ClickUrlBuilder(clickUrl)
                .campaignExtra(ad.getExtraByJsonString())
                .campaignPayload(ad.getPayload())
                .packageName(packageName)
                .setReward(nativeAd.isRewarded() || ad.isActionType() ? 0 : nativeAd.getAd().getReward())
                .setBaseReward(0)
                .vdid(adId)
                .deviceId(userDeviceId);

        // The session id is added only when it is non-null and non-empty.
        if (sessionId != null && !sessionId.isEmpty()) {
            builder.sessionId(sessionId);
        }

        return builder.build();
    }


    @Override
    public void onClicked(boolean requestAdLanding) {
        this.click(requestAdLanding);
    }

    /**
     * The reward listener hears about every click, even when no landing follows because landing
     * wasn't requested or there is no user profile.
     */
    public void click(boolean requestAdLanding) {
        SKPAdLog.d("MediaPresenter", "click() landingRequired:" + requestAdLanding);

        final RewardEventListener rewardListener = this.rewardListener;
        if (rewardListener != null) {
            rewardListener.onClicked();
        }

        if (!requestAdLanding) {
            return;
        }

        UserProfile userProfile = sessionRepository == null ? null : sessionRepository.getUserProfile();

        if (userProfile == null) {
            return;
        }

        Ad ad = nativeAd.getAd();
        Creative creative = ad.getCreative();

        // SDK creatives only send their click beacons, and no landing page is opened for them.
        if(creative!=null && creative.type==Creative.Type.SDK)
        {
            sendClickBeacons(ad);
            return;
        }

        openLanding(ad, creative, userProfile);
    }

    public final void openLanding(Ad ad, Creative creative, UserProfile userProfile) {
        String clickUrl = buildClickUrl();
        // The beacons are copied so that adding the click URL below does not change the ad's own
        // list.
        List<String> clickBeacons = new ArrayList<>(ad.getClickBeacons());

        // For app links, the tracking URL is sent as an extra beacon and the app URL is opened in
        // its place.
        if (creative != null && creative.getLandingType() == Creative.LandingType.APP_LINK) {
            clickBeacons.add(clickUrl);
            clickUrl = creative.getAppUrl();
        }

        // The media view is resolved to its enclosing NativeAdView before being passed to the
        // interactor, along with the beacons, both listeners and the user id.
        interactor.open(clickUrl, nativeAd, findNativeAdView(view.getMediaView()), clickBeacons, rewardListener, conversionListener,
                userProfile.getUserId());

        // report an already participated ad as a reward failure
        if (nativeAd.isParticipated() && this.rewardListener != null) {
            // The landing is still opened, but a participated ad is also reported to the listener
            // as ALREADY_PARTICIPATED.
            this.rewardListener.onFailure(RewardResult.ALREADY_PARTICIPATED);
        }
    }
}
