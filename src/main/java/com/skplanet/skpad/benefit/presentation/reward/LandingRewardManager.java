/*
 * Watches a user's visit to a campaign's landing page in the in-app browser and claims the landing
 * reward for an ad or article. executeLandingRewardProcess checks for an unclaimed landing reward,
 * then startLandingTracking registers a single browser listener. When that listener sees a
 * landing, or a deep link after a page has loaded, requestAllRewardEvents sends every tracking
 * URL. Each tracking response goes into the synchronized requestReward, which counts the responses
 * and, after the last one, calls the reward's status-check URL. On success every pooled copy of
 * the campaign is marked rewarded; browserListener, trackingCounter and error are shared across
 * these steps.
 */
package com.skplanet.skpad.benefit.presentation.reward;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.skpad.benefit.core.ad.CampaignEventDispatcher;
import com.skplanet.skpad.benefit.core.ad.EventRequestListener;
import com.skplanet.skpad.benefit.core.ad.reward.RewardError;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Article;
import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.core.models.Reward;
import com.skplanet.skpad.benefit.presentation.NativeCampaign;
import com.skplanet.skpad.benefit.presentation.article.NativeArticle;
import com.skplanet.skpad.benefit.presentation.article.NativeArticlePool;
import com.skplanet.skpad.benefit.presentation.common.BrowserOpenChecker;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdPool;
import com.skplanet.skpad.benefit.presentation.os.NetworkStatus;
import com.skplanet.skpad.browser.LandingInfo;
import com.skplanet.skpad.browser.SKPAdBrowser;

public class LandingRewardManager {

    public final Context context;
    public final CampaignEventDispatcher eventDispatcher;
    /**
     * Number of tracking responses received in the current round; requestReward compares it with
     * the event's tracking URL count.
     */
    public int trackingCounter;
    /**
     * The one active browser listener; while it is non-null, startLandingTracking starts nothing
     * new, and removeBrowserListener sets it back to null.
     */
    public SKPAdBrowser.OnBrowserEventListener browserListener;
    /**
     * First RewardError of the current tracking round; once set, requestReward drops later
     * responses until requestAllRewardEvents clears it.
     */
    public Exception error;

    public LandingRewardManager(@NonNull Context context, @NonNull CampaignEventDispatcher eventDispatcher) {
        this.context   = context;
        this.eventDispatcher = eventDispatcher;
    }

    public final boolean isEventRewarded(Event event) {
        Reward reward = (event != null) ? event.getReward() : null;
        return (reward != null) && reward.isRewarded();
    }

    /**
     * True when the ad's available reward equals the landing reward's receivable amount, meaning
     * the landing makes up the whole reward: available 10 and receivable 10 give true, while 10
     * and 5 give false.
     */
    public final boolean isFullyRewarded(NativeAd nativeAd) {
        Ad ad = nativeAd.getAd();
        Event event = ad.getEvent(Event.Type.LANDING);
        Reward reward = (event != null) ? event.getReward() : null;
        return (reward != null)
                && (nativeAd.getAvailableReward() == reward.getReceivableAmount());
    }

    /**
     * Returns null for any other campaign type, and callers treat that as having no landing
     * reward.
     */
    public final Event getLandingEvent(NativeCampaign nativeCampaign) {
        if (nativeCampaign instanceof NativeAd) {
            return ((NativeAd) nativeCampaign).getAd().getEvent(Event.Type.LANDING);
        } else if (nativeCampaign instanceof NativeArticle) {
            return ((NativeArticle) nativeCampaign).getArticle().getEvent(Event.Type.LANDING);
        }
        return null;
    }

    /**
     * Tracking starts only for an ad or article whose landing event carries a reward that is not
     * yet rewarded; any other campaign type does nothing.
     */
    public void executeLandingRewardProcess(@NonNull String url, @NonNull NativeCampaign nativeCampaign, @Nullable RewardEventListener listener) {
        if (nativeCampaign instanceof NativeAd) {
            Ad ad = ((NativeAd) nativeCampaign).getAd();
            if (ad.hasRewardForEventType(Event.Type.LANDING)
                    && !isEventRewarded(ad.getEvent(Event.Type.LANDING))) {
                startLandingTracking(nativeCampaign, listener);
            }
        } else if (nativeCampaign instanceof NativeArticle) {
            Article article = ((NativeArticle) nativeCampaign).getArticle();
            if (article.hasRewardForEventType(Event.Type.LANDING)
                    && !isEventRewarded(article.getEvent(Event.Type.LANDING))) {
                startLandingTracking(nativeCampaign, listener);
            }
        }
    }

