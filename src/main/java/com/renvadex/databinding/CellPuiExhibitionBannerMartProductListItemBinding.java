/*
 * Binds a mart product list item built on a ConstraintLayout: a product image in a card wrapper,
 * title, price and price-per-unit text, rating, delivery info, promotion tags, circle and
 * rectangle tags, a divider line, extra info text and a nested max-discount block. Both inflate
 * overloads reach bind, which resolves fourteen child ids one after another and builds the binding
 * only if each is present. The maxDiscountLayout child becomes a MaxDiscountBinding2 as soon as it
 * is found, so callers use the nested binding rather than the raw view. If any lookup fails, bind
 * throws with the resource name of the first absent id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.NewLineByItemView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class CellPuiExhibitionBannerMartProductListItemBinding implements ViewBinding {
    /**
     * Root of the item and what getRoot returns; bind requires the passed view to be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View circleTag;
    /**
     * Found independently of circleTag. bind does not check that it sits inside circleTag, only
     * that the id exists somewhere below the root.
     */
    @NonNull
    public final View circleTagInside;
    @NonNull
    public final NewLineByItemView deliveryInfo;
    @NonNull
    public final EllipsizeNoneTextView extraInfo;
    @NonNull
    public final View line;
    /**
     * Holds a nested binding built from the view with id maxDiscountLayout. Its own children are
     * resolved by MaxDiscountBinding2.bind, not by this class.
     */
    @NonNull
    public final MaxDiscountBinding2 maxDiscountLayout;
    @NonNull
    public final TextView pricePerUnit;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final ProductImageView productImage;
    /**
     * Looked up by its own id, separate from productImage. A layout where the image is not inside
     * this card still binds, as long as both ids exist below the root.
     */
    @NonNull
    public final CardView productWrapper;
    @NonNull
    public final RatingViewV2 ratingView;
    @NonNull
    public final LinearLayout rectTag;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TagViewGroup viewPromotions;

    public CellPuiExhibitionBannerMartProductListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View circleTag, @NonNull View circleTagInside, @NonNull NewLineByItemView deliveryInfo, @NonNull EllipsizeNoneTextView extraInfo, @NonNull View line, @NonNull MaxDiscountBinding2 maxDiscountLayout, @NonNull TextView pricePerUnit, @NonNull TextView priceView, @NonNull ProductImageView productImage, @NonNull CardView productWrapper, @NonNull RatingViewV2 ratingView, @NonNull LinearLayout rectTag, @NonNull TextView textTitle, @NonNull TagViewGroup viewPromotions) {
        this.rootView = rootView;
        this.circleTag = circleTag;
        this.circleTagInside = circleTagInside;
        this.deliveryInfo = deliveryInfo;
        this.extraInfo = extraInfo;
        this.line = line;
        this.maxDiscountLayout = maxDiscountLayout;
        this.pricePerUnit = pricePerUnit;
        this.priceView = priceView;
        this.productImage = productImage;
        this.productWrapper = productWrapper;
        this.ratingView = ratingView;
        this.rectTag = rectTag;
        this.textTitle = textTitle;
        this.viewPromotions = viewPromotions;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPuiExhibitionBannerMartProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach; the root then has no layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPuiExhibitionBannerMartProductListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here whatever the flag says, so the returned view is the item root
        // that bind needs. When the flag is true, parent must be non-null.
        View root = inflater.inflate(R.layout.cell_pui_exhibition_banner_mart_product_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPuiExhibitionBannerMartProductListItemBinding bind(@NonNull View rootView) {
        int id;
        // The fourteen lookups run in field order, and the first null breaks out with id holding
        // that lookup's id. For example, if price_view is absent, circle_tag through pricePerUnit
        // succeed and MaxDiscountBinding2 has already been built, and the thrown message names
        // price_view.
        missingId:
        {
            id = R.id.circle_tag;
            View circleTag = ViewBindings.findChildViewById(rootView, id);
            if (circleTag == null) {
                break missingId;
            }

            id = R.id.circle_tag_inside;
            View circleTagInside = ViewBindings.findChildViewById(rootView, id);
            if (circleTagInside == null) {
                break missingId;
            }

            id = R.id.deliveryInfo;
            NewLineByItemView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
            if (deliveryInfo == null) {
                break missingId;
            }

            id = R.id.extra_info;
            EllipsizeNoneTextView extraInfo = ViewBindings.findChildViewById(rootView, id);
            if (extraInfo == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.maxDiscountLayout;
            View maxDiscountLayout = ViewBindings.findChildViewById(rootView, id);
            if (maxDiscountLayout == null) {
                break missingId;
            }
            // Runs only after the null check, so it never receives null. Any exception it raises
            // propagates as is, rather than through the missing-id message.
            MaxDiscountBinding2 binding_maxDiscountLayout = MaxDiscountBinding2.bind(maxDiscountLayout);

            id = R.id.pricePerUnit;
            TextView pricePerUnit = ViewBindings.findChildViewById(rootView, id);
            if (pricePerUnit == null) {
                break missingId;
            }

            id = R.id.price_view;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.product_image;
            ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.productWrapper;
            CardView productWrapper = ViewBindings.findChildViewById(rootView, id);
            if (productWrapper == null) {
                break missingId;
            }

            id = R.id.rating_view;
            RatingViewV2 ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = R.id.rect_tag;
            LinearLayout rectTag = ViewBindings.findChildViewById(rootView, id);
            if (rectTag == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.view_promotions;
            TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
            if (viewPromotions == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Several parameters share
            // the type View or TextView (circleTag, circleTagInside and line; pricePerUnit,
            // priceView and textTitle), so a swap among them would still compile.
            return new CellPuiExhibitionBannerMartProductListItemBinding((ConstraintLayout) rootView, circleTag, circleTagInside, deliveryInfo, extraInfo, line, binding_maxDiscountLayout, pricePerUnit, priceView, productImage, productWrapper, ratingView, rectTag, textTitle, viewPromotions);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
