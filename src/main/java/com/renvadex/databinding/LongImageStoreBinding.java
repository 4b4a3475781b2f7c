/*
 * Binds a product grid cell layout with a long image to its eight child views and a PuiFrameLayout
 * root. Only the three-argument inflate is offered, so callers always pass a parent argument,
 * which may be null when attachToParent is false. bind checks each id in field order and builds
 * the holder only when all eight are present. Otherwise it throws on the first missing one.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

/**
 * Instances are built only with every field filled when created through bind; the fields are final
 * and never reassigned.
 */
public final class LongImageStoreBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final ImageView brandNameRightArrow;

  @NonNull
  public final TouchEffectConstraintLayout brandTouchView;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TouchEffectConstraintLayout productTouchView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBrandName;

  public LongImageStoreBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ImageView brandNameRightArrow,
      @NonNull TouchEffectConstraintLayout brandTouchView, @NonNull TextView finalPrice,
      @NonNull GlideSoldOutAdultImageView prdImg,
      @NonNull TouchEffectConstraintLayout productTouchView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView title,
      @NonNull TextView tvBrandName) {
    this.rootView = rootView;
    this.brandNameRightArrow = brandNameRightArrow;
    this.brandTouchView = brandTouchView;
    this.finalPrice = finalPrice;
    this.prdImg = prdImg;
    this.productTouchView = productTouchView;
    this.rootLayout = rootLayout;
    this.title = title;
    this.tvBrandName = tvBrandName;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    // Gives back the PuiFrameLayout root passed to the constructor.
    return rootView;
  }

  @NonNull
  public static LongImageStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the cell's root itself, while a non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_longimg_store, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongImageStoreBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block knows which view was missing.
    int id;
    missingId: {
      // Example: if brand_touch_view and title are both missing, the exception names
      // brand_touch_view, checked second, and title, checked seventh, is never queried.
      id = ViewIds.brand_name_right_arrow;
      ImageView brandNameRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (brandNameRightArrow == null) {
        break missingId;
      }

      id = ViewIds.brand_touch_view;
      // brandTouchView and productTouchView share the TouchEffectConstraintLayout type but come
      // from different ids.
      TouchEffectConstraintLayout brandTouchView = ViewBindings.findChildViewById(rootView, id);
      if (brandTouchView == null) {
        break missingId;
      }

      id = ViewIds.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      // The assignment casts to GlideSoldOutAdultImageView, so a different view type under prd_img
      // throws ClassCastException here.
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.product_touch_view;
      TouchEffectConstraintLayout productTouchView = ViewBindings.findChildViewById(rootView, id);
      if (productTouchView == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.tv_brand_name;
      TextView tvBrandName = ViewBindings.findChildViewById(rootView, id);
      if (tvBrandName == null) {
        break missingId;
      }

      // Runs only after all eight views are found; the root must be a PuiFrameLayout or the cast
      // throws ClassCastException.
      return new LongImageStoreBinding((PuiFrameLayout) rootView, brandNameRightArrow, brandTouchView,
          finalPrice, prdImg, productTouchView, rootLayout, title, tvBrandName);
    }
    // Reached only by a break. The first missing id's resource name goes into the
    // NullPointerException that is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
