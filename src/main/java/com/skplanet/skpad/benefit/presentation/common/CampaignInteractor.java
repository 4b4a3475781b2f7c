/*
 * Turns a tap on a native campaign into click beacons, reward requests, browser setup and a
 * launch, and reports how long the landing page was viewed. The view-taking open routes ads by
 * type: action-type ads wait on a conversion check, CPQE or CPCA ads go through the mission
 * launcher with a mission reward, and all others open normally with an ad reward. The plain and
 * mission paths fire click beacons, start the landing reward process and register the JavaScript
 * interfaces and landing info on the shared browser before launching. The reward managers and one
 * Handler, bound to the constructing thread's looper, are created once per interactor and reused
 * by every call.
 */
package com.skplanet.skpad.benefit.presentation.common;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.BenefitBI;
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.core.ad.ImpressionUrlBuilder;
import com.skplanet.skpad.benefit.core.js.OfferWallJavascriptInterface;
import com.skplanet.skpad.benefit.core.js.SKPAdBenefitJavascriptInterface;
import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.presentation.LaunchInfo;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.NativeCampaign;
import com.skplanet.skpad.benefit.presentation.article.NativeArticle;
import com.skplanet.skpad.benefit.presentation.cpqe.MissionLauncher;
import com.skplanet.skpad.benefit.presentation.cpqe.MissionRewardManager;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.reward.LandingRewardManager;
import com.skplanet.skpad.benefit.presentation.reward.NativeAdRewardManager;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;
import com.skplanet.skpad.browser.SKPAdBrowser;

import java.util.Collection;
import java.util.HashMap;

public class CampaignInteractor {

    private static final String LOG_TAG = "CampaignInteractor";

    public final String sessionId;

    public final Context context;

    public final CampaignEventDispatcher eventDispatcher;

    public final Launcher launcher;

    public final NativeAdRewardManager adRewardManager;

    public final LandingRewardManager landingRewardManager;

    public final MissionRewardManager missionRewardManager;

    public final Handler handler;

    /**
     * sessionId is null here, so buildImpressionUrl passes null to the builder and
     * trackLandingStay leaves out session_id.
     */
    public CampaignInteractor(Context context, CampaignEventDispatcher eventDispatcher, Launcher launcher) {
        this(context, null, eventDispatcher, launcher);
    }
    public CampaignInteractor(Context context, String sessionId, CampaignEventDispatcher eventDispatcher, Launcher launcher) {
        this.context = context;
        this.sessionId = sessionId;
        this.eventDispatcher = eventDispatcher;
        this.launcher = launcher;
        this.handler = new Handler();
        // The handler must be assigned before this line because the ad reward manager receives it.
        this.adRewardManager = new NativeAdRewardManager(eventDispatcher, launcher, handler);
        this.landingRewardManager = new LandingRewardManager(context, eventDispatcher);
        this.missionRewardManager = new MissionRewardManager(eventDispatcher);
    }

    public void open(@NonNull final String url, @NonNull final NativeCampaign campaign,
                     @NonNull final View clickableView, @Nullable final Collection<String> clickBeacons,
                     @Nullable RewardEventListener listener,
                     @Nullable final ConversionTracker.OnConversionEventListener cvTrackingListener,
                     @Nullable final String empId) {
        SKPAdLog.d(LOG_TAG, "[open] open() called!");
        // This overload ignores campaigns that are not NativeAd, such as articles; the
        // four-argument open is the overload that accepts them.
        if(!(campaign instanceof NativeAd)) {
            return;
        } else {
            final NativeAd ad = (NativeAd) campaign;
            // Action type is checked first, so an ad that is both action type and CPQE or CPCA
            // takes the action path.
            if (ad.getAd().isActionType()) {
                openActionType(url, ad, clickableView, clickBeacons, listener, cvTrackingListener, empId);
            } else if(isCpqeOrCpca(ad)) {
                openMissionWithReward(url, ad, clickBeacons, listener);
            } else {
                openWithAdReward(url, ad, clickableView, clickBeacons, listener);
            }
        }
    }


