/*
 * Binds a NativeAd to a MediaView and to optional overlay views, builds the ad and media
 * presenters, and relays ad events to every registered OnNativeAdEventListener. setNativeAd sets
 * the field first, then rebuilds the ad presenter, resets the impression tracker, and rebinds the
 * media view with a media presenter, campaign interactor, video click checker, reward listener and
 * campaign data. Reward, conversion and campaign-participation callbacks end in
 * presenter.onParticipated or in listener dispatch, and the presenter calls back into onImpressed
 * and onParticipated on this view. A static map of blocked campaign ids is shared by every
 * instance and decides whether the blocked-ad overlay is shown. While attached, the view is
 * registered with NativeAdEventManager for participation by campaign id, and notifyAdDataChanged
 * publishes its own campaign id there.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleObserver;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.core.models.CreativeVideo;
import com.skplanet.skpad.benefit.presentation.Launcher;
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;
import com.skplanet.skpad.benefit.presentation.common.ConversionTracker;
import com.skplanet.skpad.benefit.presentation.common.ImpressionTracker;
import com.skplanet.skpad.benefit.presentation.guide.AdInfoOverlayView;
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView;
import com.skplanet.skpad.benefit.presentation.guide.BlockedAdOverlayView;
import com.skplanet.skpad.benefit.presentation.guide.InquiryView;
import com.skplanet.skpad.benefit.presentation.media.MediaContract;
import com.skplanet.skpad.benefit.presentation.media.MediaPresenter;
import com.skplanet.skpad.benefit.presentation.media.MediaView;
import com.skplanet.skpad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;
import com.skplanet.video.VideoClickChecker;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * {@link NativeAd}와 매칭될 수 있는 View이다.
 * {@link NativeAdView} 내에서 나머지 Native Ad View component들을 포함할 수 있다.
 */
public class NativeAdView extends FrameLayout implements NativeAdContract.View, LifecycleObserver {
    public static final String TAG = "NativeAdView";

    /**
     * Listener that receives the {@link NativeAd} events
     */
    public interface OnNativeAdEventListener {
        /**
         * 광고가 노출되었을 때 호출
         */
        void onImpressed(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd);

        /**
         * 광고가 클릭될 때 호출
         */
        void onClicked(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd);

        /**
         * reward 요청이 시작되었을 때 호출
         */
        void onRewardRequested(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd);

        /**
         * 캠페인의 리워드 결과를 받았을 때 호출된다.
         */
        void onRewarded(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd, RewardResult rewardResult);

        /**
         * 캠페인의 인앱 참여 이벤트가 완료되었을때 호출된다.
         */
        void onParticipated(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd);
    }

    /**
     * Minimum gap accepted between clicks on the views given to setClickableViews. With 1000, a
     * click 800 ms after the last accepted one is dropped, and one 1001 ms after it passes.
     */
    public final long clickIntervalMillis = 1000L;

    /**
     * Created in the constructor and rebuilt by setScaleValue, because the scale is only passed
     * when the tracker is constructed. It is reset, not rebuilt, when the ad changes.
     */
    public ImpressionTracker impressionTracker;
    /**
     * Copy-on-write set, so a listener can add or remove listeners while a dispatch loop is
     * running without a ConcurrentModificationException. Adding the same listener twice keeps one
     * entry.
     */
    public final Set<OnNativeAdEventListener> eventListeners = new CopyOnWriteArraySet<>();

    /**
     * Current Native ad. {@link NativeAdView}는 이 필드가 변경될 때에 따라 view state도 관리하게 된다.
     */
    public NativeAd nativeAd;

    /**
     * Rebuilt for each non-null ad by resetAdPresenter2 and set to null when there is no ad.
     * Callers such as the impression callback check for null first.
     */
    public NativeAdContract.Presenter presenter;

    /**
     * Set to true when a non-video creative is clicked, and back to false when a reward succeeds
     * or fails. Read through isReloadBlocked.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public Boolean reloadBlocked = false;

    // sub view, sub presenter
    public MediaView mediaView;

    /**
     * Stops the native-to-feed overlay from being added to the same media view twice. It is
     * cleared when a different media view is set, so the overlay gets attached to the new one.
     */
    public boolean nativeToFeedAdded = false;

    public AdInfoView adInfoView;

