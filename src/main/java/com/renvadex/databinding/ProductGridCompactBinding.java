/*
 * Wraps one product grid cell layout. inflateWithParent inflates the layout resource, optionally
 * attaches it to a parent, and passes the root to bind. bind looks up fourteen required children
 * by id in a fixed order, casts the root to PuiFrameLayout and stores each view in a final public
 * field. If any child is missing, no binding is made and a NullPointerException names that view's
 * resource. Once built, an instance only hands out these references and keeps no other state.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.RankBadgeView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.CompactPriceView;
import com.renvadex.view.standard.NewLineByItemView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.standard.SwatchView;
import com.google.android.material.card.MaterialCardView;

/**
 * Every field is final and set once by the constructor, so an instance always points at the same
 * views. Callers change the views themselves, not the binding.
 */
public final class ProductGridCompactBinding implements ViewBinding {
    @NonNull
    public final PuiFrameLayout rootView;

    @NonNull
    public final ImageButton buttonFavorites;

    @NonNull
    public final NewLineByItemView deliveryInfo;

    /**
     * Shares the MaterialCardView type with swatchCard; only the id chosen in bind decides which
     * card lands in which field.
     */
    @NonNull
    public final MaterialCardView productImageCard;

    @NonNull
    public final ConstraintLayout productLayout;

    @NonNull
    public final RankBadgeView rankBadge;

    @NonNull
    public final MaterialCardView swatchCard;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final BenefitsView viewBenefits;

    @NonNull
    public final CompactPriceView viewPrice;

    @NonNull
    public final ProductImageView viewProductImage;

    @NonNull
    public final TagViewGroup viewPromotions;

    @NonNull
    public final RatingViewV2 viewRating;

    @NonNull
    public final ShippingOriginView viewShipping;

    @NonNull
    public final SwatchView viewSwatch;

    /**
     * Stores the references without checking them; the NonNull annotations are not enforced at
     * runtime, so bind is the path that guarantees every field is filled.
     */
    public ProductGridCompactBinding(@NonNull PuiFrameLayout rootView,
                                      @NonNull ImageButton buttonFavorites,
                                      @NonNull NewLineByItemView deliveryInfo,
                                      @NonNull MaterialCardView productImageCard,
                                      @NonNull ConstraintLayout productLayout,
                                      @NonNull RankBadgeView rankBadge,
                                      @NonNull MaterialCardView swatchCard,
                                      @NonNull TextView textTitle,
                                      @NonNull BenefitsView viewBenefits,
                                      @NonNull CompactPriceView viewPrice,
                                      @NonNull ProductImageView viewProductImage,
                                      @NonNull TagViewGroup viewPromotions,
                                      @NonNull RatingViewV2 viewRating,
                                      @NonNull ShippingOriginView viewShipping,
                                      @NonNull SwatchView viewSwatch) {
        this.rootView = rootView;
        this.buttonFavorites = buttonFavorites;
        this.deliveryInfo = deliveryInfo;
        this.productImageCard = productImageCard;
        this.productLayout = productLayout;
        this.rankBadge = rankBadge;
        this.swatchCard = swatchCard;
        this.textTitle = textTitle;
        this.viewBenefits = viewBenefits;
        this.viewPrice = viewPrice;
        this.viewProductImage = viewProductImage;
        this.viewPromotions = viewPromotions;
        this.viewRating = viewRating;
        this.viewShipping = viewShipping;
        this.viewSwatch = viewSwatch;
    }

    /**
     * Narrows the return type from View to PuiFrameLayout, so callers get the frame layout without
     * casting.
     */
    @Override
    @NonNull
    public PuiFrameLayout getRoot() {
        return rootView;
    }

	/**
	 * Inflates the {@link ProductGridCompactBinding} tree. The provided template
	 * layout resource view is used as the root of the inflated hierarchy. This root
	 * view must include the following, or binding will fail:
	 * <ul>
	 * <li>ImageButton &#064;id/button_favorites
	 * <li>NewLineByItemView &#064;id/deliveryInfo
	 * <li>MaterialCardView &#064;id/productImageCard
	 * <li>ConstraintLayout &#064;id/productLayout
	 * <li>RankBadgeView &#064;id/rank_badge
	 * <li>MaterialCardView &#064;id/swatchCard
	 * <li>TextView &#064;id/text_title
	 * <li>BenefitsView &#064;id/view_benefits
	 * <li>CompactPriceView &#064;id/view_price
	 * <li>ProductImageView &#064;id/view_product_image
	 * <li>TagViewGroup &#064;id/view_promotions
	 * <li>RatingViewV2 &#064;id/view_rating
	 * <li>ShippingOriginView &#064;id/view_shipping
	 * <li>SwatchView &#064;id/view_swatch
	 * </ul>
	 */
    @NonNull
	public static ProductGridCompactBinding inflate(@NonNull LayoutInflater inflater) {
		// Passing a null parent means the root gets no LayoutParams from a parent and is not
		// attached anywhere.
		return inflateWithParent(inflater, null, false);
    }

