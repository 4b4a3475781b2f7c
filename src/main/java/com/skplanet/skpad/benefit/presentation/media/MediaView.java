/*
 * Shows one ad creative inside a FrameLayout. It picks an image, HTML or video child view by the
 * creative's class, creates each kind on first use and then reuses it. setCreative drives the
 * flow: it hides the previous child when the creative type changes, binds the new creative through
 * a bind method, and loads the returned string into the chosen child only when it differs from the
 * last one loaded. Layout params are computed once, when a child is created, from vertical,
 * layoutGravity and creativeType, so orientation, gravity, scale type and auto resize should be
 * set before the first setCreative. Video events pass through videoEventRelay to the host
 * listener, and four of the seven events also feed back into onClicked; clicks are gated by
 * clickChecker, which defers to the host's VideoClickChecker.
 */
package com.skplanet.skpad.benefit.presentation.media;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.SKPAdBenefitCore;
import com.skplanet.skpad.benefit.core.auth.AuthManager;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.CreativeHtml;
import com.skplanet.skpad.benefit.core.models.CreativeImage;
import com.skplanet.skpad.benefit.core.models.CreativeNative;
import com.skplanet.skpad.benefit.core.models.CreativeTopDA;
import com.skplanet.skpad.benefit.core.models.CreativeVastVideo;
import com.skplanet.skpad.benefit.core.models.CreativeVideo;
import com.skplanet.skpad.benefit.core.models.CreativeWebBanner;
import com.skplanet.skpad.benefit.core.video.VideoEventDispatcher;
import com.skplanet.skpad.benefit.presentation.NativeCampaign;
import com.skplanet.skpad.benefit.presentation.common.CampaignInteractor;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdPool;
import com.skplanet.skpad.benefit.presentation.reward.RewardEventListener;
import com.skplanet.skpad.benefit.presentation.video.VideoErrorStatus;
import com.skplanet.skpad.benefit.presentation.video.VideoEventListener;
import com.skplanet.skpad.benefit.presentation.video.VideoMediaViewComponent;
import com.skplanet.skpad.benefit.presentation.video.VideoUIConfig;
import com.skplanet.skpad.benefit.presentation.video.custom.VideoPlayerOverlayView;
import com.skplanet.skpad.benefit.presentation.video.usecase.LandingBrowserUsecase;
import com.skplanet.skpad.benefit.presentation.video.usecase.RequestClickAndFetchVideoItemUsecase;
import com.skplanet.skpad.benefit.presentation.video.usecase.RequestClickBeaconUsecase;
import com.skplanet.skpad.benefit.presentation.video.usecase.RequestRewardPostbackUsecase;
import com.skplanet.video.VideoClickChecker;

/**
 * 광고 데이터 바인딩 및 표시를 위한 컴포넌트
 */
public class MediaView extends FrameLayout implements MediaContract.View, LandingBrowserUsecase.NativeCampaignProvider {

    /**
     * HTML 기반 Creative 의 데이터에서 배경 색을 추출하기 위한 Listener
     */
    public interface BackgroundColorExtractedListener {
        /**
         * <p>HTML 기반 Creative 의 데이터에서 배경 색을 추출.</p>
         *
         * @param backgroundColor 추출된 배경 색. 소재가 배경색 사용을 지정하지 않은 경우 #ffffff
         */
        void onBackgroundColorExtracted(int backgroundColor);
    }

    /**
     * Receives clicks for creatives that are neither video, HTML nor web banner, and supplies the
     * click URL for the HTML view; while it is null, onClicked does nothing and binds set no click
     * URL.
     */
    public MediaContract.Presenter presenter;
    /**
     * Returned by provideNativeCampaign to the landing usecase, which is built with this view as
     * its provider; updateNativeCampaign replaces it and forwards it to the current child.
     */
    public NativeAd nativeAd;
    /**
     * Type of the last non-null creative passed to setCreative; onClicked uses it to ignore HTML
     * and web banner clicks, and createLayoutParams uses it to give video children full height.
     */
    public Creative.Type creativeType;

    /**
     * Handed to the video component only when that component is first created.
     */
    @Nullable public VideoPlayerOverlayView customOverlayView = null;
    /**
     * Stored by setScaleValue and forwarded only if the video component already exists.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    /**
     * Stored by setAutoPlayEnabled and forwarded only if the video component already exists.
     */
    public boolean autoPlayEnabled = true;

