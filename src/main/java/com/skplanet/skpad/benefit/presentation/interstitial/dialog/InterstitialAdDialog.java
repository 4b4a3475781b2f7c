/*
 * Shows one preloaded native ad as a full-screen activity, with an optional link into a feed. The
 * handler in the next file stores the ads, config and event listener in InterstitialAdDataManager
 * under a unit id, then starts this activity with that id as an intent extra. onCreate reads them
 * back and finishes at once if nothing is stored. Otherwise it applies the config, binds the first
 * ad, wires the click listeners and registers for close requests. Later, onResume loads the feed
 * reward text, onPause clears the reward manager, and onDestroy unregisters and reports onFinish.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.dialog;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.skplanet.skpad.benefit.BaseRewardManager;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.ad.AdRevenueType;
import com.skplanet.skpad.benefit.core.models.Ad;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.CreativeImage;
import com.skplanet.skpad.benefit.core.models.CreativeVideo;
import com.skplanet.skpad.benefit.core.models.Product;
import com.skplanet.skpad.benefit.core.utils.LayoutUtils;
import com.skplanet.skpad.benefit.presentation.SKPAdImageLoader;
import com.skplanet.skpad.benefit.presentation.guide.AdInfoView;
import com.skplanet.skpad.benefit.presentation.guide.InquiryView;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdEventListener;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdEventManager;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialToFeedLayout;
import com.skplanet.skpad.benefit.presentation.interstitial.R;
import com.skplanet.skpad.benefit.presentation.interstitial.bi.InterstitialEventTracker;
import com.skplanet.skpad.benefit.presentation.media.CtaPresenter;
import com.skplanet.skpad.benefit.presentation.media.CtaView;
import com.skplanet.skpad.benefit.presentation.media.MediaView;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAdView;
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint;
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand;
import com.skplanet.skpad.benefit.presentation.reward.RewardResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InterstitialAdDialog extends AppCompatActivity {
    /**
     * Intent extra key that carries the unit id; the handler sets it and getUnitIdFromIntent reads
     * it back.
     */
    public static final String EXTRA_UNIT_ID = "com.skplanet.skpad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID";

    /**
     * Key used to look up the ads and config in InterstitialAdDataManager; it is also passed to
     * the event tracker and to the feed entry point.
     */
    public String unitId;
    public InterstitialAdHandler.OnInterstitialAdEventListener onInterstitialAdEventListener;

    public ConstraintLayout adLayout;
    public NativeAdView nativeAdView;
    public View cardView;
    public TextView mediaAdTitleText;
    public ImageView mediaIconImage;
    public MediaView mediaView;
    public TextView descriptionText;
    public CtaView ctaView;
    public ImageView giftIcon;
    public LinearLayout linkViewContainer;
    public TextView navigationTitleText;
    public InquiryView inquiryView;
    public ImageView closeButton;

    public InterstitialEventTracker eventTracker;

    public BaseRewardManager rewardManager;

    /**
     * Set from the config in applyConfig; while it is null, no feed link layout is added and feed
     * clicks do nothing.
     */
    public NavigateCommand navigateCommand;

    /**
     * Set from the config even when there is no navigate command; onResume loads the feed reward
     * only when this is non-null.
     */
    public String feedUnitId;

    public View cpsLayout;
    public TextView discountedPriceText;
    public TextView originalPriceText;
    public TextView discountPercentageText;
    public TextView categoryText;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skpad_fragment_interstitial_ad);

        LayoutUtils.applyStatusBarMode(this, getWindow());
        LayoutUtils.applyInsetsArea(this);
        adLayout = findViewById(R.id.interstitial_ad_layout);
        nativeAdView = findViewById(R.id.native_ad_view);
        cardView = findViewById(R.id.card_view);
        mediaView = findViewById(R.id.ad_media_view);
        descriptionText = findViewById(R.id.ad_description_text);
        ctaView = findViewById(R.id.ad_cta_view);
        giftIcon = findViewById(R.id.interstitial_ad_gift_icon);
        linkViewContainer = findViewById(R.id.linkViewContainer);
        navigationTitleText = findViewById(R.id.card_title_text);
        inquiryView = findViewById(R.id.inquiryButton);
        closeButton = findViewById(R.id.interstitial_ad_close_button);

        mediaAdTitleText = findViewById(R.id.ad_title_text);
        mediaIconImage = findViewById(R.id.ad_icon_image);

        cpsLayout = findViewById(R.id.cpsLayout);
        discountedPriceText = findViewById(R.id.discountedPriceText);
        originalPriceText = findViewById(R.id.originalPriceText);
        discountPercentageText = findViewById(R.id.discountPercentageText);
        categoryText = findViewById(R.id.categoryText);

        // If the extra is missing or no ads are stored for the id, the activity finishes with
        // every other field still null, and onDestroy still runs afterwards.
        unitId = getUnitIdFromIntent();

        onInterstitialAdEventListener = InterstitialAdDataManager.getInstance().getOnInterstitialAdEventListener();

        List<NativeAd> nativeAds = InterstitialAdDataManager.getInstance().getNativeAds(unitId);
        if (unitId == null || nativeAds == null || nativeAds.isEmpty()) {
            finish();
        } else {
            // The tracker must exist before applyConfig, because applyConfig calls trackFeedShow
            // when a navigate command is present.
            eventTracker = new InterstitialEventTracker(unitId);
            // Config is applied before the ad is bound, so bindNativeAd can later hide the title
            // that applyConfig filled in (landscape, short screen) and can override the icon and
            // text views per creative type.
            applyConfig(InterstitialAdDataManager.getInstance().getConfig(unitId));
            // Only the first ad is shown; the handler always stores a list of exactly one.
            bindNativeAd(nativeAds.get(0));
            bindClickListeners();
            registerAdEventListener();
            // A non-null state means the activity was recreated, so the page view is counted only
            // on first creation.
            if (savedInstanceState == null) {
                trackPageView();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, including after the early finish in onCreate, when no
        // listener was registered. A recreation for a configuration change does not end the
        // dialog, so onFinish is not reported then.
        unregisterAdEventListener();
        // isChangingConfigurations is true during a rotation recreate, so onFinish is reported
        // only when the dialog really ends.
        if (onInterstitialAdEventListener != null && !isChangingConfigurations()) {
            onInterstitialAdEventListener.onFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the view with id navigationTitleText, which differs from the card_title_text id
        // the field uses; if the layout has no such view, no reward is loaded.
        TextView navigationTitleText = findViewById(R.id.navigationTitleText);
        if (feedUnitId != null && navigationTitleText != null) {
            // Runs on every resume, so the text is refreshed after returning from the feed or
            // another screen.
            loadFeedReward(feedUnitId, navigationTitleText);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The manager is created lazily in loadFeedReward, so it is still null if no feed reward
        // was ever requested.
        if (rewardManager != null) {
            rewardManager.clear();
        }
    }

    /**
     * A null config leaves every layout default in place. For resource ids, -1 means "not set";
     * for the top icon a resource id wins over a drawable.
     */
    public final void applyConfig(InterstitialAdConfig config) {
        if (config == null) {
            return;
        }

        if (giftIcon != null) {
            if(config.getTopIconDrawableId() != -1) {
                giftIcon.setImageResource(config.getTopIconDrawableId());
            } else if(config.getTopIconDrawable() != null) {
                giftIcon.setImageDrawable(config.getTopIconDrawable());
            }
        }

        if (config.getLayoutBackgroundColorId() != -1) {
            // The card may be a CardView or a plain view; a plain view gets its background
            // drawable tinted instead.
            if (cardView instanceof CardView) {
                ((CardView) cardView).setCardBackgroundColor(
                        ContextCompat.getColor(this, config.getLayoutBackgroundColorId()));
            } else {
                DrawableCompat.setTint(cardView.getBackground(),
                        ContextCompat.getColor(this, config.getLayoutBackgroundColorId()));
            }
        }

        // Returns null without a color list, so the layout's own CTA background is kept.
        Drawable ctaBackground = createCtaBackground(config.getCtaViewColorStateList());
        if (ctaBackground != null) {
            ctaView.setBackground(ctaBackground);
        }


        if (config.getCtaViewTextColorStateList() != null) {
            ctaView.getCtaTextView().setTextColor(config.getCtaViewTextColorStateList());
        }

        Drawable rewardDrawable = config.getCtaRewardDrawable();
        Drawable participatedDrawable = config.getCtaParticipatedDrawable();

        // CTA 보상 아이콘 적용
        ctaView.getRewardImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        // Here an explicit drawable wins over a resource id, the opposite of the top icon's
        // precedence; either value may end up null.
        if (rewardDrawable == null && config.getCtaRewardDrawableId() != -1) {
            rewardDrawable = ContextCompat.getDrawable(this, config.getCtaRewardDrawableId());
        }
        if (participatedDrawable == null && config.getCtaParticipatedDrawableId() != -1) {
            participatedDrawable = ContextCompat.getDrawable(this, config.getCtaParticipatedDrawableId());
        }
        ctaView.setRewardImageDrawable(rewardDrawable, participatedDrawable);
        ctaView.showRewardImage(CtaView.ImageType.Default);


        // Feed 텍스트 설정
        if (config.getTitleText() != null) {

            navigationTitleText.setText(config.getTitleText());

            // Portrait uses 16 sp; landscape uses 9 pt, a physical unit that does not scale with
            // the font-size setting.
            if (isPortrait()) {
                navigationTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                navigationTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 9);
            }
        }

        // One color resource is applied to the ad title, the description and the navigation title.
        if (config.getTextColor() != -1) {
            mediaAdTitleText.setTextColor(ContextCompat.getColor(this, config.getTextColor()));
            descriptionText.setTextColor(ContextCompat.getColor(this, config.getTextColor()));
            navigationTitleText.setTextColor(ContextCompat.getColor(this, config.getTextColor()));
        }

        inquiryView.setVisibility(config.shouldShowInquiryButton() ? View.VISIBLE : View.GONE);

        // feed 연결 UI
        navigateCommand = config.getNavigateCommand();
        // The feed link layout is added and its show event tracked only when the config carries a
        // navigate command.
        if (navigateCommand != null) {
            InterstitialToFeedLayout interstitialToFeedLayout = new InterstitialToFeedLayout(getBaseContext());
            linkViewContainer.addView(interstitialToFeedLayout);
            trackFeedShow();
        }
        feedUnitId = config.getFeedUnitId();
    }

    /**
     * Builds a pressed/enabled background from the color list. The pressed state is added first
     * because StateListDrawable uses the first matching entry, and a pressed button is normally
     * enabled too. For each state, getColorForState returns the list's color or falls back to the
     * library default color. The drawable resources must be GradientDrawables, or the casts throw.
     */
    public final Drawable createCtaBackground(ColorStateList colorStateList) {
        if (colorStateList == null) {
            return null;
        }

        StateListDrawable background = new StateListDrawable();
        GradientDrawable pressedStateDrawable = (GradientDrawable) ContextCompat.getDrawable(
                this, R.drawable.benefit_native_bg_cta_button_pressed);
        int[] pressedState = new int[] { android.R.attr.state_pressed };
        pressedStateDrawable.setColor(
                colorStateList.getColorForState(pressedState,
                        ContextCompat.getColor(this, R.color.skpad_cta_button_pressed)));
        background.addState(pressedState, pressedStateDrawable);

        GradientDrawable enabledStateDrawable = (GradientDrawable) ContextCompat.getDrawable(
                this, R.drawable.benefit_native_bg_cta_button_normal);
        int[] enabledState = new int[] { android.R.attr.state_enabled };
        enabledStateDrawable.setColor(
                colorStateList.getColorForState(enabledState,
                        ContextCompat.getColor(this, R.color.skpad_cta_button_enabled)));
        background.addState(enabledState, enabledStateDrawable);

        return background;
    }

    private void bindNativeAd(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }

        Ad ad = nativeAd.getAd();
        // With no creative the type is null, so the ad falls into the non-image branch below.
        Creative.Type type = ad.getCreative() == null ? null : ad.getCreative().getType();

        AdRevenueType revenueType = AdRevenueType.getAdRevenueTypeFromName(ad.getRevenueType());
        boolean isPortrait = isPortrait();
        adjustMediaLayout(ad.getCreative());
        mediaView.setCreative(ad.getCreative());
        descriptionText.setText(ad.getDescription());

        // The presenter is rebound on click and on participation so the CTA reflects the ad's new
        // state.
        final CtaPresenter ctaPresenter = new CtaPresenter(ctaView);
        ctaPresenter.bind(nativeAd);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(ctaView);
        clickableViews.add(mediaView);

        // Shopping (CPS) ads replace the icon and title with the product layout and allow three
        // description lines.
        if (AdRevenueType.CPS.equals(revenueType)) {
            mediaIconImage.setVisibility(View.GONE);
            mediaAdTitleText.setVisibility(View.GONE);
            cpsLayout.setVisibility(View.VISIBLE);
            descriptionText.setMaxLines(3);
            descriptionText.setEllipsize(TextUtils.TruncateAt.END);

            Product product = ad.getProduct();
            if (product != null) {
                if (product.getDiscountedPrice() != null) {
                    // The strike-through is set whenever a discounted price exists, even when the
                    // original-price text is blanked below.
                    originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    int discountPercentage = 0;
                    // Example: price 10000, discounted 7500 gives discount 2500, ratio 0.25, 25%.
                    // With discounted 9960 the ratio 0.004 rounds to 0, so only the single price
                    // is shown. A discounted price at or above the price also leaves 0.
                    if (product.getPrice() > product.getDiscountedPrice()) {
                        float discount = product.getPrice() - product.getDiscountedPrice().floatValue();
                        float ratio = discount / product.getPrice();
                        discountPercentage = Math.round(ratio * 100);
                    }
                    if (discountPercentage > 0) {
                        discountedPriceText.setText(formatPrice(product.getDiscountedPrice().longValue()));
                        originalPriceText.setText(formatPrice((long) product.getPrice()));
                        discountPercentageText.setText(String.format(Locale.ROOT, "%d%%", discountPercentage));
                        discountPercentageText.setVisibility(View.VISIBLE);
                    } else {
                        discountedPriceText.setText(formatPrice((long) product.getPrice()));
                        originalPriceText.setText("");
                        discountPercentageText.setVisibility(View.GONE);
                    }
                } else {
                    discountedPriceText.setText(formatPrice((long) product.getPrice()));
                    originalPriceText.setText("");
                    discountPercentageText.setVisibility(View.GONE);
                }

                // The category is made visible only when non-empty; it is never set to GONE here,
                // so an empty category keeps the layout's visibility.
                categoryText.setText(product.getCategory());
                if (!TextUtils.isEmpty(product.getCategory())) {
                    categoryText.setVisibility(View.VISIBLE);
                }
            }
        } else {
            cpsLayout.setVisibility(View.GONE);
            mediaIconImage.setVisibility(View.VISIBLE);
            mediaAdTitleText.setVisibility(View.VISIBLE);
            mediaAdTitleText.setText(ad.getTitle());

            // Image creatives in portrait show only the media. In landscape the icon becomes a
            // padded gift-style badge, and the title shows a fixed description string.
            if (Creative.Type.IMAGE.equals(type)) {
                if (isPortrait) {
                    mediaAdTitleText.setVisibility(View.GONE);
                    mediaIconImage.setVisibility(View.GONE);
                    descriptionText.setVisibility(View.GONE);
                } else {
                    final int padding = getResources().getDimensionPixelSize(R.dimen.skpad_interstitial_ad_image_type_padding);
                    mediaIconImage.setPadding(padding, padding, padding, padding);
                    mediaIconImage.setBackgroundResource(R.drawable.skpad_native_ad_top_icon);
                    mediaAdTitleText.setText(R.string.skpad_interstitial_image_type_description);
                    mediaAdTitleText.setMaxLines(Integer.MAX_VALUE);
                    descriptionText.setText("");

                    // Re-reads the stored config and uses the same precedence as applyConfig for
                    // the top icon, falling back to the library gift icon.
                    InterstitialAdConfig config = InterstitialAdDataManager.getInstance().getConfig(unitId);

                    if (config != null && config.getTopIconDrawableId() != -1) {
                        mediaIconImage.setImageResource(config.getTopIconDrawableId());
                    } else if (config != null && config.getTopIconDrawable() != null) {
                        mediaIconImage.setImageDrawable(config.getTopIconDrawable());
                    } else {
                        mediaIconImage.setImageResource(R.drawable.skpad_ic_gift);
                    }
                }
            } else {
                // Padding and background are reset, undoing the badge styling of the image branch,
                // before the icon is loaded from the ad's URL.
                mediaIconImage.setPadding(0, 0, 0, 0);
                clearImage(mediaIconImage);
                // add image
                SKPAdImageLoader imageLoader = new SKPAdImageLoader(this);
                imageLoader.displayImage(ad.getIconUrl(), mediaIconImage);

                mediaAdTitleText.setMaxLines(1);
                mediaAdTitleText.setVisibility(View.VISIBLE);
                mediaIconImage.setVisibility(View.VISIBLE);
                descriptionText.setVisibility(View.VISIBLE);

                // Only in this branch do the title, icon and description also act as ad click
                // targets.
                clickableViews.add(mediaAdTitleText);
                clickableViews.add(mediaIconImage);
                clickableViews.add(descriptionText);
            }
        }

        // Only landscape hides the title, and only on short screens.
        if (!isPortrait) {
            hideTitleOnSmallScreen();
        }

        // The info, inquiry, media and clickable views are attached before setNativeAd hands the
        // ad to the view.
        nativeAdView.setAdInfoView((AdInfoView) nativeAdView.findViewById(R.id.information));
        nativeAdView.setInquiryView(inquiryView);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setClickableViews(clickableViews);
        nativeAdView.setNativeAd(nativeAd);
        nativeAdView.addOnNativeAdEventListener(new NativeAdView.OnNativeAdEventListener() {
            @Override
            public void onImpressed(NativeAdView nativeAdView, NativeAd nativeAd) { }

            @Override
            public void onClicked(NativeAdView nativeAdView, NativeAd nativeAd) {
                ctaPresenter.bind(nativeAd);
            }

            @Override
            public void onParticipated(NativeAdView nativeAdView, NativeAd nativeAd) {
                ctaPresenter.bind(nativeAd);
            }

            @Override
            public void onRewardRequested(NativeAdView nativeAdView, NativeAd nativeAd) {  }

            @Override
            public void onRewarded(NativeAdView nativeAdView, NativeAd nativeAd, RewardResult rewardResult) {   }
        });
    }

    private void bindClickListeners() {
        // Clicks on the outer layout close the dialog, as does the close button.
        linkViewContainer.setOnClickListener(createFeedClickListener());
        adLayout.setOnClickListener(createCloseClickListener());
        closeButton.setOnClickListener(createCloseClickListener());
    }

    private void registerAdEventListener() {
        InterstitialAdEventManager.registerInterstitialAdEventListener(adEventListener);
    }

    public final void unregisterAdEventListener() {
        InterstitialAdEventManager.unregisterInterstitialAdEventListener(adEventListener);
    }

    /**
     * Only landscape is adjusted. Images and vertical videos get wrap-content width and 0 height
     * (match constraints), so they are sized by height; other creatives are sized by width. The
     * cast assumes the wrapper sits inside a ConstraintLayout.
     */
    public final void adjustMediaLayout(Creative creative) {
        if (creative == null || nativeAdView == null) {
            return;
        }

        if (!isPortrait()) {
            View mediaViewContainer = nativeAdView.findViewById(R.id.media_view_container_wrapper);
            if (mediaViewContainer == null) {
                return;
            }

            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) mediaViewContainer.getLayoutParams();
            if (creative instanceof CreativeImage || (
                    creative instanceof CreativeVideo
                    && CreativeVideo.TemplateType.VERTICAL.equals(((CreativeVideo) creative).getTemplateType())
            )) {
                marginLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                marginLayoutParams.height = 0;
            } else {
                marginLayoutParams.width = 0;
                marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mediaViewContainer.setLayoutParams(marginLayoutParams);
        }
    }

    private void hideTitleOnSmallScreen() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        // Compares display height in pixels: a 1280x720 landscape display gives y 720 and keeps
        // the title, while 1024x600 gives 600 and hides it.
        int MIN_HEIGHT_FOR_TITLE = 720;
        if (size.y < MIN_HEIGHT_FOR_TITLE) {
            navigationTitleText.setVisibility(View.GONE);
        }
    }

    private void trackPageView() {
        eventTracker.trackEvent(InterstitialEventTracker.EventType.PAGE_VIEW, InterstitialEventTracker.EventName.INTERSTITIAL);
    }

    private void trackFeedClick() {
        eventTracker.trackEvent(InterstitialEventTracker.EventType.INTERSTITIAL_CLICK, InterstitialEventTracker.EventName.FEED_ENTRY);
    }

    private void trackFeedShow() {
        eventTracker.trackEvent(InterstitialEventTracker.EventType.INTERSTITIAL_SHOW, InterstitialEventTracker.EventName.FEED_ENTRY);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 disables the exit animation, matching the FLAG_ACTIVITY_NO_ANIMATION the
        // handler uses at start.
        overridePendingTransition(0, 0);
    }

    /**
     * Judges orientation from display rotation, not from dimensions: rotations 0 and 180 count as
     * portrait.
     */
    public final boolean isPortrait() {
        return getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0
                || getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180;
    }

    private String getUnitIdFromIntent() {
        return getIntent().getStringExtra(EXTRA_UNIT_ID);
    }

    /**
     * Creates the reward manager once and reuses it; the callback writes the reward into the given
     * text view.
     */
    public final void loadFeedReward(String adUnitId, TextView rewardTextView) {
        if (rewardManager == null) {
            rewardManager = SKPAdBenefitBase.getInstance().getBenefitBaseComponent().baseRewardManager();
        }
        rewardManager.getAvailableFeedBaseReward(adUnitId, (reward) -> {
            setFeedRewardText(rewardTextView, reward);
        });
    }

    public final void setFeedRewardText(TextView targetTextView, int reward) {
        // A reward below 1, including 0 or negative, shows the plain link text; otherwise the
        // reward is inserted into the reward format string, e.g. 5.
        if (reward < 1) {
            targetTextView.setText(R.string.skpad_interstitial_link_to_feed);
        } else {
            String feedRewardFormat = getString(R.string.skpad_interstitial_link_to_feed_with_base_reward);
            String feedRewardText = String.format(Locale.ROOT, feedRewardFormat, reward);
            targetTextView.setText(feedRewardText);
        }
    }

    public final View.OnClickListener createFeedClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets an interstitial entry point with this unit id before executing, so the feed
                // knows where it was opened from.
                if (navigateCommand != null) {
                    trackFeedClick();
                    navigateCommand.setEntryPoint(new EntryPoint(EntryPoint.Type.INTERSTITIAL, unitId));
                    navigateCommand.execute(InterstitialAdDialog.this);
                }
            }
        };
    }

    public final View.OnClickListener createCloseClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    /**
     * Clears both background and image, so neither a previous badge nor a previous icon shows
     * while the new icon loads.
     */
    public final void clearImage(ImageView imageView) {
        imageView.setBackground(null);
        imageView.setImageDrawable(null);
    }

    /**
     * Kept as a single field so the same instance is registered in onCreate and unregistered in
     * onDestroy; a close request sent through the event manager finishes this activity.
     */
    public final InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdCloseRequest() {
            finish();
        }
    };

    /**
     * Prefixes the currency sign and groups digits using the default locale, e.g. 12500 becomes
     * "12,500" after the sign where commas are used.
     */
    private String formatPrice(long price) {
        return String.format(Locale.getDefault(), "\u20A9%,d", price);
    }

}
