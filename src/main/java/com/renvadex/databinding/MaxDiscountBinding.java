/*
 * Binds three TextViews under a FlexboxLayout root into one object. There is no inflate method, so
 * an instance comes from bind on an existing view or from the public constructor.
 * ProductScrollMartBasicItemBinding uses bind this way for its nested maxDiscountLayout. bind
 * searches the children in a fixed order and stops at the first one that is absent.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.google.android.flexbox.FlexboxLayout;

public final class MaxDiscountBinding implements ViewBinding {
  @NonNull
  public final FlexboxLayout rootView;

  @NonNull
  public final TextView maxDiscountPrice;

  @NonNull
  public final TextView maxDiscountText;

  @NonNull
  public final TextView maxDiscountUnitOpt;

  public MaxDiscountBinding(@NonNull FlexboxLayout rootView, @NonNull TextView maxDiscountPrice,
      @NonNull TextView maxDiscountText, @NonNull TextView maxDiscountUnitOpt) {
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

  public static MaxDiscountBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed. With
    // maxDiscountPrice present and maxDiscountText missing, the message names maxDiscountText, and
    // maxDiscountUnitOpt is never searched.
    missingId: {
      id = ViewIds.maxDiscountPrice;
      TextView maxDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPrice == null) {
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

      // The cast assumes the root is a FlexboxLayout; any other root type throws
      // ClassCastException here, even after all three children were found.
      return new MaxDiscountBinding((FlexboxLayout) rootView, maxDiscountPrice, maxDiscountText,
          maxDiscountUnitOpt);
    }
    // bind throws a NullPointerException rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
