/*
 * Decides when a click on a native ad earns a reward, and sends the reward request through the
 * campaign event dispatcher. requestReward is the entry point. For a non-action ad with a positive
 * reward delay, it attaches a window-focus listener to the ad view's tree. When focus is lost, the
 * request is scheduled after that delay; other ads have the request posted right away. A delayed
 * focus check reports BROWSER_NOT_LAUNCHED if nothing got scheduled, and returning to the app too
 * early cancels the pending request. The flags rewardScheduled, focusLost, hasFocus and
 * requestDeferred carry state between the focus callbacks and the runnables posted on the one
 * Handler.
 */
package com.skplanet.skpad.benefit.presentation.reward;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.core.ad.ClickUrlBuilder;
import com.skplanet.skpad.benefit.core.ad.EventRequestListener;
import com.skplanet.skpad.benefit.core.ad.domain.model.RewardRequest;
import com.skplanet.skpad.benefit.core.ad.reward.RewardError;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.core.models.UserProfile;
import com.skplanet.skpad.benefit.core.utils.PlatformUtils;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.common.VisibilityTracker;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.os.NetworkStatus;

/**
 * An instance keeps at most one pending reward runnable and one pending focus check, because each
 * new schedule cancels the previous one.
 */
public class NativeAdRewardManager {

    private final CampaignEventDispatcher campaignEventDispatcher;
    private final Handler handler;
    /**
     * Posted by scheduleFocusChangeCheck; null when no check is pending.
     */
    @Nullable private Runnable focusCheckRunnable;
    /**
     * The reward runnable waiting on the handler; it is set to null when it sends or when
     * cancelRewardRequest removes it.
     */
    @Nullable private Runnable pendingRewardRunnable;
    private final Launcher launcher;
    /**
     * Wall-clock milliseconds taken when requestReward starts. When focus returns it is compared
     * with the reward delay, then it is reset to 0.
     */
    private long requestStartTime;
    /**
     * Kept so the focus listener is removed from the same observer it was added to.
     */
    @Nullable private ViewTreeObserver viewTreeObserver;
    @Nullable private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;
    @Nullable private View rewardView;
    @Nullable private VisibilityTracker visibilityTracker;
    /**
     * True from scheduling until the request runs, fails or focus returns. requestReward ignores
     * calls while it is true, and the focus check reads false as the browser never opening.
     */
    private boolean rewardScheduled;
    /**
     * Last value reported by the focus listener; the dispatcher failure callback uses it to decide
     * between reporting and deferring.
     */
    private boolean hasFocus;
    /**
     * Cleared by requestReward and set when focus leaves, so only a focus return that follows a
     * loss is evaluated.
     */
    private boolean focusLost;
    /**
     * Marks a request that was skipped or failed while the app lacked focus; when focus returns
     * after the delay, the request is sent again immediately.
     */
    private boolean requestDeferred;

    public NativeAdRewardManager(@NonNull CampaignEventDispatcher campaignEventDispatcher,
                          @NonNull Launcher launcher,
                          @NonNull Handler handler) {
        this.campaignEventDispatcher = campaignEventDispatcher;
        this.handler = handler;
        this.launcher = launcher;
    }

    @Nullable
    private String buildPbUrl(Ad ad, int reward) {
        Creative creative = ad.getCreative();
        if (creative == null) {
            return null;
        }
        String pbUrl = creative.getPbUrl();
        if(TextUtils.isEmpty(pbUrl)){
            return null;
        }

        // Stays 0 when no user profile is available.
        int  userDeviceId=0;
        UserProfile profile = SKPAdBenefitBase.getInstance().getCore().getUserProfile();
        if(profile != null){
            userDeviceId = profile.getUserDeviceId();
        }
        String vdid = SKPAdBenefitBase.getInstance().getCore().getAuthManager().getVDID();
        String sessionId = SKPAdBenefitBase.getInstance().getCore().getAuthManager().getUserProfile().getSessionKey();

        final ClickUrlBuilder clickUrlBuilder = new ClickUrlBuilder(pbUrl)
                .campaignExtra(ad.getExtraByJsonString())
                .campaignPayload(ad.getPayload())
                .vdid(vdid)
                .setReward(reward)
                .deviceId(userDeviceId);

        // The session key is added only when it is non-empty.
        if(sessionId != null && !sessionId.isEmpty()) {
            clickUrlBuilder.sessionId(sessionId);
        }

        String tmpPbUrl = clickUrlBuilder.build();
        // The substitution runs on the built URL, and String.replace swaps every occurrence of the
        // placeholder for the profile's user ID.
        String pbUrl2 = tmpPbUrl.replace("__pub_id__", profile.getUserId());

        SKPAdLog.d("NativeAdRewardManager", "[buildPBUrl] org:" + pbUrl + " new:" + pbUrl2);
        return pbUrl2;
    }

