/*
 * Wraps a ConstraintLayout item holding two text views and an image, giving typed references to
 * them. inflate builds the layout and passes its root to bind. bind looks up each child by id and
 * either returns a binding or throws, naming the first id it could not find.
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
import com.renvadex.view.GlideImageView;

public final class BenefitsItemNarrowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionFirst;

  @NonNull
  public final TextView descriptionSecond;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final ConstraintLayout container;

  /**
   * When built through bind, container and rootView are the same object.
   */
  public BenefitsItemNarrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionFirst, @NonNull TextView descriptionSecond,
      @NonNull GlideImageView image, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.descriptionFirst = descriptionFirst;
    this.descriptionSecond = descriptionSecond;
    this.image = image;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsItemNarrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view, so the
    // returned view is the layout's own root; the add is done separately below.
    View root = inflater.inflate(LayoutIds.view_benefits_item_narrow, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BenefitsItemNarrowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out leaves id at the first missing child;
    // e.g. if desc_00 is found and desc_01 is not, the message names desc_01.
    missingId: {
      id = ViewIds.desc_00;
      TextView descriptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (descriptionFirst == null) {
        break missingId;
      }

      id = ViewIds.desc_01;
      TextView descriptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSecond == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root itself serves as container; the cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new BenefitsItemNarrowBinding((ConstraintLayout) rootView, descriptionFirst,
          descriptionSecond, image, container);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
