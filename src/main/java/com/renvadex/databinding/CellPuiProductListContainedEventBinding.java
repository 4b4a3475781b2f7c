/*
 * Wraps a cell whose root is a PuiFrameLayout and exposes thirteen typed children plus the root
 * itself under two fields. The three-argument inflate creates the view and passes it to bind. bind
 * checks each required child in a fixed order and breaks to a shared error path on the first one
 * absent. Only when all are found does bind cast the root and construct the holder, so a binding
 * returned by bind holds no null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.TagViewGroup;
import com.renvadex.view.standard.ProductImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;
import com.renvadex.view.text.MultiLineEllipsizeNoneTextView;

/**
 * Each field is final and assigned once by the constructor; bind is the factory that checks the
 * children before construction.
 */
public final class CellPuiProductListContainedEventBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final TouchEffectConstraintLayout contentRoot;

  @NonNull
  public final TextView discountRate;

  @NonNull
  public final View edgeBottomRoundView;

  @NonNull
  public final View edgeTopRoundView;

  @NonNull
  public final EllipsizeNoneTextView extraText;

  @NonNull
  public final CardView imageContainer;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final LinearLayout priceRow;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProductImageView productImage;

  @NonNull
  public final MultiLineEllipsizeNoneTextView productName;

  @NonNull
  public final TagViewGroup promotionFlags;

  /**
   * Holds the same PuiFrameLayout instance as rootView, set from the same root in bind.
   */
  @NonNull
  public final PuiFrameLayout rootView_;

  public CellPuiProductListContainedEventBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout bgLayout, @NonNull TouchEffectConstraintLayout contentRoot,
      @NonNull TextView discountRate, @NonNull View edgeBottomRoundView,
      @NonNull View edgeTopRoundView, @NonNull EllipsizeNoneTextView extraText,
      @NonNull CardView imageContainer, @NonNull TextView maxDiscountText,
      @NonNull LinearLayout priceRow, @NonNull TextView priceText,
      @NonNull ProductImageView productImage, @NonNull MultiLineEllipsizeNoneTextView productName,
      @NonNull TagViewGroup promotionFlags, @NonNull PuiFrameLayout rootView_) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.contentRoot = contentRoot;
    this.discountRate = discountRate;
    this.edgeBottomRoundView = edgeBottomRoundView;
    this.edgeTopRoundView = edgeTopRoundView;
    this.extraText = extraText;
    this.imageContainer = imageContainer;
    this.maxDiscountText = maxDiscountText;
    this.priceRow = priceRow;
    this.priceText = priceText;
    this.productImage = productImage;
    this.productName = productName;
    this.promotionFlags = promotionFlags;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiProductListContainedEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout parameters but never attaches. The optional addView
    // below does that and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_contained_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiProductListContainedEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so the shared error path below reports the child whose
    // lookup failed. Lookups follow field order, from bgLayout through promotionFlags.
    missingId: {
      id = ViewIds.bgLayout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = ViewIds.contentRoot;
      TouchEffectConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = ViewIds.discountRate;
      TextView discountRate = ViewBindings.findChildViewById(rootView, id);
      if (discountRate == null) {
        break missingId;
      }

      id = ViewIds.edgeBottomRoundView;
      // The two edge views are fetched as plain View, so any view class under these ids is
      // accepted.
      View edgeBottomRoundView = ViewBindings.findChildViewById(rootView, id);
      if (edgeBottomRoundView == null) {
        break missingId;
      }

      id = ViewIds.edgeTopRoundView;
      View edgeTopRoundView = ViewBindings.findChildViewById(rootView, id);
      if (edgeTopRoundView == null) {
        break missingId;
      }

      id = ViewIds.extraText;
      EllipsizeNoneTextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = ViewIds.imageContainer;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountText;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = ViewIds.priceRow;
      LinearLayout priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The field productImage maps to the id product_image; every other child here shares its
      // field's spelling.
      id = ViewIds.product_image;
      ProductImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.productName;
      MultiLineEllipsizeNoneTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = ViewIds.promotionFlags;
      TagViewGroup promotionFlags = ViewBindings.findChildViewById(rootView, id);
      if (promotionFlags == null) {
        break missingId;
      }

      // rootView_ is taken from the same root as the first constructor argument, so both fields
      // refer to one object. The cast happens only after all thirteen lookups have passed.
      PuiFrameLayout rootView_ = (PuiFrameLayout) rootView;

      return new CellPuiProductListContainedEventBinding((PuiFrameLayout) rootView, bgLayout,
          contentRoot, discountRate, edgeBottomRoundView, edgeTopRoundView, extraText,
          imageContainer, maxDiscountText, priceRow, priceText, productImage, productName,
          promotionFlags, rootView_);
    }
    // Reached only via break; getResourceName turns the failing id into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
