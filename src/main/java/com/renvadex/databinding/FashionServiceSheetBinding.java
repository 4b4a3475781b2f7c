/*
 * Holds typed references to the views of a sheet layout whose root is a ConstraintLayout. inflate
 * builds the layout detached, can add it to the parent itself, and hands the root to bind. bind
 * looks up four required children and stops with an exception at the first one that is absent. The
 * root itself also serves as the container field.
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
import com.renvadex.view.ExtendGlideImageView;

public final class FashionServiceSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View alphaView;

  @NonNull
  public final ExtendGlideImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ExtendGlideImageView titleImage;

  public FashionServiceSheetBinding(@NonNull ConstraintLayout rootView, @NonNull View alphaView,
      @NonNull ExtendGlideImageView imageView, @NonNull ConstraintLayout container,
      @NonNull TextView titleText, @NonNull ExtendGlideImageView titleImage) {
    this.rootView = rootView;
    this.alphaView = alphaView;
    this.imageView = imageView;
    this.container = container;
    this.titleText = titleText;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FashionServiceSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewholder_fashion_service_sheet, parent, false);
    // Inflating with attach set to false and adding afterwards means bind receives the layout's
    // own root rather than the parent. A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FashionServiceSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Storing id before each lookup is what lets the code after the block report the correct view.
    missingId: {
      id = ViewIds.alpha;
      View alphaView = ViewBindings.findChildViewById(rootView, id);
      if (alphaView == null) {
        break missingId;
      }

      id = ViewIds.image;
      ExtendGlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The container is the root itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the title lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.title_image;
      ExtendGlideImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      return new FashionServiceSheetBinding((ConstraintLayout) rootView, alphaView, imageView,
          container, titleText, titleImage);
    }
    // getResourceName turns the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
