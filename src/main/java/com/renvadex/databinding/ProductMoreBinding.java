/*
 * Binds a small layout with a LinearLayout root and three required children, found in order by
 * bind: a touch-effect RelativeLayout, a GlideImageView and a RelativeLayout.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.view.GlideImageView;

public final class ProductMoreBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TouchEffectRelativeLayout more;

    @NonNull
    public final GlideImageView prdImg;

    @NonNull
    public final RelativeLayout prdLayout;

    public ProductMoreBinding(@NonNull LinearLayout linearLayout, @NonNull TouchEffectRelativeLayout view,
                               @NonNull GlideImageView imageView, @NonNull RelativeLayout view2) {
        this.rootView = linearLayout;
        this.more = view;
        this.prdImg = imageView;
        this.prdLayout = view2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each id is written to i before its lookup, so the throw at the end names the first child not
     * found. A found child of the wrong class throws ClassCastException instead.
     */
    public static ProductMoreBinding bind(@NonNull View view) {
        int i = ViewIds.more;
        TouchEffectRelativeLayout touchEffectRelativeLayout = (TouchEffectRelativeLayout) ViewBindings.findChildViewById(view, i);
        if (touchEffectRelativeLayout != null) {
            i = ViewIds.prd_img;
            GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
            if (glideImageView != null) {
                i = ViewIds.prd_layout;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                if (relativeLayout != null) {
                    // The root is cast to LinearLayout only after all three children are found.
                    return new ProductMoreBinding((LinearLayout) view, touchEffectRelativeLayout, glideImageView, relativeLayout);
                }
            }
        }
        // i holds the id of the child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