    /**
     * Each listener keeps its own pageLoaded flag and captures the landing event and reward once,
     * when it is created, so later callbacks read that same Reward object.
     */
    public final SKPAdBrowser.OnBrowserEventListener createBrowserListener(NativeCampaign nativeCampaign, RewardEventListener listener) {
        return new SKPAdBrowser.OnBrowserEventListener() {

            boolean pageLoaded = false;
            Event landingEvent = getLandingEvent(nativeCampaign);
            Reward landingReward = (landingEvent != null) ? landingEvent.getReward() : null;

            @Override
            public void onDeepLinkOpened() {
                // A deep link counts as a landing only after a page has loaded; before that it is
                // ignored and the listener stays registered.
                if (pageLoaded) {
                    removeBrowserListener(this);
                    requestAllRewardEvents(nativeCampaign, listener);
                }
            }

            @Override
            public void onPageLoaded(String url) {
                pageLoaded = true;
            }

            // A load error after a page has already loaded is ignored; before that, tracking ends,
            // and a null network type is reported as a network error, otherwise as an unknown
            // error.
            @Override public void onPageLoadError() {
                if (pageLoaded) {
                    return;
                }
                removeBrowserListener(this);
                if (listener != null) {
                    NetworkStatus networkStatus = new NetworkStatus(context);
                    NetworkStatus.NetworkType networkType = networkStatus.getNetworkType();
                    if (networkType == null) {
                        listener.onFailure(RewardResult.UNKNOWN_NETWORK_ERROR);
                    } else {
                        listener.onFailure(RewardResult.UNKNOWN_ERROR);
                    }
                }
            }

            // Closing the browser always unregisters the listener, and it reports too short a stay
            // only if the captured reward still is not marked rewarded.
            @Override public void onBrowserClosed() {
                removeBrowserListener(this);
                if ((landingReward != null) && !landingReward.isRewarded()) {
                    if (listener != null) {
                        listener.onFailure(RewardResult.TOO_SHORT_TO_PARTICIPATE);
                    }
                }
            }

            // Unregisters first so a landing is acted on at most once per listener; if there is no
            // landing reward, nothing is reported.
            @Override public void onLanding() {
                removeBrowserListener(this);
                if (landingReward != null) {
                    if (!landingReward.isRewarded()) {
                        requestAllRewardEvents(nativeCampaign, listener);
                    } else {
                        if (listener != null) {
                            listener.onFailure(RewardResult.ALREADY_PARTICIPATED);
                        }
                    }
                }
            }
        };
    }

    /**
     * minimum_stay_duration holds whole seconds as a string, which this converts to milliseconds,
     * so "15" gives 15000; with no event, reward or key the result is 0, and a non-numeric value
     * throws NumberFormatException.
     */
    public static long getLandingDuration(@Nullable Event landingEvent) {
        long duration = 0L;
        if (landingEvent != null) {
            Reward reward = landingEvent.getReward();
            if (reward != null) {
                String stayDurationStr = (String) reward.getExtra().get("minimum_stay_duration");
                if (stayDurationStr != null) {
                    long millis = Long.parseLong(stayDurationStr) * 1000L;
                    duration = millis;
                }
            }
        }
        return duration;
    }

    /**
     * An already rewarded landing reports 0, so nothing is left to earn.
     */
    public static int getLandingReceivableAmount(Event landingEvent) {
        if (landingEvent != null) {
            Reward reward = landingEvent.getReward();
            if (reward != null) {
                return (reward.isRewarded())
                        ? 0
                        : reward.getReceivableAmount();
            }
        }
        return 0;
    }

    /**
     * For any campaign type other than ad or article, the title is null and both the amount and
     * the duration come out 0.
     */
    public static LandingInfo buildLandingInfo(@NonNull String url, @NonNull NativeCampaign nativeCampaign) {
        Event landingEvent = null;
        String title = null;
        if (nativeCampaign instanceof NativeAd) {
            Ad ad = ((NativeAd) nativeCampaign).getAd();
            title = ad.getTitle();
            landingEvent = ad.getEvent(Event.Type.LANDING);
        } else if (nativeCampaign instanceof  NativeArticle) {
            Article article = ((NativeArticle) nativeCampaign).getArticle();
            title = article.getTitle();
            landingEvent = article.getEvent(Event.Type.LANDING);
        }
        LandingInfo landingInfo = new LandingInfo(url, getLandingReceivableAmount(landingEvent), getLandingDuration(landingEvent), title, false);

        return landingInfo;
    }

