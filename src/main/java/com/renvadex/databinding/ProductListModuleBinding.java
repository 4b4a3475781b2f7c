/*
 * Binds a list cell rooted in a PuiFrameLayout with eleven child views: a product image, rank,
 * title and price texts, a PriceView, options, benefits, rating, shipping-origin and tag views,
 * and a touch-effect ConstraintLayout. Both inflate overloads inflate one layout resource and
 * funnel into bind, which is also the entry point for a root inflated elsewhere. bind resolves
 * each child by id in a fixed order and leaves the labelled block on the first miss with that id
 * in hand. It reaches the constructor only when every lookup succeeded.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.OptionsView;
import com.renvadex.view.standard.PriceView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;

public final class ProductListModuleBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final BenefitsView benefitsView;

  @NonNull
  public final OptionsView optionsView;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TextView rank;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final ShippingOriginView shipping;

  /**
   * A plain TextView kept apart from priceView. Both are required, so the layout must carry each
   * under its own id.
   */
  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TouchEffectConstraintLayout touchEffectConstraintLayout;

  @NonNull
  public final TagViewGroup viewPromotions;

  public ProductListModuleBinding(@NonNull PuiFrameLayout rootView,
      @NonNull BenefitsView benefitsView, @NonNull OptionsView optionsView,
      @NonNull PriceView priceView, @NonNull ProductImageView productImage, @NonNull TextView rank,
      @NonNull RatingView ratingView, @NonNull ShippingOriginView shipping,
      @NonNull TextView textPrice, @NonNull TextView textTitle,
      @NonNull TouchEffectConstraintLayout touchEffectConstraintLayout,
      @NonNull TagViewGroup viewPromotions) {
    this.rootView = rootView;
    this.benefitsView = benefitsView;
    this.optionsView = optionsView;
    this.priceView = priceView;
    this.productImage = productImage;
    this.rank = rank;
    this.ratingView = ratingView;
    this.shipping = shipping;
    this.textPrice = textPrice;
    this.textTitle = textTitle;
    this.touchEffectConstraintLayout = touchEffectConstraintLayout;
    this.viewPromotions = viewPromotions;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes without parent-made layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens below, where a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind comes after any attach, so a failing bind leaves the root already added to the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the eleven required children is absent. A child present
   * under its id but of another type throws ClassCastException from its cast instead.
   */
  @NonNull
  public static ProductListModuleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: on a root lacking only shipping, the first six lookups succeed and id is set to
    // shipping. The seventh lookup returns null, and the break skips the last four checks.
    missingId: {
      // Ids use snake_case while fields use camelCase, so benefits_view feeds benefitsView and
      // text_price feeds textPrice.
      id = ViewIds.benefits_view;
      BenefitsView benefitsView = (BenefitsView) ViewBindings.findChildViewById(rootView, id);
      if (benefitsView == null) {
        break missingId;
      }

      id = ViewIds.options_view;
      OptionsView optionsView = (OptionsView) ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = ViewIds.price_view;
      PriceView priceView = (PriceView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      ProductImageView productImage = (ProductImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.rating_view;
      RatingView ratingView = (RatingView) ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.shipping;
      ShippingOriginView shipping = (ShippingOriginView) ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.text_price;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = ViewIds.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = ViewIds.touch_effect_constraint_layout;
      TouchEffectConstraintLayout touchEffectConstraintLayout = (TouchEffectConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (touchEffectConstraintLayout == null) {
        break missingId;
      }

      id = ViewIds.view_promotions;
      TagViewGroup viewPromotions = (TagViewGroup) ViewBindings.findChildViewById(rootView, id);
      if (viewPromotions == null) {
        break missingId;
      }

      // The root cast comes after all eleven children are found, so a missing child is reported
      // before a wrong root type is.
      return new ProductListModuleBinding((PuiFrameLayout) rootView, benefitsView, optionsView,
          priceView, productImage, rank, ratingView, shipping, textPrice, textTitle,
          touchEffectConstraintLayout, viewPromotions);
    }
    // The id is turned into its package:type/name form for the message of the
    // NullPointerException that is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    // A null from any lookup ends here, never at the constructor, so no field of a bound instance
    // is null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