    private void cancelFocusChangeCheck() {
        SKPAdLog.d("NativeAdRewardManager", "requestReward() cancelFocusChangeCheck() called!");
        handler.removeCallbacks(focusCheckRunnable);
        focusCheckRunnable = null;
    }

    /**
     * Does nothing unless an observer was recorded; otherwise it detaches the focus listener and
     * clears both fields, so the next requestReward can attach a fresh one.
     */
    private void removeOnWindowFocusChangedListener(View adView) {
        SKPAdLog.d("NativeAdRewardManager", "removeOnWindowFocusChangedListener() called");
        if(viewTreeObserver != null){
            // ViewTreeObserver throws IllegalStateException once it is no longer alive. The
            // exception is only logged and the fields are still cleared.
            try {
                viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
            }catch (Exception e){
                SKPAdLog.d("NativeAdRewardManager", "removeOnWindowFocusChangedListener() Exception", e);
            }
            viewTreeObserver = null;
            windowFocusListener = null;
        }
    }

    /**
     * The delay is in milliseconds. An earlier pending check is removed first, so only the latest
     * one fires.
     */
    private void scheduleFocusChangeCheck(final View adView, final RewardEventListener listener, long delay) {
        SKPAdLog.d("NativeAdRewardManager", "scheduleFocusChangeCheck()");
        if (focusCheckRunnable != null) {
            cancelFocusChangeCheck();
        }

        focusCheckRunnable = new Runnable() {
            @Override
            public void run() {
                SKPAdLog.d("NativeAdRewardManager", "scheduleFocusChangeCheck() focusChangeCheckRunnable.run()");
                // Losing focus cancels this check, so it runs only if focus never left. An
                // unscheduled reward then means the landing page did not open.
                if (!rewardScheduled) {
                    if (listener != null) {
                        listener.onFailure(RewardResult.BROWSER_NOT_LAUNCHED);
                    }
                }
                focusCheckRunnable = null;
                // Whatever the outcome, the check ends the tracking for this click by dropping the
                // tracker and the focus listener.
                destroyVisibilityTracker();
                removeOnWindowFocusChangedListener(adView);
            }
        };

        handler.postDelayed(focusCheckRunnable, delay);
    }

