/*
 * Inflates a layout with a ConstraintLayout root and resolves two required descendants, a tail
 * image and a text view, into final fields. Only the three-argument inflate exists, and it always
 * finishes in bind. bind returns a binding when both views exist and otherwise throws, naming the
 * first one absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ViewProductCouponTooltipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView tailImage;

  public final TextView textView;

  public ViewProductCouponTooltipBinding(ConstraintLayout rootView,
      ImageView tailImage, TextView textView) {
    this.rootView = rootView;
    this.tailImage = tailImage;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewProductCouponTooltipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root itself is returned. It is added to parent only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_product_coupon_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewProductCouponTooltipBinding bind(View rootView) {
    int id;
    // id is set before each search, so a break keeps the ID of the missing view. The tail image is
    // checked first, so it is the one reported if both are missing.
    missingId: {
      id = ViewIds.tailImageView;
      ImageView tailImage = ViewBindings.findChildViewById(rootView, id);
      if (tailImage == null) {
        break missingId;
      }

      id = ViewIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ViewProductCouponTooltipBinding((ConstraintLayout) rootView, tailImage, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
