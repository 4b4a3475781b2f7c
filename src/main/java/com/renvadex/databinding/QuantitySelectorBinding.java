/*
 * Wraps the product quantity selector: a minus and a plus button, each with a divider view, around
 * a BackKeyEditText for the quantity. The only inflate overload takes a parent and an attach flag
 * and hands the root to bind. bind resolves five children in a fixed order and throws with the
 * first missing ID. It casts the root to ConstraintLayout only when all five are present.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.view.BackKeyEditText;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class QuantitySelectorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * The two divider views are kept as plain View, so bind accepts any view class for them.
     */
    @NonNull
    public final View minusDividerView;
    @NonNull
    public final TouchEffectImageView minusImageView;
    @NonNull
    public final View plusDividerView;
    @NonNull
    public final TouchEffectImageView plusImageView;
    /**
     * Typed as BackKeyEditText, so bind throws ClassCastException if the view under the
     * quantityEditText ID is of another class.
     */
    @NonNull
    public final BackKeyEditText quantityEditText;

    public QuantitySelectorBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull TouchEffectImageView touchEffectImageView, @NonNull View view2, @NonNull TouchEffectImageView touchEffectImageView2, @NonNull BackKeyEditText backKeyEditText) {
        this.rootView = constraintLayout;
        this.minusDividerView = view;
        this.minusImageView = touchEffectImageView;
        this.plusDividerView = view2;
        this.plusImageView = touchEffectImageView2;
        this.quantityEditText = backKeyEditText;
    }

    /**
     * There is no single-argument overload here; callers without a parent pass null and false.
     */
    @NonNull
    public static QuantitySelectorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the parent only supplies LayoutParams. A true z adds the view
        // by hand and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.layout_product_quantity_selector, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static QuantitySelectorBinding bind(@NonNull View view) {
        // Lookup order is minus divider, minus button, plus divider, plus button, edit text. The
        // exception names the first one absent, for example plusDividerView when both plus views
        // are missing.
        int i = ViewIds.minusDividerView;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = ViewIds.minusImageView;
            TouchEffectImageView touchEffectImageView = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
            if (touchEffectImageView != null) {
                i = ViewIds.plusDividerView;
                View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                if (findChildViewById2 != null) {
                    i = ViewIds.plusImageView;
                    TouchEffectImageView touchEffectImageView2 = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
                    if (touchEffectImageView2 != null) {
                        i = ViewIds.quantityEditText;
                        BackKeyEditText backKeyEditText = (BackKeyEditText) ViewBindings.findChildViewById(view, i);
                        if (backKeyEditText != null) {
                            return new QuantitySelectorBinding((ConstraintLayout) view, findChildViewById, touchEffectImageView, findChildViewById2, touchEffectImageView2, backKeyEditText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
