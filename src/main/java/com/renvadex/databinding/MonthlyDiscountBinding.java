/*
 * Gives typed access to a monthly discount block: three images, a LinearLayout and two text views
 * under a ConstraintLayout root. No inflate method exists here, so callers pass an already built
 * view tree to bind, which resolves the children and calls the constructor.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class MonthlyDiscountBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageDown;

  public final ImageView imageInfo;

  public final ImageView imageInfoSpare;

  public final LinearLayout layoutDiscount;

  public final TextView textDiscount;

  public final TextView textMonthly;

  public MonthlyDiscountBinding(ConstraintLayout rootView, ImageView imageDown,
      ImageView imageInfo, ImageView imageInfoSpare, LinearLayout layoutDiscount,
      TextView textDiscount, TextView textMonthly) {
    // Stores the arguments as given; calling the constructor directly skips bind's lookups, so
    // null views would be kept without complaint.
    this.rootView = rootView;
    this.imageDown = imageDown;
    this.imageInfo = imageInfo;
    this.imageInfoSpare = imageInfoSpare;
    this.layoutDiscount = layoutDiscount;
    this.textDiscount = textDiscount;
    this.textMonthly = textMonthly;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All six children are required and are checked in field order. The first missing ID is reported
   * by a NullPointerException. A root that is not a ConstraintLayout throws ClassCastException
   * only at construction, after every child was found.
   */
  public static MonthlyDiscountBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup; e.g. with imageDown and imageInfo found but imageInfoSpare
      // missing, the break leaves id at ViewIds.imageInfoSpare, and the message names it.
      id = ViewIds.imageDown;
      // The typed assignment casts the found view, so a view of another class under imageDown
      // throws ClassCastException rather than the missing-view exception.
      ImageView imageDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDown == null) {
        break missingId;
      }

      id = ViewIds.imageInfo;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
        break missingId;
      }

      id = ViewIds.imageInfoSpare;
      ImageView imageInfoSpare = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoSpare == null) {
        break missingId;
      }

      id = ViewIds.layoutDiscount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = ViewIds.textDiscount;
      TextView textDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textDiscount == null) {
        break missingId;
      }

      id = ViewIds.textMonthly;
      TextView textMonthly = ViewBindings.findChildViewById(rootView, id);
      if (textMonthly == null) {
        break missingId;
      }

      return new MonthlyDiscountBinding((ConstraintLayout) rootView, imageDown, imageInfo,
          imageInfoSpare, layoutDiscount, textDiscount, textMonthly);
    }
    // Reached only by a break; getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
