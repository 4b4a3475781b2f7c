/*
 * Binds a benefits item layout: a ConstraintLayout root that holds two text views and a
 * GlideImageView. inflate creates the root detached, adds it to parent on request and passes it to
 * bind. bind looks up each child by id and fails with the resource name of the first one missing.
 * The root is exposed twice, as rootView and as contentLayout.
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

public final class BenefitsItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final TextView descriptionOne;

  @NonNull public final TextView descriptionTwo;

  @NonNull public final GlideImageView image;

  /**
   * Argument order differs from field order: contentLayout comes last, after image.
   */
  public BenefitsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionOne, @NonNull TextView descriptionTwo,
      @NonNull GlideImageView image, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.descriptionOne = descriptionOne;
    this.descriptionTwo = descriptionTwo;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root takes layout params from parent but is returned itself.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.view_benefits_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitsItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      // Children are checked in this order. id keeps the last one tried, so after a break it names
      // exactly the missing view.
      id = ViewIds.desc_00;
      TextView descriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOne == null) {
        break missingId;
      }

      id = ViewIds.desc_01;
      TextView descriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTwo == null) {
        break missingId;
      }

      id = ViewIds.image;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root doubles as the content layout. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all three children were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new BenefitsItemBinding((ConstraintLayout) rootView, descriptionOne,
          descriptionTwo, image, contentLayout);
    }
    // getResourceName turns the int id into a package:type/entry string, so the message carries a
    // readable name instead of a number. It throws Resources.NotFoundException for an id the
    // resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
