/*
 * Wraps an already inflated product info view in a holder of typed child references, created only
 * through bind. bind looks up sixteen required children one by one, each guarded by a null check.
 * It records the id it is about to look up, so a failure can name it in the exception. The root
 * must be a TouchEffectConstraintLayout, and it is cast only when the constructor call is made.
 * All fields are final and set once.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

/**
 * Instances come from bind, applied to a view tree the caller has already inflated.
 */
public final class ProductInfoBinding3 implements ViewBinding {

    /**
     * The view passed to bind, cast to TouchEffectConstraintLayout. getRoot returns it.
     */
    @NonNull
    public final TouchEffectConstraintLayout rootView;

    @NonNull
    public final ImageView img19;

    /**
     * Cast to LottieAnimationView in bind. The binding only stores it and never starts or stops an
     * animation.
     */
    @NonNull
    public final LottieAnimationView likeView;

    /**
     * A ConstraintLayout Group, which draws nothing itself. Changing its visibility changes the
     * visibility of the views whose ids it references.
     */
    @NonNull
    public final Group maxDiscountArea;

    @NonNull
    public final TextView maxDiscountPrice;

    @NonNull
    public final TextView maxDiscountPriceUnitText;

    @NonNull
    public final TextView maxDiscountText;

    @NonNull
    public final TextView productBenefit;

    @NonNull
    public final TextView productDiscountRate;

    @NonNull
    public final GlideImageView productImage;

    @NonNull
    public final TextView productPrice;

    @NonNull
    public final TextView productPriceUnitText;

    @NonNull
    public final TextView productTitle;

    @NonNull
    public final TextView reviewCount;

    @NonNull
    public final ImageView reviewStar;

    /**
     * The second Group, found under review_view. It follows the same rules as maxDiscountArea.
     */
    @NonNull
    public final Group reviewView;

    @NonNull
    public final ImageView soldoutImg;

    /**
     * Assigns the arguments by position. Nine of them are TextView and three are ImageView, so a
     * reordered call still compiles but binds the wrong views. The call in bind lists them in
     * field order, with the root first.
     */
    public ProductInfoBinding3(@NonNull TouchEffectConstraintLayout touchEffectConstraintLayout,
                                @NonNull ImageView imageView, @NonNull LottieAnimationView lottieAnimationView,
                                @NonNull Group group, @NonNull TextView textView, @NonNull TextView textView2,
                                @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
                                @NonNull GlideImageView glideImageView, @NonNull TextView textView6, @NonNull TextView textView7,
                                @NonNull TextView textView8, @NonNull TextView textView9, @NonNull ImageView imageView2,
                                @NonNull Group group2, @NonNull ImageView imageView3) {
        this.rootView = touchEffectConstraintLayout;
        this.img19 = imageView;
        this.likeView = lottieAnimationView;
        this.maxDiscountArea = group;
        this.maxDiscountPrice = textView;
        this.maxDiscountPriceUnitText = textView2;
        this.maxDiscountText = textView3;
        this.productBenefit = textView4;
        this.productDiscountRate = textView5;
        this.productImage = glideImageView;
        this.productPrice = textView6;
        this.productPriceUnitText = textView7;
        this.productTitle = textView8;
        this.reviewCount = textView9;
        this.reviewStar = imageView2;
        this.reviewView = group2;
        this.soldoutImg = imageView3;
    }

    /**
     * Narrows ViewBinding's View return type to the concrete root type.
     */
    @Override
    @NonNull
    public TouchEffectConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks the 16 children in order and throws NullPointerException at the first missing one,
     * with i holding its id. A child of the wrong class throws ClassCastException.
     */
    public static ProductInfoBinding3 bind(@NonNull View view) {
        // img19 is checked first. If it is missing, control goes straight to the throw with i
        // still equal to ViewIds.img19.
        int i = ViewIds.img19;
        // The cast is applied to the lookup result before the null test. A null result passes the
        // cast, while a found view of another class throws ClassCastException.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.like_view;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
            if (lottieAnimationView != null) {
                i = ViewIds.max_discount_area;
                // max_discount_area is a ConstraintLayout Group, yet it is required like any other
                // child. A layout without it makes bind throw NullPointerException.
                Group group = (Group) ViewBindings.findChildViewById(view, i);
                if (group != null) {
                    i = ViewIds.max_discount_price;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = ViewIds.max_discount_price_unit_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = ViewIds.max_discount_text;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = ViewIds.product_benefit;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView4 != null) {
                                    i = ViewIds.product_discount_rate;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView5 != null) {
                                        i = ViewIds.product_image;
                                        // product_image must be a GlideImageView or a subclass, or
                                        // the cast fails before its null check.
                                        GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(view, i);
                                        if (glideImageView != null) {
                                            i = ViewIds.product_price;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView6 != null) {
                                                i = ViewIds.product_price_unit_text;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView7 != null) {
                                                    i = ViewIds.product_title;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView8 != null) {
                                                        i = ViewIds.review_count;
                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView9 != null) {
                                                            i = ViewIds.review_star;
                                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (imageView2 != null) {
                                                                i = ViewIds.review_view;
                                                                // review_view is required in the same way as
                                                                // max_discount_area, and a missing one throws
                                                                // NullPointerException.
                                                                Group group2 = (Group) ViewBindings.findChildViewById(view, i);
                                                                if (group2 != null) {
                                                                    i = ViewIds.soldout_img;
                                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                    if (imageView3 != null) {
                                                                        // The root is cast only here, after all sixteen
                                                                        // children were found. A missing child is therefore
                                                                        // reported as NullPointerException even if the root
                                                                        // also has the wrong class.
                                                                        return new ProductInfoBinding3(
                                                                                (TouchEffectConstraintLayout) view,
                                                                                imageView,
                                                                                lottieAnimationView,
                                                                                group,
                                                                                textView,
                                                                                textView2,
                                                                                textView3,
                                                                                textView4,
                                                                                textView5,
                                                                                glideImageView,
                                                                                textView6,
                                                                                textView7,
                                                                                textView8,
                                                                                textView9,
                                                                                imageView2,
                                                                                group2,
                                                                                imageView3);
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
        }
        // i holds the id of the child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        // For example, if every child up to review_count is found but review_star is not, i equals
        // ViewIds.review_star and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
