/*
 * Binds a list cell whose root is a PuiFrameLayout holding two LinearLayouts, a touch-effect
 * LinearLayout and two TextViews. inflate builds the view from its layout, may add it to a parent,
 * and then hands it to bind. bind finds the five children in order and throws at the first one
 * that is missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class ProductListBestOutletBinding implements ViewBinding {

    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final LinearLayout displayView;

    @NonNull
    public final LinearLayout hiddenView;

    @NonNull
    public final TouchEffectLinearLayout showMore;

    @NonNull
    public final TextView showMoreText;

    @NonNull
    public final TextView title1;

    /**
     * Takes the root first, then the five children in the order bind finds them. The two
     * LinearLayout and the two TextView arguments can be swapped without a compile error.
     */
    public ProductListBestOutletBinding(@NonNull PuiFrameLayout puiFrameLayout, @NonNull LinearLayout linearLayout,
                                         @NonNull LinearLayout linearLayout2, @NonNull TouchEffectLinearLayout touchEffectLinearLayout,
                                         @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = puiFrameLayout;
        this.displayView = linearLayout;
        this.hiddenView = linearLayout2;
        this.showMore = touchEffectLinearLayout;
        this.showMoreText = textView;
        this.title1 = textView2;
    }

    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Throws NullPointerException at the first missing child, with i holding its id for
     * the message.
     */
    public static ProductListBestOutletBinding bind(@NonNull View view) {
        int i = ViewIds.displayView;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds.hiddenView;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 != null) {
                i = ViewIds.showMore;
                TouchEffectLinearLayout touchEffectLinearLayout = (TouchEffectLinearLayout) ViewBindings.findChildViewById(view, i);
                if (touchEffectLinearLayout != null) {
                    i = ViewIds.showMoreText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.title1;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The root cast comes last, after all five children are found. A root
                            // that is not a PuiFrameLayout throws ClassCastException here.
                            return new ProductListBestOutletBinding((PuiFrameLayout) view, linearLayout, linearLayout2, touchEffectLinearLayout, textView, textView2);
                        }
                    }
                }
            }
        }
        // i holds the id of the child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Pass null and false to inflate without a parent. z true with a null viewGroup throws
     * NullPointerException at addView. An exception from bind arrives after the view may already
     * have been added to viewGroup.
     */
    public static ProductListBestOutletBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_productlist_best_outlet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