    /**
     * The child currently shown; setCreative hides it with GONE when the next creative has another
     * type, and the update methods forward listeners and campaign data only to it.
     */
    public MediaViewComponent currentComponent;
    /**
     * Image, HTML and video children are each added to this layout once and kept, so switching
     * back to a type reuses the same view.
     */
    public MediaImageView imageView;
    public MediaHtmlView htmlView;
    public VideoMediaViewComponent videoComponent;

    public BackgroundColorExtractedListener backgroundColorListener;
    public VideoEventListener videoEventListener;
    /**
     * Host gate consulted by clickChecker on every click; null means clicks are allowed.
     */
    public VideoClickChecker videoClickChecker;
    /**
     * Passed to the video component at creation and through setVideoUIConfig; setCreative fills in
     * a default only in vertical mode while this is still null.
     */
    public VideoUIConfig videoUiConfig;
    public RewardEventListener rewardEventListener;
    public CampaignInteractor campaignInteractor;
    /**
     * Read when children are created and when layout params are built; changing it later does not
     * relayout children that already exist.
     */
    public boolean vertical = false;
    @Nullable
    public Creative creative;
    /**
     * Read only by bindHtmlCreative, so a change takes effect at the next HTML bind.
     */
    public boolean autoResizeEnabled;
    /**
     * Applied to the image view only when that view is first created.
     */
    public ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

