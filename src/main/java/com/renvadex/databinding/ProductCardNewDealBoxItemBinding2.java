/*
 * Wraps the inflated product card layout and keeps typed references to its eight required child
 * views, one of which is kept as a nested MonthlyDiscountBinding rather than as a plain view.
 * Either inflate builds the layout and passes its root to bind, or a caller hands an existing view
 * straight to bind. bind resolves every child by ID and throws on the first one that is absent, so
 * an instance it returns has no null fields, and getRoot returns the very view bind was given.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.NewLineByItemView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingViewV2;

public final class ProductCardNewDealBoxItemBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BenefitsView benefits;

  @NonNull
  public final NewLineByItemView deliveryInfo;

  /**
   * Holds the binding that MonthlyDiscountBinding.bind made from the layoutDiscount child, not the
   * child view itself.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  @NonNull
  public final TextView price;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final TagViewGroup promotions;

  @NonNull
  public final RatingViewV2 reviews;

  @NonNull
  public final TextView title;

  /**
   * Stores each argument without checks; the non-null promise holds for instances that come from
   * bind, which calls this only after every lookup has succeeded.
   */
  public ProductCardNewDealBoxItemBinding2(@NonNull FrameLayout rootView,
      @NonNull BenefitsView benefits, @NonNull NewLineByItemView deliveryInfo,
      @NonNull MonthlyDiscountBinding layoutDiscount, @NonNull TextView price,
      @NonNull ProductImageView productImage, @NonNull TagViewGroup promotions,
      @NonNull RatingViewV2 reviews, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.deliveryInfo = deliveryInfo;
    this.layoutDiscount = layoutDiscount;
    this.price = price;
    this.productImage = productImage;
    this.promotions = promotions;
    this.reviews = reviews;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardNewDealBoxItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for the root
    // from the parent's type while leaving the root unattached, and makes it return the new root;
    // attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_new_deal_box_item_om, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is invoked on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardNewDealBoxItemBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn and breaks out on the first missing one.
    int id;
    missingId: {
      id = ViewIds.benefits;
      BenefitsView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = ViewIds.deliveryInfo;
      NewLineByItemView deliveryInfo = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfo == null) {
        break missingId;
      }

      id = ViewIds.layoutDiscount;
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // This nested bind runs as soon as its view is found, before price through title are
      // checked, so it runs even when a later lookup breaks out.
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.promotions;
      TagViewGroup promotions = ViewBindings.findChildViewById(rootView, id);
      if (promotions == null) {
        break missingId;
      }

      id = ViewIds.reviews;
      RatingViewV2 reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given to bind is a FrameLayout.
      return new ProductCardNewDealBoxItemBinding2((FrameLayout) rootView, benefits, deliveryInfo,
          binding_layoutDiscount, price, productImage, promotions, reviews, title);
    }
    // Reached only through a break. The resource name of the missing ID goes into the message
    // of the NullPointerException that is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups follow a fixed order, so only the first absent ID is named; with both price and
    // title missing, the block breaks at price and the message reports price's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