    private void prepareOnWindowFocusChangeListener(final NativeAd nativeAd, final View adView, final RewardEventListener listener,
                                                    final Ad adModel, final String appId, final String unitId, final UserProfile userProfile, final Creative creative) {

        SKPAdLog.d("NativeAdRewardManager", "prepareOnWindowFocusChangeListener() called");

        // Built only when none exists. Because removal nulls the field, each requestReward that
        // reaches this point gets a listener that captures its own ad, listener and profile.
        if (windowFocusListener == null) {

            windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(final boolean hasFocus) {
                    SKPAdLog.d("NativeAdRewardManager", "prepareOnWindowFocusChangeListener:onWindowFocusChanged() called!! hasFocus:" + hasFocus);
                    NativeAdRewardManager.this.hasFocus = hasFocus;

                    if ((hasFocus) && (focusLost)) {
                        // Example: with a reward delay of 3 s, rewardDelay is 3000 ms. Returning
                        // after 2000 ms cancels the pending request and reports
                        // TOO_SHORT_TO_PARTICIPATE. Returning after 3500 ms with requestDeferred
                        // set resends at once.
                        final float elapsedRewardTime = System.currentTimeMillis() - requestStartTime;
                        final float rewardDelay = nativeAd.getAd().getRewardDelay()*1000;

                        if (elapsedRewardTime < rewardDelay) {
                            cancelRewardRequest();
                            if (listener != null) {
                                listener.onFailure(RewardResult.TOO_SHORT_TO_PARTICIPATE);
                            }
                        } else if (requestDeferred == true) {
                            // Reward is 0 when the user already participated, so the postback
                            // carries no amount.
                            int reward = 0;
                            if (!nativeAd.isParticipated()) {
                                reward = nativeAd.getAd().getReward();
                            }
                            String pbUrl = buildPbUrl(adModel, reward);

                            scheduleRewardRequestImmediately(appId, unitId, creative.getClickUrl(), userProfile.getUserId(), userProfile.getUserDeviceId(),
                                    adModel.getLandingReward(), adModel.getId(), pbUrl, listener);
                        }

                        // Runs after every focus return that follows a loss, so the next click
                        // starts with no listener and cleared flags.
                        removeOnWindowFocusChangedListener(adView);
                        requestStartTime = 0;
                        rewardScheduled = false;
                        requestDeferred = false;
                    } else if (!hasFocus) {
                        focusLost = true;
                        cancelFocusChangeCheck();


                        int reward = 0;
                        if (!nativeAd.isParticipated()) {
                            reward = nativeAd.getAd().getReward();
                        }
                        String pbUrl = buildPbUrl(adModel, reward);

                        scheduleRewardRequest(appId, unitId, creative.getClickUrl(), userProfile.getUserId(), userProfile.getUserDeviceId(),
                                adModel.getLandingReward(), adModel.getId(), pbUrl, listener, nativeAd.getAd().getRewardDelay());
                    }
                }
            };

        }
    }

    /**
     * Used when focus returns to resend a deferred request. It clears requestDeferred first, so
     * the same deferral is not resent twice.
     */
    private void scheduleRewardRequestImmediately(final String appId, final String unitId, final String clickUrl, final String userId, final Integer userDeviceId,
                                                  final int landingReward, final long clickId, final String pbUrl, final RewardEventListener listener) {

        SKPAdLog.d("NativeAdRewardManager", "[scheduleRewardRequestImmediately] called");

        rewardScheduled = true;
        requestDeferred = false;

        if (pendingRewardRunnable != null) {
            cancelRewardRequest();
        }

        // With an empty postback URL it returns before anything is posted.
        if (TextUtils.isEmpty(pbUrl)) {
            SKPAdLog.d("NativeAdRewardManager", "[scheduleRewardRequestImmediately] pbUrl is empty");
            return;
        }

        pendingRewardRunnable = new Runnable() {
            @Override
            public void run() {
                // A tracker that still reports the ad as visible means the user did not stay away,
                // so no request is sent.
                if ((visibilityTracker != null) && (visibilityTracker.isVisible())) {
                    if (listener != null) {
                        listener.onFailure(RewardResult.TOO_SHORT_TO_PARTICIPATE);
                    }
                    destroyVisibilityTracker();
                    rewardScheduled = false;
                } else {

                    final RewardRequest rewardRequest = new RewardRequest(unitId, clickUrl, userId, userDeviceId, landingReward, null);
                    SKPAdLog.d("NativeAdRewardManager", "scheduleRewardRequestImmediately() rewardRequestRunnable:run() called");
                    campaignEventDispatcher.requestReward(rewardRequest, pbUrl, createEventRequestListener(clickId, listener));

                    pendingRewardRunnable = null;
                    destroyVisibilityTracker();
                    rewardScheduled = false;
                }
            }
        };

        handler.post(pendingRewardRunnable);
    }

    /**
     * rewardDelay is in seconds. Before sending, the runnable checks visibility and background
     * network restriction.
     */
    private void scheduleRewardRequest(final String appId, final String unitId, final String clickUrl, final String userId,
                                       final Integer userDeviceId, final int landingReward, final long clickId,
                                       final String pbUrl, final RewardEventListener listener, float rewardDelay) {

        SKPAdLog.d("NativeAdRewardManager", "[scheduleRewardRequest] called! unitId:" + unitId + " rewardDelay:" + rewardDelay);

        rewardScheduled = true;

        if (pendingRewardRunnable != null) {
            cancelRewardRequest();
        }

        if (TextUtils.isEmpty(pbUrl)) {
            SKPAdLog.d("NativeAdRewardManager", "[scheduleRewardRequest] pbUrl is empty");
            // The flag is reset so a later requestReward is not ignored.
            rewardScheduled = false;
            if (listener != null) {
                listener.onFailure(RewardResult.UNKNOWN_CLIENT_ERROR);
            }
            return;
        }

        pendingRewardRunnable = new Runnable() {
            @Override
            public void run() {
                SKPAdLog.d("NativeAdRewardManager", "rewardRequestRunnable:run() called");
                if ((visibilityTracker != null) && (visibilityTracker.isVisible())) {
                    if (listener != null) {
                        listener.onFailure(RewardResult.TOO_SHORT_TO_PARTICIPATE);
                    }
                    destroyVisibilityTracker();
                    rewardScheduled = false;
                } else {
                    final RewardRequest rewardRequest = new RewardRequest(unitId, clickUrl, userId, userDeviceId, landingReward, null);
                    // powerSaveMode is only logged; background network restriction alone decides
                    // whether to defer.
                    boolean isBackgroundNetworkRestricted = new NetworkStatus(SKPAdBenefitBase.getInstance().core.getApplicationContext()).isBackgroundNetworkRestricted();
                    boolean powerSaveMode = PlatformUtils.isPowerSaveMode(SKPAdBenefitBase.getInstance().core.getApplicationContext());
                    SKPAdLog.d("NativeAdRewardManager", "rewardRequestRunnable:run() isBackgroundNetworkRestricted:"
                            + isBackgroundNetworkRestricted
                            + " powerSaveMode:"
                            + powerSaveMode
                            + " hasFocus:"
                            + hasFocus);

                    // onRequested fires both when the request is sent and when it is deferred.
                    if(listener != null){
                        listener.onRequested();
                    }
                    // When background network is restricted and a focus listener is registered,
                    // sending is skipped and the request is flagged. The focus listener sends it
                    // once the app regains focus.
                    if (isBackgroundNetworkRestricted && windowFocusListener != null) {
                        SKPAdLog.d("NativeAdRewardManager", "rewardRequestRunnable:run() skiped to requestReward! isBackgroundNetworkRestricted:"
                                + isBackgroundNetworkRestricted
                                + " powerSaveMode:"
                                + powerSaveMode);
                        requestDeferred = true;
                    } else {
                        campaignEventDispatcher.requestReward(rewardRequest, pbUrl, createEventRequestListener(clickId, listener));
                    }

                    pendingRewardRunnable = null;
                    destroyVisibilityTracker();
                    rewardScheduled = false;
                }
            }
        };

        // Example: a delay of 1.5 becomes 1500 ms. A delay of 0 or less posts without waiting.
        if (rewardDelay > 0) {
            handler.postDelayed(pendingRewardRunnable, (long) (rewardDelay * 1000));
        } else {
            handler.post(pendingRewardRunnable);
        }
    }

    /**
     * The runnable is removed from the handler and forgotten, so a later schedule starts clean.
     */
    private void cancelRewardRequest() {
        SKPAdLog.d("NativeAdRewardManager", "cancelRewardRequest() called");
        handler.removeCallbacks(pendingRewardRunnable);
        pendingRewardRunnable = null;
    }

    private void destroyVisibilityTracker() {
        // The Throwable is logged only to record the stack of the caller that destroyed the
        // tracker.
        SKPAdLog.d("NativeAdRewardManager", "destroyVisibilityTracker()", new Throwable());
        if (visibilityTracker != null) {
            visibilityTracker.destroy();
            visibilityTracker = null;
        }
    }

    /**
     * Skips ads that already have a reward scheduled, are already rewarded, or whose available
     * reward equals the landing receivable amount. Ads with a landing or action reward get a
     * launch check plus either focus-based or immediate scheduling. Ads with neither a reward nor
     * a landing event report MISSING_REWARD.
     */
    public void requestReward(@NonNull View adView, @NonNull NativeAd nativeAd, @Nullable RewardEventListener listener) {

        SKPAdLog.d("NativeAdRewardManager", "requestReward() called");

        // A click that arrives while a request is in flight is dropped silently.
        if (rewardScheduled) {
            return;
        }

        if (nativeAd.isRewarded()) {
            return;
        }

        this.rewardView = adView;
        Ad adModel = nativeAd.getAd();
        if (adModel.hasRewardForEventType(Event.Type.LANDING)
                && nativeAd.getAvailableReward() == adModel.getEvent(Event.Type.LANDING).getReward()
                .getReceivableAmount()) {
            // available reward equals the landing event's receivable amount: nothing to request
            return;
        }

        String appId = SKPAdBenefitBase.getInstance().getConfig().getAppId();
        String unitId = nativeAd.getUnitId();
        UserProfile userProfile = SKPAdBenefitBase.getInstance().getCore().getUserProfile();
        Creative creative = adModel.getCreative();

        if ((adModel.getLandingReward() > 0) || (adModel.getActionReward() > 0)) {


            // Both are dereferenced when building the request, so the call fails early with
            // UNKNOWN_CLIENT_ERROR.
            if (userProfile == null || creative == null) {
                if (listener != null) {
                    listener.onFailure(RewardResult.UNKNOWN_CLIENT_ERROR);
                }
                return;
            }

            requestStartTime = System.currentTimeMillis();
            focusLost = false;

            // Example: a reward delay of 3 s gives a check at 8000 ms, which leaves 5 s beyond the
            // delay for focus to leave.
            float focusCheckDelay = 5000 + adModel.getRewardDelay() * 1000;

            scheduleFocusChangeCheck(adView, listener, (long) focusCheckDelay);

            SKPAdLog.d("NativeAdRewardManager", "requestReward() launcher : " + launcher.getClass().getName());
            SKPAdLog.d("NativeAdRewardManager", "[requestReward] called! unitId:" + unitId + " rewardDelay:" + nativeAd.getAd().getRewardDelay()
                    + " actionType:" + nativeAd.getAd().isActionType());

            String pbUrl = null;
            // Delayed non-action ads wait for focus to leave before scheduling, so the delay
            // counts time spent outside the app.
            if (nativeAd.getAd().getRewardDelay() > 0 && (!nativeAd.getAd().isActionType())) {

                // Detaches the previous click's listener so only one is attached at a time.
                if (viewTreeObserver != null && windowFocusListener != null) {
                    removeOnWindowFocusChangedListener(adView);
                }

                prepareOnWindowFocusChangeListener(nativeAd, adView, listener, adModel, appId, unitId, userProfile, creative);

                SKPAdLog.d("NativeAdRewardManager", "addOnWindowFocusChangeListener() called");
                viewTreeObserver = adView.getViewTreeObserver();
                viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener);
            } else {
                // In the immediate path, the check just scheduled is cancelled, so the
                // dispatcher's result alone reaches the listener.
                cancelFocusChangeCheck();

                int reward = 0;
                if (!nativeAd.isParticipated()) {
                    reward = nativeAd.getAd().getReward();
                }
                pbUrl = buildPbUrl(adModel, reward);

                // A delay of 0 posts the runnable to the handler at once.
                scheduleRewardRequest(appId, unitId, creative.getClickUrl(), userProfile.getUserId(), userProfile.getUserDeviceId(),
                        adModel.getLandingReward(), adModel.getId(), pbUrl, listener, 0);
            }
        } else if (adModel.hasRewardForEventType(Event.Type.LANDING)) {
            // landing event without reward amount: nothing to do
        } else if (listener != null) {
            listener.onFailure(RewardResult.MISSING_REWARD);
            return;
        }
    }

    /**
     * Turns the dispatcher's result into RewardEventListener calls and resets rewardScheduled
     * after either outcome.
     */
    private EventRequestListener createEventRequestListener(final Long clickId, final RewardEventListener listener) {
        return new EventRequestListener() {
            @Override
            public void onFailure(RewardError error) {
                SKPAdLog.d("NativeAdRewardManager", "EventRequestListener:onFailure(), error:" + error.getErrorType() + " hasFocus:" + hasFocus);
                // A failure while the app is in the background with a focus listener attached is
                // not reported. It is marked deferred, so focus returning after the delay resends
                // it.
                if (hasFocus || windowFocusListener == null) {
                    if (listener != null) {
                        listener.onFailure(RewardResult.getNativeAdRewardResultFromException(error));
                    }
                } else {
                    requestDeferred = true;
                }

                rewardScheduled = false;
            }

            @Override
            public void onSuccess() {
                SKPAdLog.d("NativeAdRewardManager", "EventRequestListener:onSuccess()");

                if (listener != null) {
                    listener.onSuccess();
                }

                rewardScheduled = false;
                // After a success the focus listener is detached, so returning to the app does not
                // re-evaluate the reward.
                if (rewardView != null && viewTreeObserver != null && windowFocusListener != null) {
                    removeOnWindowFocusChangedListener(rewardView);
                }
            }
        };
    }

}