    /**
     * String last passed to loadMediaImage, shared across all child types; it may be an image URL,
     * HTML markup, or the empty string that video creatives leave.
     */
    public String lastImageUrl;

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns the host overlay after removing it from its current parent, because an Android View
     * can have only one parent and the new video component must be able to add it; returns null
     * when none is set.
     */
    @Nullable
    private VideoPlayerOverlayView getCustomVideoPlayerOverlayView() {
        if (customOverlayView != null) {
            if (customOverlayView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customOverlayView.getParent()).removeView(customOverlayView);
            }
            return customOverlayView;
        }
        return null;
    }

    /**
     * The same HTML view serves both HTML and web banner creatives, so settings left by one bind
     * carry over to the next.
     */
    private MediaViewComponent getOrCreateHtmlView() {
        if (htmlView == null) {
            htmlView = new MediaHtmlView(getContext());
            htmlView.setLayoutParams(createLayoutParams());
            addView(htmlView);
        }
        return htmlView;
    }

    /**
     * Scale type and the vertical flag are copied in only here, so later setImageScaleType or
     * setVertical calls do not reach an image view that already exists.
     */
    private MediaImageView getOrCreateImageView() {
        if (imageView == null) {
            imageView = new MediaImageView(getContext());
            imageView.setLayoutParams(createLayoutParams());
            imageView.setScaleType(this.imageScaleType);
            imageView.setVertical(isVertical());
            addView(imageView);
        }
        return imageView;
    }

    /**
     * On the first call, builds the video component from the benefit core's auth manager and event
     * dispatcher and from the native ad pool; later calls only swap the new creative into the
     * existing component.
     */
    private MediaViewComponent getOrCreateVideoView() {
        if (videoComponent == null) {

            SKPAdBenefitCore core = SKPAdBenefitBase.getInstance().getCore();

            AuthManager authManager = core.getAuthManager();
            VideoEventDispatcher eventDispatcher = core.getVideoEventDispatcher();
            NativeAdPool pool = NativeAdPool.getInstance();

            // The click-and-fetch usecase gets the application context, while the landing usecase
            // gets this view's context and this view as its native campaign provider.
            Context appContext = getContext().getApplicationContext();
            final RequestClickAndFetchVideoItemUsecase requestClickAndFetchVideoItemUsecase = new RequestClickAndFetchVideoItemUsecase(appContext, eventDispatcher, authManager, pool);
            final RequestRewardPostbackUsecase requestRewardPostbackUsecase = new RequestRewardPostbackUsecase(eventDispatcher);
            final RequestClickBeaconUsecase requestClickBeaconUsecase = new RequestClickBeaconUsecase(eventDispatcher);
            final LandingBrowserUsecase landingBrowserUsecase = new LandingBrowserUsecase(getContext(), this);

            // The relay and clickChecker are passed in place of the host listener and checker;
            // both read the host fields at call time, so listeners set later still take effect.
            VideoMediaViewComponent component = new VideoMediaViewComponent(getContext(), (CreativeVastVideo) creative, videoUiConfig,
                    requestClickAndFetchVideoItemUsecase, requestRewardPostbackUsecase, requestClickBeaconUsecase, landingBrowserUsecase
                    , videoEventRelay, getCustomVideoPlayerOverlayView(), clickChecker, authManager);
            component.setVertical(isVertical());
            videoComponent = component;
            videoComponent.setLayoutParams(createLayoutParams());
            addView(component);
        } else {
            SKPAdLog.d("MediaView", "videoView is exist. creative: " + creative.title);
            // An existing component keeps the overlay and layout params it was created with and
            // only receives the new creative.
            videoComponent.updateCreative((CreativeVastVideo) creative);
        }

        SKPAdLog.d("MediaView", "getOrCreateVideoView is called. creative: " + creative.title);
        return videoComponent;
    }

    /**
     * Returns the image URL for setCreative to load and sets the aspect ratio to height divided by
     * width; for example 1080 wide by 540 high gives 0.5. A width of zero or less keeps the 0.5225
     * fallback, which avoids dividing by zero, and a creative of any other class yields an empty
     * URL with the fallback.
     */
    public final String bindImageCreative(Creative creative, MediaViewComponent.AspectRatioType aspectRatioType) {
        currentComponent = getOrCreateImageView();
        String imageUrl = "";
        double aspectRatio = 0.5225f;
        if (creative instanceof CreativeNative) {
            imageUrl = ((CreativeNative) creative).getImageUrl();
            if (((CreativeNative) creative).getWidth() > 0) {
                aspectRatio = ((double) ((CreativeNative) creative).getHeight()) / ((CreativeNative) creative).getWidth();
            }
        } else if (creative instanceof CreativeImage) {
            imageUrl = ((CreativeImage) creative).getImageUrl();
            if (((CreativeImage) creative).getWidth() > 0) {
                aspectRatio = ((double) ((CreativeImage) creative).getHeight()) / ((CreativeImage) creative).getWidth();
            }
        } else if (creative instanceof CreativeTopDA){
            imageUrl = ((CreativeTopDA) creative).getImageUrl();
            if (((CreativeTopDA) creative).getWidth() > 0) {
                aspectRatio = ((double) ((CreativeTopDA) creative).getHeight()) / ((CreativeTopDA) creative).getWidth();
            }
        }
        currentComponent.setAspectRatio(aspectRatio);
        currentComponent.setAspectRatioType(aspectRatioType);

        return imageUrl;
    }

    /**
     * Binds an HTML creative into the shared HTML view with a width-fixed ratio and returns its
     * markup, which setCreative then passes to loadMediaImage.
     */
    public final String bindHtmlCreative(CreativeHtml creativeHtml) {
        currentComponent = getOrCreateHtmlView();
        String html = creativeHtml.getHtml();
        double aspectRatio = 0.5225f;
        if (creativeHtml.getWidth() > 0) {
            aspectRatio = ((double) creativeHtml.getHeight()) / creativeHtml.getWidth();
        }
        currentComponent.setAspectRatio(aspectRatio);
        currentComponent.setAspectRatioType(MediaViewComponent.AspectRatioType.WIDTH_FIXED);

        // Without a presenter, whatever click URL an earlier bind or setPresenter left on the view
        // stays in place.
        if (presenter != null) {
            htmlView.setClickUrl(presenter.buildClickUrl());
        }

        // The listener is replaced on every HTML bind, so only callbacks for the latest HTML
        // creative reach this view.
        htmlView.setOnMediaHtmlViewEventListener(new MediaHtmlView.MediaHtmlViewEventListener() {
            @Override
            public void onHtmlLoaded() {
                SKPAdLog.d("MediaView", "onHtmlLoaded.");
            }

            @Override
            public void onBackgroundColorExtracted(int color) {
                SKPAdLog.d("MediaView", "onBoarderColorChanged. color" + color);
                // The extracted color is reported only if the creative asks for it; for example, a
                // dark extracted color with getSetBgColor false still reports Color.WHITE.
                int backgroundColor = Color.WHITE;
                if (creativeHtml.getSetBgColor()) {
                    backgroundColor = color;
                }

                // This checks the view's current creative when the callback fires, so a load that
                // finishes after setCreative has switched to another type does not notify the
                // host.
                if (backgroundColorListener != null && creative != null && creative.getType() == Creative.Type.HTML) {
                    backgroundColorListener.onBackgroundColorExtracted(backgroundColor);
                }
            }

            @Override
            public void onHtmlLoadFailed(Throwable throwable) {
                SKPAdLog.d("MediaView", "onHtmlLoaded. throwable", throwable);
            }

            @Override
            public void onClicked(String clickUrl) {
                SKPAdLog.d("MediaView", "onClicked. url: " + clickUrl);
            }
        });

        // Wide viewport and overview mode are turned off, and auto resize and orientation are
        // applied, before show is called.
        htmlView.useWideViewPort(false);
        htmlView.useLoadWithOverviewMode(false);
        htmlView.useAutoResize(autoResizeEnabled);
        htmlView.setVertical(isVertical());
        htmlView.show(creativeHtml);

        return html;
    }

    /**
     * Uses the same sizing and click URL as the HTML path, but sets no listener or viewport
     * options, so the shared view keeps whatever a previous HTML bind set.
     */
    public final String bindWebBannerCreative(CreativeWebBanner creativeWebBanner) {
        currentComponent = getOrCreateHtmlView();
        String html = creativeWebBanner.getHtml();
        double aspectRatio = 0.5225f;
        if (creativeWebBanner.getWidth() > 0) {
            aspectRatio = ((double) creativeWebBanner.getHeight()) / creativeWebBanner.getWidth();
        }
        currentComponent.setAspectRatio(aspectRatio);
        currentComponent.setAspectRatioType(MediaViewComponent.AspectRatioType.WIDTH_FIXED);

        if (presenter != null) {
            htmlView.setClickUrl(presenter.buildClickUrl());
        }

        htmlView.show(creativeWebBanner);

        return html;
    }

    /**
     * 사용자가 이미지의 Scale 옵션을 반환
     *
     * @see ImageView.ScaleType
     */
    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    public int layoutGravity = Gravity.TOP;
    public int getLayoutGravity() {
        return layoutGravity;
    }

    /**
     * Used for landscape image creatives: the image fills the parent's height and wraps its width,
     * matching the HEIGHT_FIXED ratio type chosen in setCreative.
     */
    public final void adjustImageViewLayout() {
        if(imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Forwards each playback event to the host listener read at call time, so the listener may be
     * set or replaced after the video component exists. Started, replay, resume and landing also
     * call onClicked(false), which for a video creative reaches videoComponent.onClicked; pause,
     * end and error do not.
     */
    public final VideoEventListener videoEventRelay = new VideoEventListener() {
        @Override
        public void onVideoStarted() {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                listener.onVideoStarted();
            }
            onClicked(false);
        }

        @Override
        public void onReplay() {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                listener.onReplay();
            }
            onClicked(false);
        }

        @Override
        public void onPause() {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                listener.onPause();
            }
        }

        @Override
        public void onResume() {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                listener.onResume();
            }
            onClicked(false);
        }

        @Override
        public void onLanding() {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                listener.onLanding();
            }
            onClicked(false);
        }

        @Override
        public void onVideoEnded() {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                listener.onVideoEnded();
            }
        }

        @Override
        public void onError(VideoErrorStatus videoErrorStatus, String s) {
            VideoEventListener listener = MediaView.this.videoEventListener;
            if (listener != null) {
                SKPAdLog.d("MediaView", "[VideoEventListener.onError] videoErrorStatus:$videoErrorStatus message:$message");
                listener.onError(videoErrorStatus, s);
            }
        }
    };

    /**
     * Allows the click when the host has set no checker, and otherwise returns the host checker's
     * answer on each call.
     */
    public VideoClickChecker clickChecker = new VideoClickChecker() {
        @Override
        public boolean canClick() {
            VideoClickChecker clickChecker = MediaView.this.videoClickChecker;
            return clickChecker == null || clickChecker.canClick();
        }
    };



    /**
     * Rotation 0 or 180 counts as portrait and 90 or 270 as landscape; it is read afresh on each
     * call.
     */
    public final boolean isPortraitRotation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int n = windowManager.getDefaultDisplay().getRotation();
        if (n == Surface.ROTATION_0 || n == Surface.ROTATION_180) {
            return true;
        }
        return false;
    }

    /**
     * Default used in vertical mode when no config was set, with the fullscreen control turned
     * off.
     */
    public final VideoUIConfig createDefaultVideoUiConfig() {
        return new VideoUIConfig.Builder().showFullscreen(false).build();
    }

    public boolean isVertical() {
        return vertical;
    }

    /**
     * Vertical mode fills the parent both ways with layoutGravity. Otherwise the child is centered
     * at full width and wrapped height, except video, which fills the parent both ways. These
     * params are applied only when a child is created.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        if (isVertical()) {
            layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.gravity = layoutGravity;
        }
        else {
            if (creativeType == Creative.Type.VIDEO) {
                layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            layoutParams.gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    /**
     * Routes a click by creative kind: video goes to the video component, HTML and web banner
     * types are ignored here, and anything else goes to the presenter. Nothing happens while
     * presenter is null.
     */
    @VisibleForTesting
    public void onClicked(boolean isRemoteClicked) {
        if (presenter != null) {
            if (creative instanceof CreativeVideo && videoComponent != null) {
                videoComponent.onClicked(isRemoteClicked);
            } else if (creativeType == Creative.Type.HTML || creativeType == Creative.Type.WEBBANNER) {
                //DO NOTHING
            } else {
                presenter.onClicked(isRemoteClicked);
            }
        }
    }

    @Deprecated
    public boolean onVideoPlayEvent() {
        return true;
    }

    /**
     * Gives the landing usecase the ad held at the moment of the call.
     */
    @Override
    public NativeCampaign provideNativeCampaign() {
        return nativeAd;
    }

    /**
     * The new value reaches only a video component that already exists.
     */
    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        if(videoComponent != null) {
            videoComponent.setAutoPlayEnabled(this.autoPlayEnabled);
        }
    }

    /**
     * 배경색상 추출 리스너 설정
     *
     * @param listener 리스너
     */
    public void setBackgroundColorListener(BackgroundColorExtractedListener listener) {
        this.backgroundColorListener = listener;
    }

    /**
     * 미디어 소재 데이터 설정.
     *
     * @param creative 소재 데이터
     */
    public void setCreative(@Nullable Creative creative) {
        // A null creative is stored but changes nothing else: the current child stays visible and
        // creativeType keeps its old value.
        this.creative = creative;
        if (creative != null) {
            // type 이 다른경우 (이미지와 html, video) 이미 표출된 광고 컴포넌트를 안보이게 한다.
            if (creativeType != null && !creativeType.equals(creative.getType()) && currentComponent != null) {
                currentComponent.setVisibility(View.GONE);
            }
            // Updated before binding so that a newly created video child gets full-height layout
            // params from createLayoutParams.
            creativeType = creative.getType();
            SKPAdLog.d("MediaView", "setCreative => " + creative);

            String url = "";
            if (creative instanceof CreativeNative) {
                url = bindImageCreative(creative, MediaViewComponent.AspectRatioType.WIDTH_FIXED);
            } else if (creative instanceof CreativeTopDA) {
                url = bindImageCreative(creative, MediaViewComponent.AspectRatioType.WIDTH_FIXED);
            } else if (creative instanceof CreativeVideo) {
                // Only vertical mode falls back to the default config; otherwise a null config is
                // passed to the video component as is.
                if(isVertical()) {
                    if(videoUiConfig == null) {
                        videoUiConfig = createDefaultVideoUiConfig();
                    }
                }
                // This path leaves url empty, so the video child is passed an empty string unless
                // the last string loaded was already empty.
                currentComponent = getOrCreateVideoView();
            } else if (creative instanceof CreativeImage) {
                // Orientation is read when the creative is set: portrait fixes width, and
                // landscape fixes height and makes the image wrap its width.
                url = bindImageCreative(creative, isPortraitRotation() ? MediaViewComponent.AspectRatioType.WIDTH_FIXED : MediaViewComponent.AspectRatioType.HEIGHT_FIXED);
                if (!isPortraitRotation()) {
                    adjustImageViewLayout();
                }
            } else if (creative instanceof CreativeWebBanner) {
                url = bindWebBannerCreative((CreativeWebBanner) creative);
            } else if (creative instanceof CreativeHtml) {
                url = bindHtmlCreative((CreativeHtml) creative);
            }

            if (currentComponent != null) {
                currentComponent.setCreativeType(creativeType);
                // Skips reloading when the string matches the previous load; for example, setting
                // the same image creative twice loads it once. Because lastImageUrl is shared,
                // image A, then a video, then image A again reloads A.
                if (this.lastImageUrl == null || !this.lastImageUrl.equals(url)) {
                    currentComponent.loadMediaImage(url);
                    this.lastImageUrl = url;
                }
                // Restores visibility for a child that an earlier type switch hid.
                currentComponent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 이미지 뷰의 scaleType 을 설정.
     *
     * @param scaleType ImageView.ScaleType
     * @see ImageView.ScaleType
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }
    public void setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
    }

    /**
     * Presenter 설정
     *
     * @param presenter presenter
     */
    @Override
    public void setPresenter(MediaContract.Presenter presenter) {
        // Also refreshes the click URL on an HTML view that already exists, so it follows
        // presenter changes made after a bind.
        this.presenter = presenter;
        if (htmlView != null) {
            htmlView.setClickUrl(presenter.buildClickUrl());
        }
    }

    /**
     * Both values reach only a video component that already exists.
     */
    public void setScaleValue(float x, float y) {
        this.scaleX = x;
        this.scaleY = y;
        if(videoComponent != null) {
            videoComponent.setScaleValue(this.scaleX, this.scaleY);
        }
    }

    @Override
    public MediaView getMediaView() {
        return this;
    }

    /**
     * Resets layoutGravity to CENTER, so setLayoutGravity has to come after this call to keep
     * another gravity.
     */
    public void setVertical(boolean vertical) {
        layoutGravity = Gravity.CENTER;
        this.vertical = vertical;
    }

    /**
     * 재생 이벤트에 대한 리스너 설정
     *
     * @param listener 리스너
     */
    public void setVideoEventListener(VideoEventListener listener) {
        this.videoEventListener = listener;
    }

    /**
     * 사용자가 직접 구현한 비디오 플레이어 오버레이 뷰 커스터마이징 시 사용되는 함수.
     */
    public void setVideoPlayerOverlayView(VideoPlayerOverlayView videoPlayerOverlayView) {
        // Takes effect only when the video component is first created, which happens on the first
        // video creative.
        this.customOverlayView = videoPlayerOverlayView;
    }

    /**
     * 동영상 비디오 재생 클릭 리스너 설정
     *
     * @param listener 리스너
     */
    public void updateVideoClickChecker(VideoClickChecker listener) {
        // Read through clickChecker on every click, so it can be swapped at any time.
        this.videoClickChecker = listener;
    }
    /**
     * 동영상 비디오 재생 뷰 설정
     *
     * @param config 비디오 관련 설정
     */
    public void setVideoUIConfig(VideoUIConfig config) {
        // Forwarded at once if the video component exists; otherwise it is used when that
        // component is created.
        this.videoUiConfig = config;
        if(videoComponent != null) {
            videoComponent.updateVideoUiConfig(this.videoUiConfig);
        }
    }

    /**
     * Only the current child is updated; a child shown later through setCreative is not given the
     * interactor here.
     */
    public void updateCampaignInteractor(CampaignInteractor interactor) {
        this.campaignInteractor = interactor;

        if (currentComponent != null) {
            currentComponent.updateCampaignInteractor(interactor);
        }
    }

    /**
     * The identity check skips forwarding when the same ad object is passed again.
     */
    public void updateNativeCampaign(NativeAd nativeAd) {
        if (this.nativeAd == nativeAd) {
            return;
        }
        this.nativeAd = nativeAd;
        if(currentComponent != null) {
            currentComponent.updateNativeCampaign(nativeAd);
        }
    }

    /**
     * Like the interactor, the listener reaches only the current child.
     */
    public void updateRewardEventListener(RewardEventListener listener) {
        this.rewardEventListener = listener;

        if (currentComponent != null) {
            currentComponent.updateRewardEventListener(listener);
        }
    }

    /**
     * HTML 소재의 autoResize 사용 여부.
     *
     * @param autoResize autoResize 사용 여부
     */
    @Deprecated
    public void useAutoResize(boolean autoResize) {
        // Read only at the next HTML bind, so call this before setCreative.
        this.autoResizeEnabled = autoResize;
    }
}
