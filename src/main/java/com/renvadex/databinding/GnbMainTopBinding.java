/*
 * Wraps the inflated gnbmain_top layout in typed fields for its logo, cart button and count, cart
 * info panel, dropdown animation and hint, and tooltip arrow. Callers either go through inflate,
 * which inflates the layout and hands the root to bind, or call bind directly on a view inflated
 * elsewhere. bind looks up fifteen children in a fixed order, stops at the first one missing and
 * throws with its resource name. The root is cast only after every child has been found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of the gnbmain_top layout. Every field is a required child: bind throws a
 * NullPointerException instead of a partly filled binding when any one is absent.
 */
public final class GnbMainTopBinding implements ViewBinding {
    /**
     * Bound from ViewIds.gnb_acme_logo; the field names drop the gnb_ prefix that most of the IDs
     * carry.
     */
    @NonNull
    public final ImageView acmeLogo;
    /**
     * Typed as plain View, so bind accepts any view class under the gnb_acme_logo_bar ID.
     */
    @NonNull
    public final View acmeLogoBar;
    @NonNull
    public final TouchEffectImageView cart;
    @NonNull
    public final TextView cartCountText;
    /**
     * An ImageView, not a TextView like cartCountText, bound from gnb_cart_countText_99.
     */
    @NonNull
    public final ImageView cartCountText99;
    @NonNull
    public final ConstraintLayout cartInfo;
    @NonNull
    public final ImageView cartInfoArrow;
    /**
     * cartInfoBack and cartInfo are separate ConstraintLayouts, bound from gnb_cart_info_back and
     * gnb_cart_info.
     */
    @NonNull
    public final ConstraintLayout cartInfoBack;
    @NonNull
    public final GlideImageView cartInfoImage;
    @NonNull
    public final TextView cartInfoText1;
    @NonNull
    public final TextView cartInfoText2;
    /**
     * dropdown and logo are both Lottie views, bound from gnb_dropdown and gnb_logo.
     */
    @NonNull
    public final LottieAnimationView dropdown;
    /**
     * ConstraintLayout bound from gnb_dropdown_hint, separate from the dropdown animation itself.
     */
    @NonNull
    public final ConstraintLayout dropdownHint;
    @NonNull
    public final LottieAnimationView logo;
    /**
     * The root view of the layout, which getRoot also returns.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Bound from ViewIds.tooltip_arrow, the only ID here without the gnb_ prefix.
     */
    @NonNull
    public final ImageView tooltipArrow;

    /**
     * Stores the views unchanged. The argument order follows the order of the lookups in bind,
     * with the root first.
     */
    public GnbMainTopBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull View view, @NonNull TouchEffectImageView touchEffectImageView, @NonNull TextView textView, @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView3, @NonNull ConstraintLayout constraintLayout2, @NonNull GlideImageView glideImageView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull LottieAnimationView lottieAnimationView, @NonNull ConstraintLayout constraintLayout3, @NonNull LottieAnimationView lottieAnimationView2, @NonNull ImageView imageView4) {
        this.rootView = frameLayout;
        this.acmeLogo = imageView;
        this.acmeLogoBar = view;
        this.cart = touchEffectImageView;
        this.cartCountText = textView;
        this.cartCountText99 = imageView2;
        this.cartInfo = constraintLayout;
        this.cartInfoArrow = imageView3;
        this.cartInfoBack = constraintLayout2;
        this.cartInfoImage = glideImageView;
        this.cartInfoText1 = textView2;
        this.cartInfoText2 = textView3;
        this.dropdown = lottieAnimationView;
        this.dropdownHint = constraintLayout3;
        this.logo = lottieAnimationView2;
        this.tooltipArrow = imageView4;
    }

    @NonNull
    public static GnbMainTopBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent; the caller attaches the root later.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static GnbMainTopBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the inflater can create matching LayoutParams. attachToRoot
        // is false, and the view is added below when z is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.gnbmain_top, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView, so a missing child throws only after the view has already
        // been added to the parent.
        return bind(inflate);
    }

    @NonNull
    public static GnbMainTopBinding bind(@NonNull View view) {
        // i always holds the ID of the lookup in progress, so the exception below names exactly
        // the first child that was not found.
        int i = ViewIds.gnb_acme_logo;
        // findChildViewById returns null when no child has the ID. A child with the ID but of
        // another class throws ClassCastException instead.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.gnb_acme_logo_bar;
            View findChildViewById = ViewBindings.findChildViewById(view, i);
            if (findChildViewById != null) {
                i = ViewIds.gnb_cart;
                // The cart button must be a TouchEffectImageView or one of its subclasses.
                TouchEffectImageView touchEffectImageView = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
                if (touchEffectImageView != null) {
                    i = ViewIds.gnb_cart_countText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.gnb_cart_countText_99;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView2 != null) {
                            i = ViewIds.gnb_cart_info;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = ViewIds.gnb_cart_info_arrow;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView3 != null) {
                                    i = ViewIds.gnb_cart_info_back;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    if (constraintLayout2 != null) {
                                        i = ViewIds.gnb_cart_info_image;
                                        GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
                                        if (glideImageView != null) {
                                            i = ViewIds.gnb_cart_info_text_1;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                i = ViewIds.gnb_cart_info_text_2;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = ViewIds.gnb_dropdown;
                                                    // Both Lottie lookups cast to LottieAnimationView,
                                                    // so a plain ImageView under gnb_dropdown or
                                                    // gnb_logo would fail the cast.
                                                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                    if (lottieAnimationView != null) {
                                                        i = ViewIds.gnb_dropdown_hint;
                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                        if (constraintLayout3 != null) {
                                                            i = ViewIds.gnb_logo;
                                                            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
                                                            if (lottieAnimationView2 != null) {
                                                                i = ViewIds.tooltip_arrow;
                                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                // The binding is built only when this fifteenth
                                                                // lookup also succeeds.
                                                                if (imageView4 != null) {
                                                                    // The root itself is cast to FrameLayout. A root of
                                                                    // any other type throws ClassCastException here.
                                                                    return new GnbMainTopBinding((FrameLayout) view, imageView, findChildViewById, touchEffectImageView, textView, imageView2, constraintLayout, imageView3, constraintLayout2, glideImageView, textView2, textView3, lottieAnimationView, constraintLayout3, lottieAnimationView2, imageView4);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if gnb_cart and gnb_dropdown are both missing, i still holds ViewIds.gnb_cart,
        // because gnb_cart comes first in the order. Only that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout that bind cast from the view it was given.
        return this.rootView;
    }
}
