/*
 * Holds the views of the full screen interstitial layout: background, title, inquiry button, close
 * image, reward texts, center card, pager, progress bar and link container. inflate builds
 * skpad_view_pager_fullscreen_ads and hands its root to bind, which only casts it and calls the
 * private constructor. The constructor fills each field with findViewById on the root in one pass
 * and stores whatever the lookup returns without checking it.
 */
package com.skplanet.skpad.benefit.presentation.interstitial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.skplanet.skpad.benefit.presentation.interstitial.R;

/**
 * View binding of skpad_view_pager_fullscreen_ads: the full screen interstitial's pager, header and
 * buttons.
 */
public final class SkpadViewPagerFullscreenAdsBinding implements ViewBinding {
    /**
     * Private here, unlike the other fields; callers reach the root through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * The same object as rootView, set from the root rather than found by id.
     */
    @NonNull
    public final FrameLayout fullscreenLayout;
    @NonNull
    public final View fullscreenBackgroundLayout;
    @NonNull
    public final TextView fullscreenTitleText;
    @NonNull
    public final ImageView fullscreenAdInquiryButton;
    @NonNull
    public final ImageView fullscreenCloseImage;
    @NonNull
    public final TextView fullscreenAdRewardTitle;
    @NonNull
    public final TextView fullscreenAdRewardSubtitle;
    @NonNull
    public final FrameLayout fullscreenCenterCard;
    @NonNull
    public final ViewPager2 fullscreenViewpager;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView fullscreenAdDownLayout;
    @NonNull
    public final FrameLayout fullscreenLinkViewContainer;

    /**
     * Private, so bind is the only way to build this binding; rootView.findViewById searches the
     * root and all its descendants, so ids nested at any depth are found.
     */
    private SkpadViewPagerFullscreenAdsBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.fullscreenLayout = rootView;
        this.fullscreenBackgroundLayout = rootView.findViewById(R.id.fullscreenBackgroundLayout);
        this.fullscreenTitleText = rootView.findViewById(R.id.fullscreenTitleText);
        this.fullscreenAdInquiryButton = rootView.findViewById(R.id.fullscreenAdInquiryButton);
        this.fullscreenCloseImage = rootView.findViewById(R.id.fullscreenCloseImage);
        this.fullscreenAdRewardTitle = rootView.findViewById(R.id.fullscreenAdRewardTitle);
        this.fullscreenAdRewardSubtitle = rootView.findViewById(R.id.fullscreenAdRewardSubtitle);
        this.fullscreenCenterCard = rootView.findViewById(R.id.fullscreenCenterCard);
        this.fullscreenViewpager = rootView.findViewById(R.id.fullscreenViewpager);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.fullscreenAdDownLayout = rootView.findViewById(R.id.fullscreenAdDownLayout);
        this.fullscreenLinkViewContainer = rootView.findViewById(R.id.fullscreenLinkViewContainer);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SkpadViewPagerFullscreenAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SkpadViewPagerFullscreenAdsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only lends layout params during inflation; attaching is left to
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.skpad_view_pager_fullscreen_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SkpadViewPagerFullscreenAdsBinding bind(@NonNull View rootView) {
        // The cast fails with ClassCastException if the root is not a FrameLayout.
        return new SkpadViewPagerFullscreenAdsBinding((FrameLayout) rootView);
    }
}
