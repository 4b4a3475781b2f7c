/*
 * Binds an existing view whose root is a `ConstraintLayout` with two text children, the price and
 * the text, found by id. Only `bind` is offered, so the caller inflates the layout and passes its
 * root. The two text views are then held in final fields for direct updates.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class MaxDiscountBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView maxDiscountPrice;

  @NonNull
  public final TextView maxDiscountText;

  public MaxDiscountBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView maxDiscountPrice, @NonNull TextView maxDiscountText) {
    this.rootView = rootView;
    this.maxDiscountPrice = maxDiscountPrice;
    this.maxDiscountText = maxDiscountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxDiscountBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // maxDiscountPrice must be an `AppCompatTextView` or a subclass, since the found view is
      // cast to that type on assignment.
      id = com.renvadex.ViewIds.maxDiscountPrice;
      AppCompatTextView maxDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountPrice == null) {
        break missingId;
      }

      // Checked after the price, so when both ids are absent the exception names maxDiscountPrice.
      id = com.renvadex.ViewIds.maxDiscountText;
      TextView maxDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (maxDiscountText == null) {
        break missingId;
      }

      // Both children were found; the root must be a `ConstraintLayout` for this cast to succeed.
      return new MaxDiscountBinding3((ConstraintLayout) rootView, maxDiscountPrice, maxDiscountText);
    }
    // Reached when a required child view is missing
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
