/*
 * Builds a holder of typed references for one scroll-box product cell, either from an existing
 * view (bind) or by inflating its layout (inflate, which ends in bind). bind checks thirteen
 * required ids in a fixed order and remembers the current one so a failure can name it. It then
 * passes the results to the constructor by position. The root FrameLayout is stored twice, as
 * rootView and as root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.CompactPriceView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.standard.SwatchView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the scroll-box product cell. It is built only by bind, which yields either a
 * complete binding or a thrown NullPointerException.
 */
public final class ProductScrollBoxBinding2 implements ViewBinding {

    /**
     * The view passed to bind and returned by getRoot. root holds the same object.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Not a child lookup: bind passes the root FrameLayout here as well.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Found under the id barrier2. A ConstraintLayout Barrier draws nothing and positions itself
     * against the views it references.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final BenefitsView benefits;

    /**
     * A plain View, so bind applies no cast, and a view of any class with the id margin_area is
     * accepted.
     */
    @NonNull
    public final View marginArea;

    @NonNull
    public final OptionsView optionView;

    @NonNull
    public final ProductImageView productImage;

    @NonNull
    public final MaterialCardView productImageCard;

    @NonNull
    public final TagViewGroup promotions;

    @NonNull
    public final RankBadgeView rankBadgeView;

    @NonNull
    public final RatingViewV2 rating;

    @NonNull
    public final ShippingOriginView shipping;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final CompactPriceView viewPrice;

    @NonNull
    public final SwatchView viewSwatch;

    /**
     * Parameter order differs from field order. The root comes first and again sixth, as
     * frameLayout2, between the OptionsView and the ProductImageView. Arguments are stored as
     * given, without null checks.
     */
    public ProductScrollBoxBinding2(@NonNull FrameLayout frameLayout, @NonNull Barrier barrier,
                                     @NonNull BenefitsView benefitsView, @NonNull View view,
                                     @NonNull OptionsView optionsView, @NonNull FrameLayout frameLayout2, @NonNull ProductImageView productImageView,
                                     @NonNull MaterialCardView materialCardView, @NonNull TagViewGroup tagViewGroup,
                                     @NonNull RankBadgeView rankBadgeView, @NonNull RatingViewV2 ratingViewV2, @NonNull ShippingOriginView shippingOriginView,
                                     @NonNull TextView textView, @NonNull CompactPriceView compactPriceView, @NonNull SwatchView swatchView) {
        this.rootView = frameLayout;
        this.root = frameLayout2;
        this.barrier = barrier;
        this.benefits = benefitsView;
        this.marginArea = view;
        this.optionView = optionsView;
        this.productImage = productImageView;
        this.productImageCard = materialCardView;
        this.promotions = tagViewGroup;
        this.rankBadgeView = rankBadgeView;
        this.rating = ratingViewV2;
        this.shipping = shippingOriginView;
        this.textTitle = textView;
        this.viewPrice = compactPriceView;
        this.viewSwatch = swatchView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks the children in order and stops at the first missing one. i then keeps that id for
     * the message of the NullPointerException the method throws.
     */
    public static ProductScrollBoxBinding2 bind(@NonNull View view) {
        // The id stored in i before each lookup is the one reported if that lookup returns null.
        int i = ViewIds.barrier2;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
        if (barrier != null) {
            i = ViewIds.benefits;
            BenefitsView benefitsView = (BenefitsView) ViewBindings.findChildViewById(view, i);
            if (benefitsView != null) {
                i = ViewIds.margin_area;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = ViewIds.optionView;
                    OptionsView optionsView = (OptionsView) ViewBindings.findChildViewById(view, i);
                    if (optionsView != null) {
                        // The root is cast after the first four children are found. A root of the
                        // wrong class throws ClassCastException only when barrier2, benefits,
                        // margin_area and optionView all exist, and a missing one of those is
                        // reported first.
                        FrameLayout frameLayout = (FrameLayout) view;
                        i = ViewIds.product_image;
                        ProductImageView productImageView = (ProductImageView) ViewBindings.findChildViewById(view, i);
                        if (productImageView != null) {
                            i = ViewIds.productImageCard;
                            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, i);
                            if (materialCardView != null) {
                                i = ViewIds.promotions;
                                TagViewGroup tagViewGroup = (TagViewGroup) ViewBindings.findChildViewById(view, i);
                                if (tagViewGroup != null) {
                                    i = ViewIds.rankBadgeView;
                                    RankBadgeView rankBadgeView = (RankBadgeView) ViewBindings.findChildViewById(view, i);
                                    if (rankBadgeView != null) {
                                        i = ViewIds.rating;
                                        RatingViewV2 ratingViewV2 = (RatingViewV2) ViewBindings.findChildViewById(view, i);
                                        if (ratingViewV2 != null) {
                                            i = ViewIds.shipping;
                                            ShippingOriginView shippingOriginView = (ShippingOriginView) ViewBindings.findChildViewById(view, i);
                                            if (shippingOriginView != null) {
                                                i = ViewIds.text_title;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView != null) {
                                                    i = ViewIds.view_price;
                                                    CompactPriceView compactPriceView = (CompactPriceView) ViewBindings.findChildViewById(view, i);
                                                    if (compactPriceView != null) {
                                                        i = ViewIds.view_swatch;
                                                        SwatchView swatchView = (SwatchView) ViewBindings.findChildViewById(view, i);
                                                        if (swatchView != null) {
                                                            // frameLayout appears as both the first and the
                                                            // sixth argument, so rootView and root refer to the
                                                            // same view.
                                                            return new ProductScrollBoxBinding2(frameLayout, barrier, benefitsView, findChildViewById, optionsView, frameLayout, productImageView, materialCardView, tagViewGroup, rankBadgeView, ratingViewV2, shippingOriginView, textView, compactPriceView, swatchView);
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
        // For example, if the first ten children exist but view_price does not, i is
        // ViewIds.view_price and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attachToRoot false so viewGroup supplies layout params, then adds the view
     * only when z is true. z true with a null viewGroup throws NullPointerException.
     * An exception from bind is passed straight on to the caller.
     */
    public static ProductScrollBoxBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.cell_pui_product_scroll_box_product, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