    public NativeToFeedOverlayView nativeToFeedOverlayView;
    public AdInfoOverlayView adInfoOverlayView;
    /**
     * Static raw map shared by every instance. Keys are autoboxed campaign ids and the value is
     * always true. It is created lazily and kept only in memory.
     */
    public static Map blockedCampaignIds;

    /**
     * 광고 차단 여부를 확인한다
     */
    public static boolean isCampaignBlocked(int campaignId) {
        // Lazy creation lets a check made before any block return false instead of throwing.
        if (blockedCampaignIds == null) {
            blockedCampaignIds = new HashMap();
        }
        // The int is autoboxed to Integer, which matches the Integer keys stored by blockCampaign.
        return blockedCampaignIds.containsKey(campaignId);
    }

    public BlockedAdOverlayView blockedAdOverlayView;

    public InquiryView inquiryView;

    public MediaContract.Presenter mediaPresenter;
    /**
     * Given to the media view and the media presenter. The log lines in its callbacks read
     * nativeAd, so they expect an ad to be set.
     */
    public RewardEventListener rewardEventListener = new RewardEventListener() {
        @Override
        public void onRequested() {
            SKPAdLog.d(TAG, "[RewardEventListener:onRequested] listener.onRewardRequested() called! nativeAd Info" +
                    "(Id:" + nativeAd.getId() +
                    " Reward:" + nativeAd.getAd().getReward() +
                    " RewardStatus:" + (nativeAd.getAd().getRewardStatus() == null ? "null" : nativeAd.getAd().getRewardStatus()) +
                    ")");
            for (OnNativeAdEventListener eventListener : eventListeners) {
                eventListener.onRewardRequested(NativeAdView.this, nativeAd);
            }
        }

        @Override
        public void onSuccess() {
            SKPAdLog.d(TAG, "[RewardEventListener:onSuccess] listener.onRewarded() called! nativeAd Info" +
                    "(Id:" + nativeAd.getId() +
                    " Reward:" + nativeAd.getAd().getReward() +
                    " RewardStatus:" + (nativeAd.getAd().getRewardStatus() == null ? "null" : nativeAd.getAd().getRewardStatus()) +
                    ")");
            // Reward handling has finished, so the reload block set by a non-video click is
            // lifted.
            reloadBlocked = false;
            for (OnNativeAdEventListener eventListener : eventListeners) {
                eventListener.onRewarded(NativeAdView.this, nativeAd, RewardResult.SUCCESS);
            }
            // Publishes this ad's campaign id through NativeAdEventManager, the same channel that
            // campaignEventListener listens on.
            NativeAdView.this.notifyAdDataChanged();
        }

        @Override
        public void onClicked() {
            if (nativeAd != null) {
                // The ad is marked as clicked before the shared click handling runs.
                nativeAd.markAsClicked();
            }
            SKPAdLog.d(TAG, "[RewardEventListener:onClicked] NativeAdView.this.onClicked() called");
            handleClick();
        }

        @Override
        public void onFailure(RewardResult rewardResult) {
            SKPAdLog.d(TAG, "[RewardEventListener:onFailure] listener.onRewarded() called!! rewardResult:" + rewardResult + " nativeAd Info" +
                    "(Id:" + nativeAd.getId() +
                    " Reward:" + nativeAd.getAd().getReward() +
                    " RewardStatus:" + (nativeAd.getAd().getRewardStatus() == null ? "null" : nativeAd.getAd().getRewardStatus()) +
                    ")");

            // Failures also end reward handling, so the reload block is lifted here too.
            reloadBlocked = false;

            for (OnNativeAdEventListener eventListener : eventListeners) {
                eventListener.onRewarded(NativeAdView.this, nativeAd, rewardResult);
            }

            // The reward reports the campaign as already participated. If the local ad is not yet
            // marked, the presenter is asked to record participation; an ad already marked
            // triggers no second call.
            if (RewardResult.ALREADY_PARTICIPATED.equals(rewardResult)) {
                if (!nativeAd.isParticipated()) {
                    SKPAdLog.d(TAG, "[RewardEventListener:onFailure] nativeAdPresenter.onParticipated() called");
                    presenter.onParticipated();
                }
            }
        }
    };

