/*
 * Binds an image-type item layout whose root is a CardView holding an arrow ImageView, a
 * ConstraintLayout layer, two GlideImageViews and an EllipsizeNoneTextView. Only the parent-taking
 * inflate form is offered; it inflates and then calls bind. bind resolves the five ids in order
 * and creates the binding only when all are found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.text.EllipsizeNoneTextView;

public final class VerticalGateImageItemBinding implements ViewBinding {
  /**
   * Layout root and the value of getRoot; bind casts to CardView, so the layout's top element must
   * be one.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ConstraintLayout layer;

  @NonNull
  public final GlideImageView logoImage;

  @NonNull
  public final EllipsizeNoneTextView logoText;

  @NonNull
  public final GlideImageView rightImage;

  /**
   * Stores resolved views without checking them; bind performs the null checks.
   */
  public VerticalGateImageItemBinding(@NonNull CardView rootView, @NonNull ImageView arrowImage,
      @NonNull ConstraintLayout layer, @NonNull GlideImageView logoImage,
      @NonNull EllipsizeNoneTextView logoText, @NonNull GlideImageView rightImage) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.layer = layer;
    this.logoImage = logoImage;
    this.logoText = logoText;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent-free overload exists, so callers always choose the parent and whether to attach.
   */
  public static VerticalGateImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is vertical_gate_item_type_image. The parent shapes the card's layout
    // params, and the card is added to it below only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.vertical_gate_item_type_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VerticalGateImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Setting id before each lookup makes a break report the first missing view. If arrowImage and
    // layer are found but logoImage is not, the message names ViewIds.logoImage and logoText and
    // rightImage are never searched. A matching id on a view of another class throws
    // ClassCastException at the assignment.
    missingId: {
      id = ViewIds.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.layer;
      ConstraintLayout layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      GlideImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.logoText;
      EllipsizeNoneTextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = ViewIds.rightImage;
      GlideImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the cast throws ClassCastException if the root
      // is not a CardView.
      return new VerticalGateImageItemBinding((CardView) rootView, arrowImage, layer, logoImage,
          logoText, rightImage);
    }
    // Turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
