/*
 * Binds a rental detail cell: a LinearLayout root containing an inner layout, a list container, an
 * image and a title. inflate builds the cell from pcell_cell_rental_detail, and bind resolves the
 * four children, returning a binding only if every one is present.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class RentalDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rentalDetailLayout;

  /**
   * A LinearLayout container, not an adapter view; this binding only exposes it.
   */
  @NonNull
  public final LinearLayout rentalDetailList;

  @NonNull
  public final ImageView rentalImageView;

  @NonNull
  public final TextView rentalTitleTextView;

  public RentalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rentalDetailLayout, @NonNull LinearLayout rentalDetailList,
      @NonNull ImageView rentalImageView, @NonNull TextView rentalTitleTextView) {
    this.rootView = rootView;
    this.rentalDetailLayout = rentalDetailLayout;
    this.rentalDetailList = rentalDetailList;
    this.rentalImageView = rentalImageView;
    this.rentalTitleTextView = rentalTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RentalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; getRoot() must then be added to a
    // container before the cell can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RentalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the cell's root, which bind below casts to
    // LinearLayout.
    View root = inflater.inflate(LayoutIds.pcell_cell_rental_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RentalDetailBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in declaration order; the first absent view ends the block with id
    // still holding its value.
    missingId: {
      id = ViewIds.rental_detail_layout;
      LinearLayout rentalDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (rentalDetailLayout == null) {
        break missingId;
      }

      id = ViewIds.rental_detail_list;
      LinearLayout rentalDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rentalDetailList == null) {
        break missingId;
      }

      id = ViewIds.rentalImageView;
      ImageView rentalImageView = ViewBindings.findChildViewById(rootView, id);
      if (rentalImageView == null) {
        break missingId;
      }

      id = ViewIds.rentalTitleTextView;
      TextView rentalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rentalTitleTextView == null) {
        break missingId;
      }

      return new RentalDetailBinding((LinearLayout) rootView, rentalDetailLayout, rentalDetailList,
          rentalImageView, rentalTitleTextView);
    }
    // Turns the numeric id into its resource name for the message, for example a name ending in
    // rentalImageView when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