    /**
     * Shared click path for reward clicks. A non-video creative sets reloadBlocked, then listeners
     * are told only if onClickEvent allows it.
     */
    private void handleClick() {
        SKPAdLog.d(TAG, "[onClicked] listener.onClicked() called! nativeAd Info" +
                "(Id:" + nativeAd.getId() +
                " Reward:" + nativeAd.getAd().getReward() +
                " RewardStatus:" + (nativeAd.getAd().getRewardStatus() == null ? "null" : nativeAd.getAd().getRewardStatus()) +
                ")");
        // Video creatives leave reloadBlocked unchanged.
        if (!(nativeAd.getAd().getCreative() instanceof CreativeVideo)) {
            reloadBlocked = true;
        }

        if (onClickEvent()) {
            for (OnNativeAdEventListener eventListener : eventListeners) {
                eventListener.onClicked(NativeAdView.this, nativeAd);
            }
        }
    }

    /**
     * Hook that decides whether clicks count. Returning false stops the listener onClicked calls,
     * clicks on clickable views, SDK ad clicks and video clicks.
     */
    public boolean onClickEvent() {
        return true;
    }

    /**
     * Passed to each MediaPresenter. Only a Success conversion becomes participation; other events
     * are ignored.
     */
    public ConversionTracker.OnConversionEventListener conversionEventListener = new ConversionTracker.OnConversionEventListener() {
        @Override
        public void onConversionEvent(ConversionTracker.ConversionEvent event) {
            if (ConversionTracker.ConversionEvent.Success.equals(event)) {
                presenter.onParticipated();
            }
        }
    };

    /**
     * Registered only while attached. It matches on the campaign id from getAd().getId(), not on
     * nativeAd.getId(), and copies the fields to locals before the null checks.
     */
    public final CampaignParticipationListener campaignEventListener = new CampaignParticipationListener() {
        @Override
        public void onCampaignParticipated(int campaignId) {
            NativeAd nativeAd = NativeAdView.this.nativeAd;
            if (nativeAd != null && nativeAd.getAd().getId() == campaignId) {
                NativeAdContract.Presenter presenter = NativeAdView.this.presenter;
                if (presenter != null) {
                    presenter.onParticipated();
                }
            }
        }
    };

    /**
     * Scale passed to each ImpressionTracker and MediaView. The default 1f means no scaling.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;

    /**
     * Read when a CampaignInteractor or MediaPresenter is created, so changing it later only
     * affects presenters built afterwards.
     */
    @Nullable
    public String sessionId = null;

    /**
     * When null, getLauncher2 falls back to the SDK's default launcher.
     */
    @Nullable
    public Launcher launcher;


    /**
     * {@link View.OnClickListener}가 중복 호출되는걸 막기 위해서 사용된다.
     */
    public long lastClickTime = 0;

    // region constructor
    public NativeAdView(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so impressionTracker is never null after construction.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init2();
    }

    // endregion constructor

    // region initialize

    private void init2() {
        SKPAdLog.d(TAG, "init() called");
        // Built with the default scale of 1f unless setScaleValue runs later.
        impressionTracker = createImpressionTracker();
    }

    // endregion initialize

    @Override
    public void onAttachedToWindow() {
        SKPAdLog.d(TAG, "onAttachedToWindow() called!!");
        super.onAttachedToWindow();

        // Registering here and unregistering on detach keeps a detached view out of participation
        // events. The block overlay is refreshed because another instance may have blocked this
        // campaign in the meantime.
        registerCampaignListener();
        updateBlockAdOverlayView();
    }

    @Override
    public void onDetachedFromWindow() {
        SKPAdLog.d(TAG, "onDetachedFromWindow() called!!");
        super.onDetachedFromWindow();
        unregisterCampaignListener();
    }

    private void registerCampaignListener() {
        NativeAdEventManager.register(campaignEventListener);
    }

    private void unregisterCampaignListener() {
        NativeAdEventManager.unregister(campaignEventListener);
    }

    /**
     * last click time을 참고해서 클릭 유효성을 판단한다.
     */
    public final boolean isClickIntervalElapsed(long now) {
        // Accepts a click when more than clickIntervalMillis has passed, or when the clock went
        // backwards. With lastClickTime 10000: now 10800 is rejected, now 11001 is accepted, now
        // 9000 is accepted, and a gap of exactly 1000 is rejected. The initial value 0 lets the
        // first click through.
        return (now - lastClickTime > clickIntervalMillis) || (now < lastClickTime);
    }

    /**
     * SDK 광고 클릭 시 미디어 프레젠터에 클릭을 전달한다.
     */
    public void onSdkAdClicked() {
        // No interval check here; only the onClickEvent gate applies.
        if (onClickEvent()) {
            if (mediaPresenter != null) {
                mediaPresenter.onClicked(true);
            }
        }
    }

