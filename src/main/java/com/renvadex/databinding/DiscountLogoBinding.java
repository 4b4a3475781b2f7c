/*
 * Gives typed access to a FrameLayout root and seven child views identified by ID. Callers inflate
 * the layout themselves and pass the root to bind. bind looks up each child in a fixed order and
 * constructs the binding, throwing if any child is absent. The root must be a FrameLayout or a
 * subclass of it, or the final cast fails.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.view.GlideImageView;
import com.renvadex.view.RoundedImageView;

public final class DiscountLogoBinding implements ViewBinding {

    /**
     * The view passed to bind; getRoot returns it typed as FrameLayout.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView discountRate;

    @NonNull
    public final View divider;

    @NonNull
    public final RoundedImageView image2;

    @NonNull
    public final GlideImageView logoImg;

    @NonNull
    public final LinearLayout logoImgLayout;

    @NonNull
    public final TextView title1;

    @NonNull
    public final LinearLayout titleLayout;

    public DiscountLogoBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView discountRate,
            @NonNull View divider,
            @NonNull RoundedImageView image2,
            @NonNull GlideImageView logoImg,
            @NonNull LinearLayout logoImgLayout,
            @NonNull TextView title1,
            @NonNull LinearLayout titleLayout
    ) {
        this.root = rootView;
        this.discountRate = discountRate;
        this.divider = divider;
        this.image2 = image2;
        this.logoImg = logoImg;
        this.logoImgLayout = logoImgLayout;
        this.title1 = title1;
        this.titleLayout = titleLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    // Throws a NullPointerException naming the first missing child view.
    public static DiscountLogoBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so the error path always knows which ID failed.
        int id;
        // break jumps past the return to the message-building lines that follow the block.
        missingId: {
            id = com.renvadex.ViewIds.discount_rate;
            // findChildViewById searches the descendants of rootView, never rootView itself, and
            // returns null when rootView is not a ViewGroup, which sends this first lookup
            // straight to the error path. A view of another class under this ID throws
            // ClassCastException.
            TextView discountRate = ViewBindings.findChildViewById(rootView, id);
            if (discountRate == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.image2;
            RoundedImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.logo_img;
            GlideImageView logoImg = ViewBindings.findChildViewById(rootView, id);
            if (logoImg == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.logo_img_layout;
            LinearLayout logoImgLayout = ViewBindings.findChildViewById(rootView, id);
            if (logoImgLayout == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = com.renvadex.ViewIds.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // Casting last means all seven children are checked before the root's type, so a
            // missing child wins over a wrong root class.
            return new DiscountLogoBinding((FrameLayout) rootView, discountRate, divider, image2,
                    logoImg, logoImgLayout, title1, titleLayout);
        }
        // Example: if discount_rate, divider and image2 are found but logo_img is not, id holds
        // logo_img, and the exception names its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
