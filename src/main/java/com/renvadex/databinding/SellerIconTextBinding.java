/*
 * Binds an already inflated view holding a seller icon and two text views; there is no inflate
 * method, so the tree must be built elsewhere and passed in. bind finds icon_text, seller_icon and
 * seller_name in that order under a ConstraintLayout root. It returns them, or throws a
 * NullPointerException naming the first one missing.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class SellerIconTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final GlideImageView sellerIcon;

  @NonNull
  public final TextView sellerName;

  /**
   * Only stores the references; bind is the path that checks each one exists.
   */
  public SellerIconTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView iconText,
      @NonNull GlideImageView sellerIcon, @NonNull TextView sellerName) {
    this.rootView = rootView;
    this.iconText = iconText;
    this.sellerIcon = sellerIcon;
    this.sellerName = sellerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerIconTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.icon_text;
      // Searched first, so when several children are missing, icon_text is the one reported.
      TextView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = ViewIds.seller_icon;
      GlideImageView sellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (sellerIcon == null) {
        break missingId;
      }

      id = ViewIds.seller_name;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      // The cast runs after all three lookups, and another root type throws ClassCastException.
      return new SellerIconTextBinding((ConstraintLayout) rootView, iconText, sellerIcon,
          sellerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
