/*
 * Binds the phone search product cell, exposing its price and title texts under a ConstraintLayout
 * root. The one-argument inflate forwards with no parent and no attaching. The three-argument form
 * inflates, adds the root to parent only when asked, and calls bind, which requires stgItemPrice
 * and then stgItemTitle.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class SearchPhoneProductStgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView stgItemPrice;

  @NonNull
  public final TextView stgItemTitle;

  public SearchPhoneProductStgBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stgItemPrice, @NonNull TextView stgItemTitle) {
    this.rootView = rootView;
    this.stgItemPrice = stgItemPrice;
    this.stgItemTitle = stgItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPhoneProductStgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own XML layout parameters are dropped, so the caller must
    // supply them when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPhoneProductStgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the cell root, so bind gets the ConstraintLayout it
    // casts; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_search_phone_product_stg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPhoneProductStgBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // If stgItemPrice is absent the block exits at once, so stgItemTitle is never looked up and
    // the message names stgItemPrice.
    missingId: {
      id = ViewIds.stgItemPrice;
      TextView stgItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (stgItemPrice == null) {
        break missingId;
      }

      id = ViewIds.stgItemTitle;
      TextView stgItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (stgItemTitle == null) {
        break missingId;
      }

      return new SearchPhoneProductStgBinding((ConstraintLayout) rootView, stgItemPrice,
          stgItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