	/**
	 * Inflates a new view hierarchy from the specified parent. @see {@link #inflate(LayoutInflater)}
	 * @param inflater The LayoutInflater object that can be used to inflate the layout.
	 * @param parent Optional view to be the parent of the generated hierarchy.
	 * @param attachToParent Whether to attach the inflated hierarchy to the parent.
	 * 		If false, parent is only used to create the correct subclass of LayoutParams for the root view in the XML.
	 * @return A new instance of the binding wrapper class.
	 */
    @NonNull
	public static ProductGridCompactBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, because LayoutInflater would otherwise
        // return the parent instead of the layout root. Attaching by hand below keeps root as the
        // inflated cell that bind expects. The parent is still used to build LayoutParams.
        View root = inflater.inflate(LayoutIds.cell_pui_product_grid_compact, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing child throws even though the root has already
        // been added to the parent.
        return bind(root);
    }

	/**
	 * Returns a new instance of binding class, bound to the specified root view.
	 * @param rootView View hierarchy corresponding to the binding wrapper layout.
	 * @return A new instance of the binding wrapper class.
	 */
    @NonNull
	public static ProductGridCompactBinding bind(@NonNull View rootView) {
		// Holds the id of the lookup in progress. When a lookup fails, it still names the view
		// that was not found, and the message after the block is built from it.
		int id;
        // A labelled block is used in place of early returns. Any failed lookup breaks out to the
        // shared error path below, and only full success reaches the return inside.
        missingId:
        {
			id = ViewIds.button_favorites;
            // findChildViewById searches the root's descendants by id and returns null when
            // nothing matches. Because its result type is inferred from this assignment, a view
            // with the right id but the wrong class fails with a ClassCastException rather than a
            // null.
            ImageButton buttonFavorites = ViewBindings.findChildViewById(rootView, id);
            if (buttonFavorites == null) {
               break missingId;
            }

			// Lookups run in the same order as the fields. If both deliveryInfo and rank_badge
			// were missing, the deliveryInfo check would break first, so the message would name
			// only that resource.
			id = ViewIds.deliveryInfo;
            NewLineByItemView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
            if (deliveryInfo == null) {
               break missingId;
            }

			id = ViewIds.productImageCard;
            MaterialCardView productImageCard = ViewBindings.findChildViewById(rootView, id);
            if (productImageCard == null) {
               break missingId;
            }

			id = ViewIds.productLayout;
            ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
            if (productLayout == null) {
               break missingId;
            }

			id = ViewIds.rank_badge;
            RankBadgeView rankBadge = ViewBindings.findChildViewById(rootView, id);
            if (rankBadge == null) {
               break missingId;
            }

			id = ViewIds.swatchCard;
            MaterialCardView swatchCard = ViewBindings.findChildViewById(rootView, id);
            if (swatchCard == null) {
               break missingId;
            }

			id = ViewIds.text_title;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
               break missingId;
            }

			id = ViewIds.view_benefits;
            BenefitsView viewBenefits = ViewBindings.findChildViewById(rootView, id);
            if (viewBenefits == null) {
               break missingId;
            }

			id = ViewIds.view_price;
            CompactPriceView viewPrice = ViewBindings.findChildViewById(rootView, id);
            if (viewPrice == null) {
               break missingId;
            }

			id = ViewIds.view_product_image;
            ProductImageView viewProductImage = ViewBindings.findChildViewById(rootView, id);
            if (viewProductImage == null) {
               break missingId;
            }

			id = ViewIds.view_promotions;
            TagViewGroup viewPromotions = ViewBindings.findChildViewById(rootView, id);
            if (viewPromotions == null) {
               break missingId;
            }

			id = ViewIds.view_rating;
            RatingViewV2 viewRating = ViewBindings.findChildViewById(rootView, id);
            if (viewRating == null) {
               break missingId;
            }

			id = ViewIds.view_shipping;
            ShippingOriginView viewShipping = ViewBindings.findChildViewById(rootView, id);
            if (viewShipping == null) {
               break missingId;
            }

			id = ViewIds.view_swatch;
            SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
            if (viewSwatch == null) {
               break missingId;
            }

            // The cast requires the layout's top-level view to be a PuiFrameLayout. Any other root
            // type throws a ClassCastException even when every child is present.
            return new ProductGridCompactBinding((PuiFrameLayout )rootView, buttonFavorites, deliveryInfo,
                    productImageCard, productLayout, rankBadge, swatchCard, textTitle, viewBenefits,
                    viewPrice, viewProductImage, viewPromotions, viewRating, viewShipping, viewSwatch);
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name for the message, and it can itself throw if the id does not belong to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
		// The method never returns a partly filled binding. It either builds one with all fourteen
		// views or throws here.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
