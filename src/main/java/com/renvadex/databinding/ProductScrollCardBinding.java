/*
 * Binds the cell_pui_productscroll_card layout: a PuiFrameLayout root holding a product frame, a
 * thumbnail frame, an image, a sold-out LinearLayout, a title and a touch-effect "more" row.
 * inflate creates the tree and bind resolves the six children in a fixed order. bind returns a
 * binding only when all six are present. Otherwise it throws a NullPointerException naming the
 * first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ProductScrollCardBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final FrameLayout productLayout;

  @NonNull
  public final LinearLayout soldOutView;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView title1;

  /**
   * Stores references only. Nothing here sets text, images or visibility, so all view state is
   * left to callers.
   */
  public ProductScrollCardBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectLinearLayout moreLayout, @NonNull GlideImageView prdImg,
      @NonNull FrameLayout productLayout, @NonNull LinearLayout soldOutView,
      @NonNull FrameLayout thumbnailLayout, @NonNull TextView title1) {
    this.rootView = rootView;
    this.moreLayout = moreLayout;
    this.prdImg = prdImg;
    this.productLayout = productLayout;
    this.soldOutView = soldOutView;
    this.thumbnailLayout = thumbnailLayout;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate is offered. attachToParent true with a null parent fails at
   * addView. With false, the view comes back detached, carrying layout params built from parent.
   */
  @NonNull
  public static ProductScrollCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_productscroll_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollCardBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Views are searched beneath rootView but never in rootView itself, so the root can never
      // satisfy any of these ids.
      id = R.id.more_layout;
      TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = R.id.product_layout;
      FrameLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = R.id.sold_out_view;
      LinearLayout soldOutView = ViewBindings.findChildViewById(rootView, id);
      if (soldOutView == null) {
        break missingId;
      }

      id = R.id.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // The cast requires the root to be a PuiFrameLayout. Any other root type throws
      // ClassCastException, but only after every lookup has passed.
      return new ProductScrollCardBinding((PuiFrameLayout) rootView, moreLayout, prdImg,
          productLayout, soldOutView, thumbnailLayout, title1);
    }
    // If more_layout and title1 were both missing, the first check would already break out with id
    // set to more_layout. Only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
