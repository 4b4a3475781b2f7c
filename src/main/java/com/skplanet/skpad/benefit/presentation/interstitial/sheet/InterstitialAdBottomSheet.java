/*
 * An activity that shows a pager of native ads as a bottom sheet for one unit ID taken from its
 * intent. Before starting it, InterstitialAdBottomSheetHandler stores the ads, config and listener
 * in InterstitialAdDataManager; onCreate reads them back and calls finish when the unit ID or ad
 * list is missing. The config styles the sheet. When the config has a navigate command, the sheet
 * adds a feed link whose title shows a base reward that is loaded on each resume and cleared on
 * pause. The sheet closes on background or close-icon taps and on close requests from
 * InterstitialAdEventManager.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.sheet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.skplanet.skpad.benefit.BaseRewardManager;
import com.skplanet.skpad.benefit.SKPAdBenefitBase;
import com.skplanet.skpad.benefit.core.utils.LayoutUtils;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdConfig;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdDataManager;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdEventListener;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdEventManager;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialAdHandler;
import com.skplanet.skpad.benefit.presentation.interstitial.InterstitialToFeedLayout;
import com.skplanet.skpad.benefit.presentation.interstitial.R;
import com.skplanet.skpad.benefit.presentation.interstitial.bi.InterstitialEventTracker;
import com.skplanet.skpad.benefit.presentation.nativead.NativeAd;
import com.skplanet.skpad.benefit.presentation.navigation.EntryPoint;
import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand;

import java.util.List;
import java.util.Locale;

public class InterstitialAdBottomSheet extends AppCompatActivity {
    /**
     * The intent key under which the handler passes the unit ID; without it onCreate calls finish.
     */
    public static final String EXTRA_UNIT_ID = "com.skplanet.skpad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID";

    public String unitId;
    /**
     * Set from the config in applyConfig and read in onResume to load the feed reward.
     */
    public String feedUnitId;

    public LinearLayout bottomSheetLayout;
    public ViewPager viewPager;
    public TabLayout dotsTabLayout;
    public ImageView topIconImage;
    public TextView titleTextView;
    public ImageView closeImageView;
    public LinearLayout linkViewContainer;
    public NativeAdPagerAdapter pagerAdapter;
    public NavigateCommand navigateCommand;
    public InterstitialAdHandler.OnInterstitialAdEventListener adEventListener;


    public BaseRewardManager rewardManager;
    public InterstitialEventTracker eventTracker;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.skpad_view_pager_ads);
        LayoutUtils.applyStatusBarMode(this, getWindow());
        LayoutUtils.applyInsetsArea(this);

        // The unit ID keys every data-manager lookup, so without it the method returns before any
        // view setup.
        unitId = getExtraUnitId();
        if (unitId == null) {
            finish();
            return;
        }

        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout);
        viewPager = findViewById(R.id.pager);
        dotsTabLayout = findViewById(R.id.tab_layout_dots);
        topIconImage = findViewById(R.id.top_icon);
        titleTextView = findViewById(R.id.card_title_text);
        closeImageView = findViewById(R.id.close_image);
        // May be null when the handler was shown without a listener; every use checks for null.
        adEventListener = InterstitialAdDataManager.getInstance().getOnInterstitialAdEventListener();
        linkViewContainer = findViewById(R.id.linkViewContainer);
        eventTracker = new InterstitialEventTracker(unitId);

        // setupPager must run before applyConfig, because applyConfig hands the config to
        // pagerAdapter only if the adapter already exists.
        bindClickListeners();
        setupPager();
        applyConfig(InterstitialAdDataManager.getInstance().getConfig(unitId));

        registerEventListener();

        // A page view is tracked only on first creation, not when the activity is recreated with
        // saved state.
        if (saveInstanceState == null) {
            trackPageView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume because onPause clears the reward manager; nothing happens when
        // no feed unit ID was configured.
        TextView navigationTitleText = findViewById(R.id.navigationTitleText);
        String feedUnitId = this.feedUnitId;
        if (feedUnitId != null && navigationTitleText != null) {
            loadFeedBaseReward(feedUnitId, navigationTitleText);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clears the manager but keeps it, so loadFeedBaseReward reuses the same manager on the
        // next resume.
        if (rewardManager != null) {
            rewardManager.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps close requests from reaching this activity after it is destroyed.
        // The listener's onFinish is reported on every destroy except a recreation for a
        // configuration change, which does not end the sheet.
        unregisterEventListener();
        if (adEventListener != null && !isChangingConfigurations()) {
            adEventListener.onFinish();
        }
    }

    private String getExtraUnitId() {
        Intent intent = getIntent();
        return intent.getStringExtra(EXTRA_UNIT_ID);
    }

    /**
     * Turning off the transition on close matches FLAG_ACTIVITY_NO_ANIMATION, which the handler
     * uses to open the sheet.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    private void bindClickListeners() {
        View parentView = findViewById(R.id.bottom_sheet_background_layout);
        parentView.setOnClickListener(createFinishClickListener());
        closeImageView.setOnClickListener(createFinishClickListener());
        linkViewContainer.setOnClickListener(createNavigateClickListener());
    }

    /**
     * A 24 dp side padding with clipToPadding off lets neighboring pages show at the edges, with
     * 16 dp between pages; for example, at density 3.0 this gives 72 px padding and a 48 px
     * margin, truncated to int.
     */
    private void setupPager() {
        viewPager.setClipToPadding(false);

        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        viewPager.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // setupWithViewPager also follows later adapter changes, so linking before the adapter is
        // set still yields one dot per page.
        dotsTabLayout.setupWithViewPager(viewPager);

        List<NativeAd> nativeAds = InterstitialAdDataManager.getInstance().getNativeAds(unitId);
        // Only a null list calls finish; an empty list still gets an adapter.
        if (nativeAds == null) {
            finish();
            return;
        }

        pagerAdapter = new NativeAdPagerAdapter(nativeAds);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Closes this screen when a close request is delivered through InterstitialAdEventManager.
     */
    public final InterstitialAdEventListener closeListener = new InterstitialAdEventListener() {
        @Override
        public void onAdCloseRequest() {
            finish();
        }
    };

    private void registerEventListener() {
        InterstitialAdEventManager.registerInterstitialAdEventListener(closeListener);
    }

    private void unregisterEventListener() {
        InterstitialAdEventManager.unregisterInterstitialAdEventListener(closeListener);
    }

    private View.OnClickListener createFinishClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    private View.OnClickListener createNavigateClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing unless the config supplied a navigate command. The entry point is
                // tagged INTERSTITIAL with this unit ID before the command runs with this activity
                // as its context.
                if (navigateCommand != null) {
                    trackFeedClick();
                    navigateCommand.setEntryPoint(new EntryPoint(EntryPoint.Type.INTERSTITIAL, unitId));
                    navigateCommand.execute(InterstitialAdBottomSheet.this);
                }
            }
        };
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

    private void loadFeedBaseReward(String feedUnitId, TextView textView) {
        // The manager is taken from the SDK's benefit component on first use; the callback writes
        // the result into the given text view.
        if (rewardManager == null) {
            SKPAdBenefitBase skpAdBenefitBase = SKPAdBenefitBase.getInstance();
            rewardManager = skpAdBenefitBase.getBenefitBaseComponent().baseRewardManager();
        }

        rewardManager.getAvailableFeedBaseReward(feedUnitId, (baseReward) -> {
            bindFeedLinkText(textView, baseReward);
        });
    }

    private void bindFeedLinkText(TextView titleTextView, int baseReward) {
        // Below 1 the plain link text is shown. Otherwise the reward fills the format string, for
        // example 50 is passed as the argument; Locale.ROOT keeps the digits independent of the
        // device locale.
        if (baseReward < 1) {
            titleTextView.setText(R.string.skpad_interstitial_link_to_feed);
            return;
        }
        titleTextView.setText(String.format(Locale.ROOT, getString(R.string.skpad_interstitial_link_to_feed_with_base_reward), baseReward));
    }

    private void applyConfig(InterstitialAdConfig config) {
        // Even a null config is handed to the adapter and followed by a refresh before the method
        // returns.
        if (pagerAdapter != null) {
            pagerAdapter.setConfig(config);
            pagerAdapter.notifyDataSetChanged();
        }

        if (config == null) {
            return;
        }

        // -1 marks an unset resource value here and in the icon and text-color checks below.
        if (config.getLayoutBackgroundColorId() != -1) {
            int backgroundColor = ContextCompat.getColor(this, config.getLayoutBackgroundColorId());
            // mutate keeps the color change from reaching other users of the same drawable. The
            // cast requires the layout background to be a GradientDrawable.
            Drawable bottomSheetBackground = bottomSheetLayout.getBackground().mutate();
            ((GradientDrawable) bottomSheetBackground).setColor(backgroundColor);
            bottomSheetLayout.setBackground(bottomSheetBackground);
        }

        // A resource ID takes precedence over a drawable object when both are set.
        if (config.getTopIconDrawableId() != -1) {
            topIconImage.setImageResource(config.getTopIconDrawableId());
        } else if (config.getTopIconDrawable() != null) {
            topIconImage.setImageDrawable(config.getTopIconDrawable());
        }

        // The same text color also tints the close icon, which is mutated first so the change
        // stays local.
        if (config.getTextColor() != -1) {
            titleTextView.setTextColor(ContextCompat.getColor(this, config.getTextColor()));
            Drawable closeDrawable = closeImageView.getDrawable().mutate();
            DrawableCompat.setTint(closeDrawable, ContextCompat.getColor(this, config.getTextColor()));
            closeImageView.setImageDrawable(closeDrawable);
        }

        if (config.getTitleText() != null) {
            titleTextView.setText(config.getTitleText());
            titleTextView.setVisibility(View.VISIBLE);
        }

        // Only when a command is present is the feed link added and its show event tracked.
        navigateCommand = config.getNavigateCommand();
        if (navigateCommand != null) {
            InterstitialToFeedLayout interstitialToFeedLayout = new InterstitialToFeedLayout(getBaseContext());
            linkViewContainer.addView(interstitialToFeedLayout);
            trackFeedShow();
        }

        // Set during onCreate, so the value is in place before the first onResume reads it.
        feedUnitId = config.getFeedUnitId();
    }
}
