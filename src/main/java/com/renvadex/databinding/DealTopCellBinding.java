/*
 * Exposes the icon and three text views of the deal-top cell as fields resolved once from a
 * FrameLayout root. inflate creates the tree from pcell_cell_deal_top, optionally adds it to a
 * parent, then delegates to bind. bind checks the four children in the order icon, left time, sub
 * text, title and throws a NullPointerException naming the first missing id. The object only keeps
 * these references.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class DealTopCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView leftTimeText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView titleText;

  public DealTopCellBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull TextView leftTimeText, @NonNull TextView subText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftTimeText = leftTimeText;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealTopCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealTopCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout parameters apply, but attaching is left to the explicit
    // addView.
    View root = inflater.inflate(LayoutIds.pcell_cell_deal_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealTopCellBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named.
    int id;
    // A null from any lookup jumps past the return to the error path; id at that point still names
    // the view that was not found.
    missingId: {
      id = ViewIds.iconImageView;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.leftTimeTextView;
      TextView leftTimeText = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeText == null) {
        break missingId;
      }

      id = ViewIds.subTextView;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = ViewIds.titleTextView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a FrameLayout.
      return new DealTopCellBinding((FrameLayout) rootView, icon, leftTimeText, subText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
