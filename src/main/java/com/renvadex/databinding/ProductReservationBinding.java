/*
 * Gives typed access to the two text views of the product_reservation layout, which sit beneath a
 * FrameLayout root. The inflate overloads create the layout and pass its root to bind, which finds
 * both views and builds the binding, or throws naming the first id it could not find.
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

import com.renvadex.R;

/**
 * Holds the views of layout product_reservation, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class ProductReservationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView planSelectionText;

  @NonNull
  public final TextView stockScheduleText;

  private ProductReservationBinding(@NonNull FrameLayout rootView, @NonNull TextView
      planSelectionText, @NonNull TextView stockScheduleText) {
    this.rootView = rootView;
    this.planSelectionText = planSelectionText;
    this.stockScheduleText = stockScheduleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while attaching false lets the root take layout params from that parent.
    // Attaching, when asked for, happens separately just below.
    View root = inflater.inflate(R.layout.product_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProductReservationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when both views are missing only planSelectionText is
    // reported.
    missingId: {
      id = R.id.planSelectionText;
      TextView planSelectionText = ViewBindings.findChildViewById(rootView, id);
      if (planSelectionText == null) {
        break missingId;
      }

      id = R.id.stockScheduleText;
      TextView stockScheduleText = ViewBindings.findChildViewById(rootView, id);
      if (stockScheduleText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so both text views have been found.
      return new ProductReservationBinding((FrameLayout) rootView, planSelectionText,
          stockScheduleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