    /**
     * Plain landing path: fires each click beacon, starts the landing reward process, configures
     * the browser and registers stay-time tracking, all before the launcher runs, so the tracking
     * listener exists before the browser can report opening.
     */
    public void open(@NonNull String url, @NonNull NativeCampaign campaign, @Nullable Collection<String> clickBeacons, @Nullable RewardEventListener listener) {
        if(clickBeacons != null) {
            for (String beacon : clickBeacons) {
                eventDispatcher.requestClickBeacon(beacon);
            }
        }

        landingRewardManager.executeLandingRewardProcess(url, campaign, listener);
        setupBrowser(url, campaign);
        startBrowserTracking(this.context, campaign);

        LaunchInfo info = buildLaunchInfo(url, campaign);
        this.launcher.launch(this.context, info, null);
    }

    /**
     * Works like the plain open but without stay-time tracking, and launches through
     * MissionLauncher. A campaign that is not NativeAd still gets beacons and browser setup but is
     * not launched.
     */
    public void openMission(@NonNull String url, @NonNull NativeCampaign campaign, @Nullable Collection<String> clickBeacons, @Nullable RewardEventListener listener) {
        if(clickBeacons != null) {
            for (String beacon : clickBeacons) {
                eventDispatcher.requestClickBeacon(beacon);
            }
        }

        landingRewardManager.executeLandingRewardProcess(url, campaign, listener);
        setupBrowser(url, campaign);

        if(campaign instanceof NativeAd) {
            LaunchInfo launchInfo = buildLaunchInfo(url, campaign);
            new MissionLauncher().launch(context, launchInfo, (NativeAd)campaign, null);
        }
    }


    public final void openActionType(@NonNull String url, @NonNull NativeAd ad, @NonNull View view, @Nullable Collection<String> impressionBeacon, @Nullable RewardEventListener listener, @Nullable ConversionTracker.OnConversionEventListener cvTrackingListener, @Nullable String empId) {

        // A rewarded ad that was already participated in is dropped with no beacon or tracking.
        // For example, reward 10 with participated true returns here, while reward 0 with
        // participated true continues.
        int reward = ad.getAd().getReward();
        boolean participated = ad.isParticipated();

        if(reward > 0 && participated) {
            return;
        }

        // The ConversionTracker is not stored. Only a Failure event opens the landing page and
        // requests the ad reward, and that request passes null as the reward listener. The
        // caller's conversion listener still receives every event.
        new ConversionTracker(ad, new ConversionTracker.OnConversionEventListener() {
            @Override
            public void onConversionEvent(ConversionTracker.ConversionEvent event) {
                SKPAdLog.d(LOG_TAG, "[open] onConversionEvent() called! event:"+event);

                if(ConversionTracker.ConversionEvent.Failure == event) {
                    open(url, ad, impressionBeacon, listener);
                    adRewardManager.requestReward(view, ad, null);
                }
                if(cvTrackingListener != null) {
                    cvTrackingListener.onConversionEvent(event);
                }
            }
        }, empId, null);
    }

    /**
     * Opens the landing page first, then requests the ad reward with the caller's listener.
     */
    public final void openWithAdReward(@NonNull String url, @NonNull NativeAd ad, @NonNull View view, @Nullable Collection<String> impressionBeacon, @Nullable RewardEventListener listener) {
        open(url, ad, impressionBeacon, listener);
        adRewardManager.requestReward(view, ad, listener);
    }

    /**
     * Each call registers both JavaScript interface classes and this campaign's landing info on
     * the shared browser singleton.
     */
    public final void setupBrowser(String url, NativeCampaign campaign) {
        SKPAdBrowser browser = SKPAdBrowser.getInstance(context);
        browser.addJavascriptInterface(SKPAdBenefitJavascriptInterface.class);
        browser.addJavascriptInterface(OfferWallJavascriptInterface.class);
        browser.addLandingInfo(LandingRewardManager.buildLandingInfo(url, campaign));
    }



    public final void openMissionWithReward(@NonNull String url, @NonNull NativeAd ad, @Nullable Collection<String> impressionBeacon, @Nullable RewardEventListener listener) {
        openMission(url, ad, impressionBeacon, listener);
        // The mission reward is requested only after the mission launch has been attempted.
        missionRewardManager.requestReward(listener);
    }

