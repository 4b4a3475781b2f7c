/*
 * Holds typed references to the views of one add-on order row that has a ConstraintLayout root.
 * There is no inflate method, so bind must be given a view that was already inflated elsewhere.
 * bind looks up eight children by id in a fixed order and throws at the first one that is missing.
 * When all are found, it passes them to the constructor in field order. getRoot returns the exact
 * view that was passed to bind.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.productDetail.feature.orderdrawer.orderlist.QuantitySelectorView;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.google.android.flexbox.FlexboxLayout;

public final class AddOnOrderItemBinding implements ViewBinding {
    /**
     * This is the view given to bind, cast to ConstraintLayout, and getRoot returns this same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView addOnNameTextView;

    @NonNull
    public final Guideline endGuideLine;

    @NonNull
    public final FlexboxLayout flexboxLayout;

    @NonNull
    public final TextView priceTextView;

    @NonNull
    public final QuantitySelectorView quantitySelectorView;

    @NonNull
    public final TouchEffectImageView removeImageView;

    @NonNull
    public final Guideline startGuideLine;

    @NonNull
    public final Guideline topGuideLine;

    public AddOnOrderItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull Guideline guideline, @NonNull FlexboxLayout flexboxLayout, @NonNull TextView textView2, @NonNull QuantitySelectorView quantitySelectorView, @NonNull TouchEffectImageView touchEffectImageView, @NonNull Guideline guideline2, @NonNull Guideline guideline3) {
        this.rootView = constraintLayout;
        this.addOnNameTextView = textView;
        this.endGuideLine = guideline;
        this.flexboxLayout = flexboxLayout;
        this.priceTextView = textView2;
        this.quantitySelectorView = quantitySelectorView;
        this.removeImageView = touchEffectImageView;
        this.startGuideLine = guideline2;
        this.topGuideLine = guideline3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches the views below the given root, not the root itself, so the binding is
     * built only when all eight children exist. The local i holds the id of the lookup just tried.
     * For example, if the flexbox is absent, the name and end-guideline lookups pass, i becomes
     * ViewIds.flexboxLayout, and the lookups after it never run.
     */
    public static AddOnOrderItemBinding bind(@NonNull View view) {
        int i = ViewIds.addOnNameTextView;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ViewIds.endGuideLine;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guideline != null) {
                i = ViewIds.flexboxLayout;
                FlexboxLayout flexboxLayout = (FlexboxLayout) ViewBindings.findChildViewById(view, i);
                if (flexboxLayout != null) {
                    i = ViewIds.priceTextView;
                    TextView textView2 = (TextView)ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = ViewIds.quantitySelectorView;
                        QuantitySelectorView quantitySelectorView = (QuantitySelectorView) ViewBindings.findChildViewById(view, i);
                        if (quantitySelectorView != null) {
                            i = ViewIds.removeImageView;
                            TouchEffectImageView touchEffectImageView = (TouchEffectImageView) ViewBindings.findChildViewById(view, i);
                            if (touchEffectImageView != null) {
                                i = ViewIds.startGuideLine;
                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                                if (guideline2 != null) {
                                    i = ViewIds.topGuideLine;
                                    Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, i);
                                    if (guideline3 != null) {
                                        // The cast assumes the bound view is a ConstraintLayout;
                                        // any other root type fails here with a ClassCastException
                                        // rather than the missing-view error.
                                        return new AddOnOrderItemBinding((ConstraintLayout) view, textView, guideline, flexboxLayout, textView2, quantitySelectorView, touchEffectImageView, guideline2, guideline3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a lookup returned null. getResourceName turns the id in i
        // into its package:type/entry name, so the message names the first absent view instead of
        // a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
