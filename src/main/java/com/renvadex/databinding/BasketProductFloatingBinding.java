/*
 * Wraps the inflated basket floating-product layout in typed fields, so callers reach its drawer
 * handle, guideline, image, link text and two titles without their own lookups. Both inflate
 * overloads end in bind, which resolves each child by ID in a fixed order and builds the binding
 * only when all six are found. The root FrameLayout is stored twice, as rootView and as container,
 * so both fields refer to the same view.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Binds the basket product floating layout. Any missing child makes bind throw a
 * NullPointerException.
 */
public final class BasketProductFloatingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ConstraintLayout drawerHandle;
    @NonNull
    public final Guideline guideLine;
    @NonNull
    public final GlideImageView image;
    @NonNull
    public final TextView linkText;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final TextView title1;
    @NonNull
    public final TextView title2;

    public BasketProductFloatingBinding(@NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guideline, @NonNull GlideImageView glideImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = frameLayout;
        this.container = frameLayout2;
        this.drawerHandle = constraintLayout;
        this.guideLine = guideline;
        this.image = glideImageView;
        this.linkText = textView;
        this.title1 = textView2;
        this.title2 = textView3;
    }

    @NonNull
    public static BasketProductFloatingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent and no attach, the root gets no LayoutParams from a parent until a caller
        // adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static BasketProductFloatingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing the parent with attachToRoot false lets the inflater build LayoutParams for that
        // parent without adding the view. Attaching is done by hand below, so a true z needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(LayoutIds.layout_basket_product_floating, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static BasketProductFloatingBinding bind(@NonNull View view) {
        // The cast runs before any child lookup, so a root of another type throws
        // ClassCastException even when a child is missing.
        FrameLayout frameLayout = (FrameLayout) view;
        // i is updated before each lookup so that, when a child is missing, it still holds that
        // child's ID for the exception message. For example, a missing guide_line leaves i at
        // ViewIds.guide_line.
        int i = ViewIds.drawer_handle;
        // A child found under the right ID but of another class throws ClassCastException here,
        // not the NullPointerException below.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = ViewIds.guide_line;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
            if (guideline != null) {
                i = ViewIds.img;
                GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
                if (glideImageView != null) {
                    i = ViewIds.linkText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.title1;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = ViewIds.title2;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                return new BasketProductFloatingBinding(frameLayout, frameLayout, constraintLayout, guideline, glideImageView, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed null check; getResourceName turns the ID left in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This is the same view as container.
        return this.rootView;
    }
}