    public final boolean isCpqeOrCpca(NativeAd ad) {
        return ad.getAd().isCPQE() || ad.getAd().isCPCA();
    }

    public void callClickBeacons(@Nullable Collection<String> clickBeacons) {
        if(clickBeacons != null) {
            for (String clickBeacon : clickBeacons) {
                eventDispatcher.requestClickBeacon(clickBeacon);
            }
        }
    }
    /**
     * The collection must not be null. Each beacon is rewritten to carry the session id before it
     * is dispatched.
     */
    public void impress(@NonNull Collection<String> impressionBeacon) {
        for (String beacon : impressionBeacon) {
            beacon = buildImpressionUrl(beacon);
            eventDispatcher.requestImpression(beacon);
        }
    }

    /**
     * Ads attach their ad model and articles attach their article model; any other campaign type
     * carries only the parsed URI and unit id.
     */
    public final LaunchInfo buildLaunchInfo(String adLink, NativeCampaign campaign) {
        LaunchInfo.Builder builder = new LaunchInfo.Builder(Uri.parse(adLink));

        if(campaign instanceof NativeAd) {
            builder.ad(((NativeAd) campaign).getAd());
        } else if(campaign instanceof NativeArticle) {
            builder.article(((NativeArticle) campaign).getArticle());
        }

        builder.unitId(campaign.getUnitId());
        return builder.build();
    }

    public final String buildImpressionUrl(String beacon) {
        String impressionUrl = new ImpressionUrlBuilder.Builder(beacon)
                .sessionId(sessionId)
                .build();
        return impressionUrl;
    }

    /**
     * openedAt starts at registration time and is overwritten when the browser reports opening, so
     * stay time counts from the open if one fires. On close, the listener reports the landing
     * stay. A deep link removes the listener, so no stay is reported for it. The checker then
     * removes this listener after three seconds if no open was seen.
     */
    public final void startBrowserTracking(final Context context, final NativeCampaign data) {
        SKPAdBrowser.OnBrowserEventListener listener = new SKPAdBrowser.OnBrowserEventListener() {
            public long openedAt = System.currentTimeMillis();

            @Override
            public void onBrowserOpened() {
                openedAt = System.currentTimeMillis();
            }

            @Override
            public void onBrowserClosed() {
                trackLandingStay(data, openedAt, System.currentTimeMillis());
            }

            @Override
            public void onDeepLinkOpened() {
                SKPAdBrowser.getInstance(context).removeBrowserEventListener(this);
            }
        };

        SKPAdBrowser.getInstance(context).addBrowserEventListener(listener);

        BrowserOpenChecker checker = new BrowserOpenChecker(context);
        checker.startBrowserOpenCheck(listener);
    }

    public final void trackLandingStay(NativeCampaign data, long openedAt, long closedAt) {
        String unitId = null;
        int lineItemId = 0;
        Event landingEvent = null;

        // Campaigns that are neither ads nor articles leave unitId null and return below without
        // sending an event.
        if(data instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) data;
            unitId = nativeAd.getUnitId();
            lineItemId = nativeAd.getAd().getId();
            landingEvent = nativeAd.getAd().getEvent(Event.Type.LANDING);
        } else if(data instanceof NativeArticle) {
            NativeArticle nativeArticle = (NativeArticle) data;
            unitId = nativeArticle.getUnitId();
            lineItemId = nativeArticle.getArticle().getId();
            landingEvent = nativeArticle.getArticle().getEvent(Event.Type.LANDING);
        }

        if(unitId == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("minimum_stay_duration_for_reward", LandingRewardManager.getLandingDuration(landingEvent));
        // The minimum stay comes from the campaign's LANDING event through LandingRewardManager.
        // For example, opened at 1000 and closed at 6500 gives stayed_duration 5500 ms.
        params.put("stayed_duration", (closedAt - openedAt));
        params.put("lineitem_id", lineItemId);

        // session_id is added only when the interactor has a non-empty session id.
        if(this.sessionId != null && !this.sessionId.isEmpty()) {
            params.put("session_id", this.sessionId);
        }
        BenefitBI.trackEvent(unitId, "landing", "returned", params);
    }

    public String getSessionId() {
        return sessionId;
    }
}
