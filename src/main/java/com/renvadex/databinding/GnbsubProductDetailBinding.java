/*
 * Binds the gnbsub_product_detail layout, whose root is a FrameLayout, to nineteen child views
 * held in final fields. The single inflate overload inflates the layout and passes its root to
 * bind. bind searches the ids in a fixed order and calls the constructor only when all of them
 * were found. Several fields are typed as plain View, so any view class is accepted for those ids,
 * while the others must match their declared class. There is no overload without a parent, so a
 * caller with none passes null and false.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectGlideImageView;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.toucheffect.TouchEffectView;

/**
 * Implements ViewBinding with a FrameLayout root. All references are final and fixed once bind has
 * built the object.
 */
public final class GnbsubProductDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView gnbAcmeLogo;

    /**
     * Typed as View, so the view under this id may be of any class without a cast failure in bind.
     * The same holds for the other View-typed fields.
     */
    @NonNull
    public final View gnbAcmeLogoBar;

    @NonNull
    public final View gnbAcmeLogoGuide;

    @NonNull
    public final TouchEffectImageView gnbBack;

    @NonNull
    public final View gnbBottomDivider;

    @NonNull
    public final TouchEffectView gnbCart;

    @NonNull
    public final TextView gnbCartCountText;

    /**
     * Typed as ImageView, not TextView, so the view under gnb_cart_countText_99 must be an
     * ImageView or bind throws a ClassCastException.
     */
    @NonNull
    public final ImageView gnbCartCountText99;

    @NonNull
    public final View gnbDividerBarView;

    /**
     * A Lottie animation view. bind only checks that it exists and sets up no animation on it.
     */
    @NonNull
    public final LottieAnimationView gnbDropdown;

    @NonNull
    public final ConstraintLayout gnbLayout;

    @NonNull
    public final ImageView gnbPdpLogoImageView;

    @NonNull
    public final ImageView gnbSearch;

    @NonNull
    public final TouchEffectGlideImageView gnbSubLogoIconImageView;

    @NonNull
    public final TouchEffectTextView gnbSubLogoTitleTextView;

    @NonNull
    public final ImageView gnbTopCart;

    @NonNull
    public final TextView gnbTzoneIndicator;

    @NonNull
    public final View guideLayout;

    /**
     * A ConstraintLayout Barrier, a helper that places other views by the edge of the views it
     * references. It still needs this id in the layout, because bind requires it like any other
     * view.
     */
    @NonNull
    public final Barrier logoBarrier;

    /**
     * Takes the root and nineteen views in the same order bind finds them. No argument is checked
     * here.
     */
    public GnbsubProductDetailBinding(@NonNull FrameLayout rootView,
                                       @NonNull ImageView gnbAcmeLogo, @NonNull View gnbAcmeLogoBar,
                                       @NonNull View gnbAcmeLogoGuide,
                                       @NonNull TouchEffectImageView gnbBack,
                                       @NonNull View gnbBottomDivider,
                                       @NonNull TouchEffectView gnbCart,
                                       @NonNull TextView gnbCartCountText,
                                       @NonNull ImageView gnbCartCountText99,
                                       @NonNull View gnbDividerBarView,
                                       @NonNull LottieAnimationView gnbDropdown,
                                       @NonNull ConstraintLayout gnbLayout,
                                       @NonNull ImageView gnbPdpLogoImageView,
                                       @NonNull ImageView gnbSearch,
                                       @NonNull TouchEffectGlideImageView gnbSubLogoIconImageView,
                                       @NonNull TouchEffectTextView gnbSubLogoTitleTextView,
                                       @NonNull ImageView gnbTopCart,
                                       @NonNull TextView gnbTzoneIndicator,
                                       @NonNull View guideLayout,
                                       @NonNull Barrier logoBarrier) {
        this.root = rootView;
        this.gnbAcmeLogo = gnbAcmeLogo;
        this.gnbAcmeLogoBar = gnbAcmeLogoBar;
        this.gnbAcmeLogoGuide = gnbAcmeLogoGuide;
        this.gnbBack = gnbBack;
        this.gnbBottomDivider = gnbBottomDivider;
        this.gnbCart = gnbCart;
        this.gnbCartCountText = gnbCartCountText;
        this.gnbCartCountText99 = gnbCartCountText99;
        this.gnbDividerBarView = gnbDividerBarView;
        this.gnbDropdown = gnbDropdown;
        this.gnbLayout = gnbLayout;
        this.gnbPdpLogoImageView = gnbPdpLogoImageView;
        this.gnbSearch = gnbSearch;
        this.gnbSubLogoIconImageView = gnbSubLogoIconImageView;
        this.gnbSubLogoTitleTextView = gnbSubLogoTitleTextView;
        this.gnbTopCart = gnbTopCart;
        this.gnbTzoneIndicator = gnbTzoneIndicator;
        this.guideLayout = guideLayout;
        this.logoBarrier = logoBarrier;
    }

    /**
     * Returns the root as a FrameLayout, the type bind casts it to.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The only factory that inflates. When attachToParent is true, parent must be non-null or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static GnbsubProductDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false, so the inflater only derives layout parameters from parent. Any
        // attaching is done by hand just below, before bind runs.
        View root = inflater.inflate(LayoutIds.gnbsub_product_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view throws here, possibly after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Throws NullPointerException when any of the nineteen required views is missing. A view of a
     * different class under one of these ids makes that assignment throw a ClassCastException.
     */
    @NonNull
    public static GnbsubProductDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every failed check breaks to the shared error path after this block. Only when all
        // nineteen lookups succeed does control reach the return inside it.
        missingId: {
            // Setting id first keeps the failing id for the message. Example: if the first eight
            // ids resolve and gnb_divider_bar_view does not, the block exits with id equal to
            // ViewIds.gnb_divider_bar_view, and the ten ids after it are not searched.
            id = ViewIds.gnb_acme_logo;
            ImageView gnbAcmeLogo = ViewBindings.findChildViewById(rootView, id);
            if (gnbAcmeLogo == null) {
                break missingId;
            }

            id = ViewIds.gnb_acme_logo_bar;
            View gnbAcmeLogoBar = ViewBindings.findChildViewById(rootView, id);
            if (gnbAcmeLogoBar == null) {
                break missingId;
            }

            id = ViewIds.gnb_acme_logo_guide;
            View gnbAcmeLogoGuide = ViewBindings.findChildViewById(rootView, id);
            if (gnbAcmeLogoGuide == null) {
                break missingId;
            }

            id = ViewIds.gnb_back;
            TouchEffectImageView gnbBack = ViewBindings.findChildViewById(rootView, id);
            if (gnbBack == null) {
                break missingId;
            }

            id = ViewIds.gnb_bottom_divider;
            View gnbBottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (gnbBottomDivider == null) {
                break missingId;
            }

            id = ViewIds.gnb_cart;
            TouchEffectView gnbCart = ViewBindings.findChildViewById(rootView, id);
            if (gnbCart == null) {
                break missingId;
            }

            id = ViewIds.gnb_cart_countText;
            TextView gnbCartCountText = ViewBindings.findChildViewById(rootView, id);
            if (gnbCartCountText == null) {
                break missingId;
            }

            id = ViewIds.gnb_cart_countText_99;
            ImageView gnbCartCountText99 = ViewBindings.findChildViewById(rootView, id);
            if (gnbCartCountText99 == null) {
                break missingId;
            }

            id = ViewIds.gnb_divider_bar_view;
            View gnbDividerBarView = ViewBindings.findChildViewById(rootView, id);
            if (gnbDividerBarView == null) {
                break missingId;
            }

            id = ViewIds.gnb_dropdown;
            LottieAnimationView gnbDropdown = ViewBindings.findChildViewById(rootView, id);
            if (gnbDropdown == null) {
                break missingId;
            }

            id = ViewIds.gnb_layout;
            // The inner ConstraintLayout is found as a descendant like any other view. It is
            // separate from the FrameLayout root.
            ConstraintLayout gnbLayout = ViewBindings.findChildViewById(rootView, id);
            if (gnbLayout == null) {
                break missingId;
            }

            id = ViewIds.gnb_pdp_logo_image_view;
            ImageView gnbPdpLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (gnbPdpLogoImageView == null) {
                break missingId;
            }

            id = ViewIds.gnb_search;
            ImageView gnbSearch = ViewBindings.findChildViewById(rootView, id);
            if (gnbSearch == null) {
                break missingId;
            }

            id = ViewIds.gnb_sub_logo_icon_image_view;
            TouchEffectGlideImageView gnbSubLogoIconImageView =
                    ViewBindings.findChildViewById(rootView, id);
            if (gnbSubLogoIconImageView == null) {
                break missingId;
            }

            id = ViewIds.gnb_sub_logo_title_text_view;
            TouchEffectTextView gnbSubLogoTitleTextView =
                    ViewBindings.findChildViewById(rootView, id);
            if (gnbSubLogoTitleTextView == null) {
                break missingId;
            }

            id = ViewIds.gnb_top_cart;
            ImageView gnbTopCart = ViewBindings.findChildViewById(rootView, id);
            if (gnbTopCart == null) {
                break missingId;
            }

            id = ViewIds.gnb_tzone_indicator;
            TextView gnbTzoneIndicator = ViewBindings.findChildViewById(rootView, id);
            if (gnbTzoneIndicator == null) {
                break missingId;
            }

            id = ViewIds.guide_layout;
            View guideLayout = ViewBindings.findChildViewById(rootView, id);
            if (guideLayout == null) {
                break missingId;
            }

            id = ViewIds.logoBarrier;
            // The Barrier has to carry this id in the layout for bind to succeed, even though it
            // is a layout helper rather than visible content.
            Barrier logoBarrier = ViewBindings.findChildViewById(rootView, id);
            if (logoBarrier == null) {
                break missingId;
            }

            // The root cast comes last, so a non-FrameLayout root throws a ClassCastException only
            // once every child was found.
            return new GnbsubProductDetailBinding((FrameLayout) rootView, gnbAcmeLogo,
                    gnbAcmeLogoBar, gnbAcmeLogoGuide, gnbBack, gnbBottomDivider, gnbCart,
                    gnbCartCountText, gnbCartCountText99, gnbDividerBarView, gnbDropdown, gnbLayout,
                    gnbPdpLogoImageView, gnbSearch, gnbSubLogoIconImageView, gnbSubLogoTitleTextView,
                    gnbTopCart, gnbTzoneIndicator, guideLayout, logoBarrier);
        }
        // Turns the id kept from the failed check into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the missing view through a NullPointerException whose message carries that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
