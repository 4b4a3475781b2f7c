/*
 * Binds a max-discount row of three text views (price, text and unit option) inside a
 * FlexboxLayout root. There is no inflate method, so a caller supplies an already inflated view to
 * bind. bind looks up the three children in order, casts the root, and throws a
 * NullPointerException naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.google.android.flexbox.FlexboxLayout;

public final class MaxDiscountBinding2 implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final TextView maxDiscountPrice;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final TextView maxDiscountUnitOpt;

  public MaxDiscountBinding2(@NonNull FlexboxLayout rootView,
      @NonNull TextView maxDiscountPrice, @NonNull TextView maxDiscountText,
      @NonNull TextView maxDiscountUnitOpt) {
    this.rootView = rootView;
    this.maxDiscountPrice = maxDiscountPrice;
    this.maxDiscountText = maxDiscountText;
    this.maxDiscountUnitOpt = maxDiscountUnitOpt;
  }

  @Override
  @NonNull
  public FlexboxLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory; rootView must already hold the three children, and it must be a
   * FlexboxLayout, otherwise the cast on the return throws ClassCastException after the lookups
   * succeed.
   */
  @NonNull
  public static MaxDiscountBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.maxDiscountPrice;
      TextView maxDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPrice == null) {
        // Leaves id at maxDiscountPrice so the thrown message names this view.
        break missingId;
      }

      id = ViewIds.maxDiscountText;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      id = ViewIds.maxDiscountUnitOpt;
      TextView maxDiscountUnitOpt = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountUnitOpt == null) {
        break missingId;
      }

      return new MaxDiscountBinding2((FlexboxLayout) rootView, maxDiscountPrice, maxDiscountText,
          maxDiscountUnitOpt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
