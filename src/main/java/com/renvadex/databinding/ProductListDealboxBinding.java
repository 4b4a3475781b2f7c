/*
 * Binds the views of the cell_pui_productlist_dealbox layout, whose root is a PuiFrameLayout, into
 * final fields, so callers read references instead of repeating lookups. inflate creates the tree
 * from that layout, attaches it to a parent if asked, and passes it to bind; bind can also be
 * called directly on a tree inflated another way. bind checks each required id in a fixed order
 * and leaves at the first absent one, throwing with that id's resource name. Otherwise it builds
 * the binding with the root cast to PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.BenefitsView;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.standard.RatingView;
import com.renvadex.view.standard.ShippingOriginView;
import com.renvadex.view.standard.SwatchView;

public final class ProductListDealboxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TextView dealTitle;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final LinearLayout discountTextLayout;

  @NonNull
  public final FrameLayout frameTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final FrameLayout product;

  @NonNull
  public final ConstraintLayout productLayout;

  @NonNull
  public final TextView specialText;

  @NonNull
  public final LinearLayout specialTextLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final BenefitsView viewBenefits;

  @NonNull
  public final ProductImageView viewProductImage;

  @NonNull
  public final TagViewGroup viewPromotions;

  @NonNull
  public final RatingView viewRating;

  @NonNull
  public final ShippingOriginView viewShipping;

  @NonNull
  public final SwatchView viewSwatch;

  /**
   * Every parameter except rootView is a child that bind found under the root; the constructor
   * copies them as given without checking them.
   */
  public ProductListDealboxBinding(@NonNull PuiFrameLayout rootView, @NonNull TextView dealTitle,
      @NonNull FrameLayout discountLayout, @NonNull TextView discountText,
      @NonNull LinearLayout discountTextLayout, @NonNull FrameLayout frameTitle,
      @NonNull TextView price, @NonNull LinearLayout priceLayout, @NonNull TextView priceWon,
      @NonNull TextView priceWonTilt, @NonNull FrameLayout product,
      @NonNull ConstraintLayout productLayout, @NonNull TextView specialText,
      @NonNull LinearLayout specialTextLayout, @NonNull TextView textTitle,
      @NonNull BenefitsView viewBenefits, @NonNull ProductImageView viewProductImage,
      @NonNull TagViewGroup viewPromotions, @NonNull RatingView viewRating,
      @NonNull ShippingOriginView viewShipping, @NonNull SwatchView viewSwatch) {
    this.rootView = rootView;
    this.dealTitle = dealTitle;
    this.discountLayout = discountLayout;
    this.discountText = discountText;
    this.discountTextLayout = discountTextLayout;
    this.frameTitle = frameTitle;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.product = product;
    this.productLayout = productLayout;
    this.specialText = specialText;
    this.specialTextLayout = specialTextLayout;
    this.textTitle = textTitle;
    this.viewBenefits = viewBenefits;
    this.viewProductImage = viewProductImage;
    this.viewPromotions = viewPromotions;
    this.viewRating = viewRating;
    this.viewShipping = viewShipping;
    this.viewSwatch = viewSwatch;
  }

  /**
   * Narrows ViewBinding's View return type to PuiFrameLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the new tree is detached, with no LayoutParams from a
   * container, until a caller adds it somewhere.
   */
  @NonNull
  public static ProductListDealboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListDealboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams for the root here; attachToRoot is false, so
    // the returned view is the layout's root.
    View root = inflater.inflate(LayoutIds.cell_pui_productlist_dealbox, parent, false);
    // parent.addView runs before bind, so if bind then throws for an absent id, the new tree is
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tree must already contain every id below, and its root must be a PuiFrameLayout for the
   * final cast. A view found under the right id but of another class fails its assignment with
   * ClassCastException.
   */
  @NonNull
  public static ProductListDealboxBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that could not be found.
    int id;
    // Any break jumps past the constructor call to the error report after this block.
    missingId: {
      id = ViewIds.deal_title;
      TextView dealTitle = ViewBindings.findChildViewById(rootView, id);
      if (dealTitle == null) {
        break missingId;
      }

      id = ViewIds.discount_layout;
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_text_layout;
      LinearLayout discountTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountTextLayout == null) {
        break missingId;
      }

      id = ViewIds.frame_title;
      FrameLayout frameTitle = ViewBindings.findChildViewById(rootView, id);
      if (frameTitle == null) {
        break missingId;
      }

      // ViewIds.price is also read by ProductCardBadgeBinding; which view it resolves to depends
      // only on the rootView passed in, because the lookup searches beneath it.
      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = ViewIds.priceWon;
      TextView priceWon = ViewBindings.findChildViewById(rootView, id);
      if (priceWon == null) {
        break missingId;
      }

      id = ViewIds.priceWonTilt;
      TextView priceWonTilt = ViewBindings.findChildViewById(rootView, id);
      if (priceWonTilt == null) {
        break missingId;
      }

      id = ViewIds.product;
      FrameLayout product = ViewBindings.findChildViewById(rootView, id);
      if (product == null) {
        break missingId;
      }

      id = ViewIds.productLayout;
      ConstraintLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.special_text;
      TextView specialText = ViewBindings.findChildViewById(rootView, id);
      if (specialText == null) {
        break missingId;
      }

      id = ViewIds.special_text_layout;
      LinearLayout specialTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTextLayout == null) {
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
      RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      id = ViewIds.view_shipping;
      ShippingOriginView viewShipping = ViewBindings.findChildViewById(rootView, id);
      if (viewShipping == null) {
        break missingId;
      }

      // Last check before construction; passing it means all required ids were found.
      id = ViewIds.view_swatch;
      SwatchView viewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwatch == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. Many slots are TextView (dealTitle,
      // discountText, price, priceWon, priceWonTilt, specialText, textTitle), so a swapped
      // argument would still compile and wire a view to the wrong field.
      return new ProductListDealboxBinding((PuiFrameLayout) rootView, dealTitle, discountLayout,
          discountText, discountTextLayout, frameTitle, price, priceLayout, priceWon, priceWonTilt,
          product, productLayout, specialText, specialTextLayout, textTitle, viewBenefits,
          viewProductImage, viewPromotions, viewRating, viewShipping, viewSwatch);
    }
    // Report the first view that could not be found
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if discount_text and view_rating are both absent, id still holds
    // ViewIds.discount_text when the block is left. The message reports that id alone, and the
    // lookups from discount_text_layout onward never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
