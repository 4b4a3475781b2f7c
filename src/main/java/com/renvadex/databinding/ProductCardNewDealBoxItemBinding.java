/*
 * Holds typed references to the views of one product card layout, so callers reach them without
 * repeated lookups. inflate builds the view tree from the layout resource and hands the root to
 * bind. bind finds each required child by id, wraps the included discount layout in its own
 * binding, and passes everything to the constructor. A missing child stops binding with a
 * NullPointerException that names the first missing id, so a returned instance has every field
 * set.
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
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.standard.SwatchView;

public final class ProductCardNewDealBoxItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BenefitsView benefits;

  @NonNull
  public final NewLineByItemView deliveryInfo;

  /**
   * This is not a view but a nested binding, built by MonthlyDiscountBinding.bind over the root of
   * the included discount layout. Its child views are reached through it.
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
  public final ShippingOriginView shipping;

  @NonNull
  public final SwatchView swatch;

  @NonNull
  public final TextView title;

  public ProductCardNewDealBoxItemBinding(@NonNull FrameLayout rootView,
      @NonNull BenefitsView benefits, @NonNull NewLineByItemView deliveryInfo,
      @NonNull MonthlyDiscountBinding layoutDiscount, @NonNull TextView price,
      @NonNull ProductImageView productImage, @NonNull TagViewGroup promotions,
      @NonNull RatingViewV2 reviews, @NonNull ShippingOriginView shipping,
      @NonNull SwatchView swatch, @NonNull TextView title) {
    this.rootView = rootView;
    this.benefits = benefits;
    this.deliveryInfo = deliveryInfo;
    this.layoutDiscount = layoutDiscount;
    this.price = price;
    this.productImage = productImage;
    this.promotions = promotions;
    this.reviews = reviews;
    this.shipping = shipping;
    this.swatch = swatch;
    this.title = title;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, the type that bind casts the root to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated against parent with attaching turned off, so the parent can supply
   * layout params without the view being added. The view is added by hand only when attachToParent
   * is true, which then needs a non-null parent or addView throws a NullPointerException.
   */
  public static ProductCardNewDealBoxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_productcard_new_deal_box_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before searching, so a null result breaks out with id still
   * holding the lookup that failed. Lookups run in field order and only the first absent view is
   * reported. findChildViewById searches below rootView, not rootView itself.
   */
  public static ProductCardNewDealBoxItemBinding bind(@NonNull View rootView) {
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
      // The included layout's root is first found as a plain View and then bound by its own class,
      // before price is checked.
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

      id = ViewIds.shipping;
      ShippingOriginView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = ViewIds.swatch;
      SwatchView swatch = ViewBindings.findChildViewById(rootView, id);
      if (swatch == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all ten children were found. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new ProductCardNewDealBoxItemBinding((FrameLayout) rootView, benefits, deliveryInfo,
          binding_layoutDiscount, price, productImage, promotions, reviews, shipping, swatch, title);
    }
    // Reached only through a break. For example, if reviews is absent, id still holds
    // ViewIds.reviews and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
