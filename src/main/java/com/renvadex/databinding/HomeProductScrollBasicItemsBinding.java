/*
 * Wraps an inflated cell_pui_home_product_scroll_basic_items layout in a holder with typed
 * references to its FrameLayout root and nine children. inflate creates the view and always routes
 * it through bind, and bind is also the entry point for a view inflated elsewhere. bind resolves
 * the nine children one after another and builds the holder only when all are present; otherwise
 * it throws an exception naming the first absent id.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideSoldOutAdultImageView;

public final class HomeProductScrollBasicItemsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout moreLayout;

  @NonNull
  public final GlideSoldOutAdultImageView prdImg;

  @NonNull
  public final TouchEffectLinearLayout prdLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceWon;

  @NonNull
  public final TextView priceWonTilt;

  @NonNull
  public final TextView text;

  @NonNull
  public final FrameLayout thumbnailLayout;

  @NonNull
  public final TextView title;

  public HomeProductScrollBasicItemsBinding(@NonNull FrameLayout rootView,
      @NonNull TouchEffectLinearLayout moreLayout,
      @NonNull GlideSoldOutAdultImageView prdImg, @NonNull TouchEffectLinearLayout prdLayout,
      @NonNull TextView price, @NonNull TextView priceWon, @NonNull TextView priceWonTilt,
      @NonNull TextView text, @NonNull FrameLayout thumbnailLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.moreLayout = moreLayout;
    this.prdImg = prdImg;
    this.prdLayout = prdLayout;
    this.price = price;
    this.priceWon = priceWon;
    this.priceWonTilt = priceWonTilt;
    this.text = text;
    this.thumbnailLayout = thumbnailLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeProductScrollBasicItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root's layout attributes no parent to build params
    // from, so callers that add the view to a list or container supply them there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeProductScrollBasicItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create matching layout params while
    // leaving the actual attach to the addView call below; a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(LayoutIds.cell_pui_home_product_scroll_basic_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeProductScrollBasicItemsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // The labeled block is a shared exit: every lookup that returns null breaks here with id
    // holding that child's identifier. For example, if priceWon is absent, id is ViewIds.priceWon
    // and the lookups for priceWonTilt, text, thumbnail_layout and title never run.
    missingId: {
      id = ViewIds.moreLayout;
      TouchEffectLinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideSoldOutAdultImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.prdLayout;
      TouchEffectLinearLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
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

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.thumbnail_layout;
      FrameLayout thumbnailLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All nine children are non-null here, matching the @NonNull fields; the root cast to
      // FrameLayout is the last check and throws ClassCastException for any other root type.
      return new HomeProductScrollBasicItemsBinding((FrameLayout) rootView, moreLayout, prdImg,
          prdLayout, price, priceWon, priceWonTilt, text, thumbnailLayout, title);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