    // region setters


    /**
     * {@link NativeAd}의 클릭을 유도할 View들을 설정한다.
     */
    public void setClickableViews(Collection<View> views) {
        // Each view's existing click listener is replaced. All views share lastClickTime, so taps
        // on different views within one interval count only once.
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickEvent()) {
                        // Without a media view the click is dropped and lastClickTime is not
                        // updated.
                        if (mediaView == null) {
                            return;
                        }

                        long now = System.currentTimeMillis();
                        if (isClickIntervalElapsed(now)) {
                            lastClickTime = now;
                            mediaView.onClicked(true);
                        } else {
                            SKPAdLog.d(TAG, "Click interval is TOO SHORT to click native ad");
                        }
                    }
                }
            });
        }
    }

    /**
     * {@link MediaView}를 설정한다.
     */
    public void setMediaView(MediaView mediaView) {
        SKPAdLog.d(TAG, "setMediaView() called");

        // Passing the same instance again does nothing.
        if (this.mediaView != mediaView) {
            // A view can have only one parent, so the overlay is detached from the old media view
            // before updateMediaView adds it to the new one.
            if (nativeToFeedOverlayView != null && nativeToFeedOverlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeToFeedOverlayView.getParent()).removeView(nativeToFeedOverlayView);
            }
            this.mediaView = mediaView;
            // Cleared so that addNativeToFeedOverlay, called from updateMediaView, attaches the
            // overlay to the new media view.
            this.nativeToFeedAdded = false;

            mediaView.setScaleValue(scaleX, scaleY);
            // Rebinds the new media view using the current ad, which may be null; in that case no
            // media presenter is made.
            updateMediaView(mediaView, nativeAd);
        }
    }

    /**
     * The tracker is destroyed and recreated because the scale is fixed when the tracker is
     * constructed. The media view gets the new scale as well.
     */
    public void setScaleValue(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;

        if (impressionTracker != null) {
            impressionTracker.destroy();
        }
        impressionTracker = createImpressionTracker();

        if (mediaView != null) {
            mediaView.setScaleValue(scaleX, scaleY);
        }
    }

    /**
     * The field is assigned first because resetAdPresenter2 and getCampaignInteractor read
     * this.nativeAd rather than a parameter.
     */
    public void setNativeAd(NativeAd nativeAd) {
        SKPAdLog.d(TAG, "setNativeAd() called");

        // Setting the same instance skips the rebuild, but the block overlay below is still
        // refreshed.
        if (this.nativeAd != nativeAd) {
            this.nativeAd = nativeAd;

            resetAdPresenter2();
            resetImpressionTracker2();


            // media view 설정
            updateMediaView(mediaView, nativeAd);
            // native to feed 설정
            updateNativeToFeedOverlay(nativeToFeedOverlayView, nativeAd);
            // A null ad leaves the inquiry and ad-info overlay views showing their previous ad.
            if (inquiryView != null && nativeAd != null) {
                inquiryView.setNativeAd(nativeAd);
            }

            if (adInfoOverlayView != null && nativeAd != null) {
                adInfoOverlayView.setNativeAd(nativeAd);
            }
        }

        // 차단 상태에 따른 오버레이 설정을 한다.
        updateBlockAdOverlayView();
    }

    public void setInquiryView(InquiryView inquiryView) {
        SKPAdLog.d(TAG, "setInquiryView() called");
        this.inquiryView = inquiryView;
        // If an ad is already set, the new inquiry view is bound to it right away.
        if (inquiryView != null && nativeAd != null) {
            inquiryView.setNativeAd(nativeAd);
        }
    }

    /**
     * {@link View}를 {@link Launcher}를 따로 지정하고 싶을 경우 사용할 수 있다.
     * 별도로 설정하지 않은 경우에는 SDK의 기본 Launcher를 사용한다.
     *
     * @param launcher 라우팅 요청을 받은 Launcher
     */
    public void setLauncher(@Nullable Launcher launcher) {
        SKPAdLog.d(TAG, "setLauncher() called");

        this.launcher = launcher;
    }

    /**
     * {@link CampaignInteractor}의 세션 구분을 위한 session id를 설정한다.
     *
     * @param sessionId
     */
    public void setSessionId(@Nullable String sessionId) {
        SKPAdLog.d(TAG, "setSessionId() called");
        this.sessionId = sessionId;
    }

    // endregion setters

    // region event dispatch


    /**
     * 광고 노출 이벤트를 리스너에 전달한다.
     */
    @Override
    public void onImpressed() {
        // Reached after the ImpressionTracker reports the view to the presenter, which then calls
        // back here.
        for (OnNativeAdEventListener listener : eventListeners) {
            listener.onImpressed(this, nativeAd);
        }
    }
    // region sub view, sub view presenter update

    public final void updateMediaView(MediaView mediaView, NativeAd nativeAd) {
        // Order matters: the media presenter is built before the interactor, click checker, reward
        // listener and campaign are bound to the view. With no ad, the interactor is null and is
        // bound as null.
        SKPAdLog.d(TAG, "updateMediaView() called");

        CampaignInteractor campaignInteractor = getCampaignInteractor();

        // media presenter 갱신
        resetMediaPresenter2(mediaView, nativeAd, campaignInteractor, getAuthManager());

        // campaign 전달
        bindCampaignInteractor(mediaView, campaignInteractor);

        VideoClickChecker videoClickChecker = createVideoClickChecker();
        bindVideoClickChecker(mediaView, videoClickChecker);

        // 리워드 결과 이벤트를 연계하기 위해,
        bindRewardListener(mediaView, rewardEventListener);

        // campaign 설정.
        updateNativeCampaign(mediaView, nativeAd);

        // Adds the native-to-feed overlay only if it has not already been added since the media
        // view last changed.
        addNativeToFeedOverlay(mediaView, nativeToFeedOverlayView);
    }

    @NonNull
    public final VideoClickChecker createVideoClickChecker() {
        return new VideoClickChecker() {
            @Override
            public boolean canClick() {
                // Reads the mediaView field when the click happens, not the view that was passed
                // to updateMediaView.
                return onClickEvent() && NativeAdView.this.mediaView.onVideoPlayEvent();
            }
        };
    }

    public final void bindVideoClickChecker(MediaView mediaView, VideoClickChecker videoClickChecker) {
        if (mediaView != null) {
            mediaView.updateVideoClickChecker(videoClickChecker);
        }
    }

    public final void addAdInfoOverlayView(ViewGroup container) {
        SKPAdLog.d(TAG, "addAdInfoOverlayView() called!!");
        // Any existing ad-info overlay is removed first, so repeated taps do not stack overlays.
        removeAdInfoOverlayView(container);
        adInfoOverlayView = new AdInfoOverlayView(getContext());

        if (nativeAd != null) {
            adInfoOverlayView.setNativeAd(nativeAd);
        }

        container.addView(adInfoOverlayView);
        container.bringChildToFront(adInfoOverlayView);
        adInfoOverlayView.bringToFront();
        adInfoOverlayView.setEventListener(new AdInfoOverlayView.EventListener() {
            @Override
            public void onCloseButtonClick() {
                removeAdInfoOverlayView(NativeAdView.this);
            }

            @Override
            public void onStopWatchingButtonClick() {
                removeAdInfoOverlayView(NativeAdView.this);
                // Blocks the campaign for every instance through the static map, then shows the
                // blocked overlay on this view.
                blockCampaign(nativeAd.getAd().getId());
                updateBlockAdOverlayView();
            }

            @Override
            public void onAdChoiceButtonClick() {
            }
        });

        // The media view is hidden while the ad-info overlay is shown; removeAdInfoOverlayView
        // makes it visible again.
        mediaView.setVisibility(INVISIBLE);
    }

    public final void removeAdInfoOverlayView(ViewGroup container) {
        if (container != null && adInfoOverlayView != null) {
            // Removing a view that is not a child does nothing, but the media view is still made
            // visible.
            container.removeView(adInfoOverlayView);
            mediaView.setVisibility(VISIBLE);
        }
    }

    public final void addBlockedAdOverlayView(ViewGroup container) {
        SKPAdLog.d(TAG, "addAdInfoOverlayView() called!!");
        // A new instance is created on each call; updateBlockAdOverlayView removes the previous
        // one first, so only one is shown.
        blockedAdOverlayView = new BlockedAdOverlayView(getContext());

        container.addView(blockedAdOverlayView);
        container.bringChildToFront(blockedAdOverlayView);
        blockedAdOverlayView.bringToFront();
    }

    public final void removeBlockedAdOverlayView(ViewGroup container) {
        if (container != null && blockedAdOverlayView != null) {
            container.removeView(blockedAdOverlayView);
        }
    }

    public final void bindCampaignInteractor(MediaView mediaView, CampaignInteractor interactor) {
        if (mediaView != null) {
            mediaView.updateCampaignInteractor(interactor);
        }
    }

    public final void updateNativeCampaign(MediaView mediaView, NativeAd nativeAd) {
        SKPAdLog.d(TAG, "updateCampaign() called");
        // Nothing is bound until both a media view and an ad are present.
        if (mediaView == null || nativeAd == null) {
            return;
        }

        mediaView.updateNativeCampaign(nativeAd);
    }

    public final void bindRewardListener(MediaView mediaView, RewardEventListener listener) {
        if (mediaView != null) {
            mediaView.updateRewardEventListener(listener);
        }
    }

    public final void updateNativeToFeedOverlay(NativeToFeedOverlayView nativeToFeedOverlayView, NativeAd nativeAd) {
        SKPAdLog.d(TAG, "updateNativeToFeedOverlayView() called");
        if (nativeToFeedOverlayView != null) {
            nativeToFeedOverlayView.updateNativeAd(nativeAd);
        }
    }

    public final void addNativeToFeedOverlay(MediaView mediaView, NativeToFeedOverlayView nativeToFeedOverlayView) {
        SKPAdLog.d(TAG, "addNativeToFeedOverlayView() called!!");
        // All three conditions are needed: a media view to host the overlay, an overlay to add,
        // and no earlier add.
        if (mediaView != null && nativeToFeedOverlayView != null && !nativeToFeedAdded) {
            SKPAdLog.d(TAG, "addNativeToFeedOverlayView() called!! nativeToFeedOverlayView:" + nativeToFeedOverlayView);
            mediaView.addView(nativeToFeedOverlayView);
            nativeToFeedAdded = true;
        }
    }

    public static void blockCampaign(int campaignId) {
        if (blockedCampaignIds == null) {
            blockedCampaignIds = new HashMap();
        }
        // Blocking the same id again just overwrites the same entry.
        blockedCampaignIds.put(campaignId, true);
    }

    public final void updateBlockAdOverlayView() {
        // Always removed first and re-added only when the current ad's campaign is blocked, so at
        // most one overlay is shown and unblocked ads show none.
        removeBlockedAdOverlayView(this);
        if (nativeAd != null) {
            boolean isCampaignBlocked = isCampaignBlocked(nativeAd.getAd().getId());
            SKPAdLog.d(TAG, "updateBlockAdOverlayView() called, campaignid:" + nativeAd.getAd().getId() + " blocked:" + isCampaignBlocked);
            if (isCampaignBlocked) {
                addBlockedAdOverlayView(this);
            }
        }

    }
    // endregion sub view, sub view presenter update

    public void setAdInfoView(AdInfoView adInfoView) {
        SKPAdLog.d(TAG, "setAdInfoView() called");
        this.adInfoView = adInfoView;

        // An open ad-info overlay is closed and the block state is re-checked whenever a new
        // ad-info view is set.
        removeAdInfoOverlayView(this);
        updateBlockAdOverlayView();

        if (adInfoView != null) {
            adInfoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the ad-info view opens the overlay on top of this view.
                    addAdInfoOverlayView(NativeAdView.this);
                }
            });
        }

    }

    // endregion event dispatch

    public MediaContract.Presenter createMediaPresenter(NativeAd nativeAd, CampaignInteractor campaignInteractor, AuthManager authManager) {
        // Uses the mediaView field, the app package name and the current sessionId, together with
        // the reward and conversion listeners of this view.
        return new MediaPresenter(mediaView, nativeAd, campaignInteractor, authManager, getContext().getPackageName(), rewardEventListener, conversionEventListener, sessionId);
    }

    public ImpressionTracker createImpressionTracker() {
        // Built with 0.5F and the current scale. Impressions are sent on only if a presenter
        // exists, so they are dropped while no ad is set.
        return new ImpressionTracker(this, 0.5F, scaleX, scaleY, new ImpressionTracker.OnImpressListener() {
            @Override
            public void onImpress(View view) {
                if (presenter != null) {
                    presenter.onImpressed();
                }
            }
        });
    }

    public void notifyAdDataChanged() {
        NativeAd nativeAd = this.nativeAd;
        // Without an ad there is no campaign id to publish.
        if (nativeAd == null) return;
        NativeAdEventManager.publish(nativeAd.getAd().getId());
    }

    public boolean isReloadBlocked() {
        return reloadBlocked;
    }

    @Override
    public void onParticipated() {
        SKPAdLog.d(TAG, "[onParticipated] listener.onParticipated() called!  nativeAd Info" +
                "(Id:" + nativeAd.getId() +
                " Reward:" + nativeAd.getAd().getReward() +
                " RewardStatus:" + (nativeAd.getAd().getRewardStatus() == null ? "null" : nativeAd.getAd().getRewardStatus()) +
                " isRewarded:" + nativeAd.isRewarded() +
                " isParticipated:" + nativeAd.isParticipated() + ")");

        // Reached through the presenter, which this view calls from reward, conversion and
        // campaign-participation events.
        for (OnNativeAdEventListener eventListener : eventListeners) {
            eventListener.onParticipated(this, nativeAd);
        }
    }

    // region mutator
    public void addOnNativeAdEventListener(OnNativeAdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeOnNativeAdEventListener(OnNativeAdEventListener listener) {
        eventListeners.remove(listener);
    }

    // endregion mutator

    // region native to feed

    /**
     * feed view로 변경하도록 유도 하는 버튼을 출력한다.
     */
    public void enableNativeToFeedOverlay() {
        SKPAdLog.d(TAG, "enableNativeToFeedOverlay() called!!");
        // The field is replaced with a fresh overlay. It is attached only if a media view exists
        // and nativeToFeedAdded is still false.
        nativeToFeedOverlayView = new NativeToFeedOverlayView(getContext());

        updateNativeToFeedOverlay(nativeToFeedOverlayView, nativeAd);
        addNativeToFeedOverlay(mediaView, nativeToFeedOverlayView);
    }
    // endregion native to feed

    @VisibleForTesting
    public AuthManager getAuthManager() {
        return SKPAdBenefitBase.getInstance().getCore().getAuthManager();
    }

    @VisibleForTesting
    public CampaignInteractor getCampaignInteractor() {
        // A new interactor is made on each call, or null when there is no ad.
        return nativeAd != null ?
                new CampaignInteractor(
                        getContext(),
                        sessionId,
                        SKPAdBenefitBase.getInstance().getCore().getCampaignEventDispatcher(),
                        getLauncher2(nativeAd.getUnitId())) :
                null;
    }

    public Launcher getLauncher2(String placementId) {
        // A launcher set on this view takes priority over the SDK default.
        if (launcher != null) {
            return launcher;
        }
        return SKPAdBenefitBase.getInstance().getLauncher();
    }

    public NativeAdContract.Presenter createNativeAdPresenter() {
        SKPAdBenefitCore core = SKPAdBenefitBase.getInstance().getCore();
        // Reads nativeAd without a null check; resetAdPresenter2 only calls this when an ad is
        // set.
        CampaignInteractor campaignInteractor = new CampaignInteractor(
                getContext(),
                sessionId,
                core.getCampaignEventDispatcher(),
                getLauncher2(nativeAd.getUnitId()));
        return new NativeAdPresenter(this, nativeAd, campaignInteractor);
    }

    public final void resetAdPresenter2() {
        SKPAdLog.d(TAG, "resetAdPresenter() called");

        if (nativeAd != null) {
            this.presenter = createNativeAdPresenter();
        } else {
            // Without an ad, both presenters are cleared. With an ad, the media presenter is
            // rebuilt later by updateMediaView.
            this.presenter = null;
            this.mediaPresenter = null;
        }
    }

    public final void resetMediaPresenter2(MediaView mediaView, NativeAd nativeAd, CampaignInteractor campaignInteractor, AuthManager authManager) {
        SKPAdLog.d(TAG, "resetMediaPresenter() called");

        // A media presenter is made and attached only when both the ad and the media view exist;
        // otherwise the field is cleared.
        if (nativeAd != null && mediaView != null) {
            this.mediaPresenter = createMediaPresenter(nativeAd, campaignInteractor, authManager);
            mediaView.setPresenter(mediaPresenter);
        } else {
            this.mediaPresenter = null;
        }
    }

    public final void resetImpressionTracker2() {
        SKPAdLog.d(TAG, "resetImpressionTracker() called");
        // An existing tracker is reset rather than rebuilt, so it keeps its scale settings.
        if (impressionTracker == null) {
            this.impressionTracker = createImpressionTracker();
        } else {
            impressionTracker.reset();
        }
    }

}