    /**
     * Synchronized so that callbacks from several tracking requests update trackingCounter and
     * error one at a time.
     */
    public final synchronized void requestReward(NativeCampaign nativeCampaign, RewardEventListener listener, RewardError rewardError) {
        Event event = getLandingEvent(nativeCampaign);
        // After the first error in a round, later responses are dropped, so the listener hears
        // only one failure.
        if ((error != null) || (event == null)) {
            return;
        }
        if (rewardError != null) {
            error = rewardError;
            if (listener != null) {
                listener.onFailure(RewardResult.getNativeAdRewardResultFromException(rewardError));
            }
            return;
        }
        // The counter is incremented before the comparison: with 3 tracking URLs, the first two
        // responses raise it to 1 and 2 and return, and the third reaches 3 and goes on to the
        // status check.
        if (++trackingCounter < event.getTrackingUrls().length) {
            return;
        }
        trackingCounter = 0;
        Reward reward = event.getReward();
        if (reward == null) {
            if (listener != null) {
                listener.onFailure(RewardResult.MISSING_REWARD);
            }
            return;
        }

        if (listener != null) {
            listener.onRequested();
        }

        // Whether the status check succeeds or fails, the browser listener is removed; only
        // success marks the campaign rewarded.
        eventDispatcher.requestRewardEvent(reward.getStatusCheckUrl(), new EventRequestListener() {
            @Override
            public void onSuccess() {
                removeBrowserListener(browserListener);
                markCampaignRewarded(nativeCampaign);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(RewardError rewardError) {
                removeBrowserListener(browserListener);
                if (listener != null) {
                    listener.onFailure(RewardResult.getNativeAdRewardResultFromException(rewardError));
                }
            }
        });

    }

    /**
     * Clears the field whatever listener is passed, so that a new tracking session can start.
     */
    public final void removeBrowserListener(final SKPAdBrowser.OnBrowserEventListener listener) {
        SKPAdBrowser.getInstance(context).removeBrowserEventListener(listener);
        browserListener = null;
    }

    /**
     * Marks the landing reward of every pooled copy that shares the campaign id; ads are also
     * marked rewarded as a whole when the landing covered their full reward, while articles get
     * only the landing reward marked.
     */
    public final void markCampaignRewarded(NativeCampaign nativeCampaign) {
        if (nativeCampaign instanceof NativeAd) {
            final NativeAd nativeAd = (NativeAd) nativeCampaign;
            // Computed once from the clicked ad and then applied to every pooled copy.
            final boolean fullyRewarded = isFullyRewarded(nativeAd);

            NativeAdPool.getInstance().iterateAds(nativeAd.getAd().getId(), new NativeAdPool.Action() {
                @Override public void onItem(NativeAd nativeAd) {
                    Event landingEvent = nativeAd.getAd().getEvent(Event.Type.LANDING);
                    if ((landingEvent != null) && (landingEvent.getReward() != null)) {
                        landingEvent.getReward().markAsRewarded();
                    }
                    if (fullyRewarded)
                        nativeAd.markAsRewarded();
                }
            });
        } else if (nativeCampaign instanceof  NativeArticle) {
            final NativeArticle nativeArticle = (NativeArticle) nativeCampaign;

            NativeArticlePool.getInstance().iterateArticles(nativeArticle.getArticle().getId(), new NativeArticlePool.Action() {
                @Override public void onItem(NativeArticle article) {
                    Event landingEvent = article.getArticle().getEvent(Event.Type.LANDING);
                    if ((landingEvent != null) && (landingEvent.getReward() != null)) {
                        landingEvent.getReward().markAsRewarded();
                    }
                }
            });
        }
    }

    /**
     * Resets the counter and the error, then sends one request per tracking URL, each feeding its
     * result into requestReward; an empty URL array sends nothing, so requestReward never runs and
     * the listener gets no callback.
     */
    public final void requestAllRewardEvents(final NativeCampaign nativeCampaign, final RewardEventListener listener) {
        Event event = getLandingEvent(nativeCampaign);
        // 트래킹 전송.
        if (event != null) {
            String[] urls = event.getTrackingUrls();
            if (urls != null) {
                trackingCounter = 0;
                error = null;
                for (String url : urls) {
                    eventDispatcher.requestRewardEvent(url, new EventRequestListener() {
                        @Override
                        public void onSuccess() {
                            requestReward(nativeCampaign, listener, null);
                        }

                        @Override
                        public void onFailure(RewardError rewardError) {
                            requestReward(nativeCampaign, listener, rewardError);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only one tracking session runs at a time, and the same listener is handed to
     * BrowserOpenChecker so that its checks report through the same callbacks.
     */
    public final void startLandingTracking(NativeCampaign nativeCampaign, RewardEventListener listener) {
        if (browserListener != null) {
            return;
        }
        browserListener = createBrowserListener(nativeCampaign, listener);
        SKPAdBrowser.getInstance(context).addBrowserEventListener(browserListener);
        new BrowserOpenChecker(context).startBrowserOpenCheck(browserListener);
    }
}
