/*
 * Wraps one best-pick review cell: a count label, a touchable image, a video player layout,
 * play-button views and an included review layout. inflate hands the inflated root to bind, which
 * resolves the children in a fixed order and throws with the first missing ID. The included layout
 * under ViewIds.bottom is itself bound through ReviewItemBinding2.bind, so this binding holds that
 * nested binding rather than its root view.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.product.view.ProductReviewVideoPlayerLayout;
import com.renvadex.toucheffect.TouchEffectGlideImageView;

public final class PcellBestpickItemBinding implements ViewBinding {
    /**
     * Nested binding for the included layout; its views are reached through this object.
     */
    @NonNull
    public final ReviewItemBinding2 bottom;
    @NonNull
    public final TextView count;
    @NonNull
    public final TouchEffectGlideImageView image;
    @NonNull
    public final ProductReviewVideoPlayerLayout movie;
    @NonNull
    public final View playBack;
    /**
     * A ConstraintLayout Group, so changing its visibility affects every view it references in the
     * layout.
     */
    @NonNull
    public final Group playBtn;
    @NonNull
    public final ImageView playImg;
    @NonNull
    public final FrameLayout rootView;

    public PcellBestpickItemBinding(@NonNull FrameLayout frameLayout, @NonNull ReviewItemBinding2 reviewItemBinding2, @NonNull TextView textView, @NonNull TouchEffectGlideImageView touchEffectGlideImageView, @NonNull ProductReviewVideoPlayerLayout productReviewVideoPlayerLayout, @NonNull View view, @NonNull Group group, @NonNull ImageView imageView) {
        this.rootView = frameLayout;
        this.bottom = reviewItemBinding2;
        this.count = textView;
        this.image = touchEffectGlideImageView;
        this.movie = productReviewVideoPlayerLayout;
        this.playBack = view;
        this.playBtn = group;
        this.playImg = imageView;
    }

    @NonNull
    public static PcellBestpickItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach; the caller adds the root itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PcellBestpickItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent supplies LayoutParams only. When z is true the view is added by hand, so
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.pcell_cell_bestpick_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PcellBestpickItemBinding bind(@NonNull View view) {
        int i = ViewIds.bottom;
        // Found as a plain View first, because the included layout's root is handed to its own
        // binding rather than stored.
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            // Runs before the remaining lookups, so anything ReviewItemBinding2.bind throws
            // surfaces before a missing count or image is reported.
            ReviewItemBinding2 bind = ReviewItemBinding2.bind(findChildViewById);
            // i moves on to the next ID only after the nested bind returns. The message below
            // therefore names the bottom ID only when that child itself is missing.
            i = ViewIds.count;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds.image;
                TouchEffectGlideImageView touchEffectGlideImageView = (TouchEffectGlideImageView) ViewBindings.findChildViewById(view, i);
                if (touchEffectGlideImageView != null) {
                    i = ViewIds.movie;
                    ProductReviewVideoPlayerLayout productReviewVideoPlayerLayout = (ProductReviewVideoPlayerLayout) ViewBindings.findChildViewById(view, i);
                    if (productReviewVideoPlayerLayout != null) {
                        i = ViewIds.play_back;
                        // play_back is not cast, so any view class is accepted for it.
                        View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById2 != null) {
                            i = ViewIds.play_btn;
                            Group group = (Group) ViewBindings.findChildViewById(view, i);
                            if (group != null) {
                                i = ViewIds.play_img;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    // The root is cast to FrameLayout only at this point, after
                                    // all seven lookups have passed.
                                    return new PcellBestpickItemBinding((FrameLayout) view, bind, textView, touchEffectGlideImageView, productReviewVideoPlayerLayout, findChildViewById2, group, imageView);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
