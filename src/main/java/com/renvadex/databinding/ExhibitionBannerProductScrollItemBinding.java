/*
 * Binds a product card item under a ConstraintLayout root holding a CardView, a GlideImageView,
 * name and price text, a RatingView, a TagViewGroup, a BenefitsView and a nested discount layout.
 * Only the three-argument inflate is present, and it passes the inflated root to bind. bind
 * resolves eight ids in a fixed order and wraps the layoutDiscount view in a
 * MonthlyDiscountBinding. It constructs the object only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the id that failed.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.RatingView;

public final class ExhibitionBannerProductScrollItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Filled from the id deliveryInfosContainer, so the layout names this view differently from the
   * field.
   */
  @NonNull
  public final BenefitsView deliveryInfos;

  /**
   * A nested binding rather than a view; its fields reach into the layout found under
   * layoutDiscount.
   */
  @NonNull
  public final MonthlyDiscountBinding layoutDiscount;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final GlideImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final RatingView ratingView;

  @NonNull
  public final TagViewGroup tagViewGroup;

  public ExhibitionBannerProductScrollItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull BenefitsView deliveryInfos,
      @NonNull MonthlyDiscountBinding layoutDiscount, @NonNull AppCompatTextView price,
      @NonNull GlideImageView productImage, @NonNull TextView productName,
      @NonNull RatingView ratingView, @NonNull TagViewGroup tagViewGroup) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.deliveryInfos = deliveryInfos;
    this.layoutDiscount = layoutDiscount;
    this.price = price;
    this.productImage = productImage;
    this.productName = productName;
    this.ratingView = ratingView;
    this.tagViewGroup = tagViewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExhibitionBannerProductScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the item's root for bind to cast to
    // ConstraintLayout. Attaching is separate and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_product_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExhibitionBannerProductScrollItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.deliveryInfosContainer;
      BenefitsView deliveryInfos = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfos == null) {
        break missingId;
      }

      id = ViewIds.layoutDiscount;
      // Typed as View because it serves only as the root handed to MonthlyDiscountBinding.bind.
      View layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }
      // Bound before price is looked up, so any exception thrown by the nested bind propagates
      // first and bypasses the missingId report.
      MonthlyDiscountBinding binding_layoutDiscount = MonthlyDiscountBinding.bind(layoutDiscount);

      id = ViewIds.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.productImage;
      GlideImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.ratingView;
      RatingView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = ViewIds.tagViewGroup;
      TagViewGroup tagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagViewGroup == null) {
        break missingId;
      }

      // Apart from the cast root, seven arguments are views found above and one is the nested
      // discount binding; the raw discount view is not kept.
      return new ExhibitionBannerProductScrollItemBinding((ConstraintLayout) rootView, cardView,
          deliveryInfos, binding_layoutDiscount, price, productImage, productName, ratingView,
          tagViewGroup);
    }
    // Throws a NullPointerException naming the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
