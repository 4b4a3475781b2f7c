/*
 * Binds an already inflated ConstraintLayout that holds two image views and two text views. Only
 * bind is offered, so the caller supplies a view built elsewhere. bind returns a binding only when
 * imageDown, imageInfo, textDiscount and textMonthly are all found.
 */
package com.renvadex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.ViewIds;

public final class ImageInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout, so bind needs a root of that class or it
   * throws ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ImageView imageDown;

  public final ImageView imageInfo;

  public final TextView textDiscount;

  public final TextView textMonthly;

  public ImageInfoBinding(ConstraintLayout rootView, ImageView imageDown,
      ImageView imageInfo, TextView textDiscount, TextView textMonthly) {
    this.rootView = rootView;
    this.imageDown = imageDown;
    this.imageInfo = imageInfo;
    this.textDiscount = textDiscount;
    this.textMonthly = textMonthly;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageInfoBinding bind(View rootView) {
    int id;
    // The first missing view ends the search. id is set before each lookup so the message names
    // that view in the NullPointerException that is thrown.
    missingId: {
      id = ViewIds.imageDown;
      ImageView imageDown = ViewBindings.findChildViewById(rootView, id);
      if (imageDown == null) {
        break missingId;
      }

      id = ViewIds.imageInfo;
      ImageView imageInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageInfo == null) {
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

      // All four lookups succeeded by this point, so every field of the binding is non-null.
      return new ImageInfoBinding((ConstraintLayout) rootView, imageDown, imageInfo, textDiscount,
          textMonthly);
    }
    // Turns the id left by the failed lookup into its resource name; e.g. if only textMonthly is
    // absent, the message ends with textMonthly's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
