/*
 * Gives typed access to the vertical metadata picker layout: a ConstraintLayout root with an arrow
 * image, a TouchEffectConstraintLayout picker container, picker and title text views, a red-dot
 * image and a title ConstraintLayout. Unlike the horizontal picker binding, the picker text here
 * is a plain TextView, and there is no guideline or subtitle. inflate builds
 * LayoutIds.layout_metadata_picker_vertical and passes the root to bind. bind finds the six
 * children in a fixed order, and any miss ends in an exception instead of a binding.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.review.toucheffect.TouchEffectConstraintLayout;

public final class MetadataPickerVerticalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView metadataPickerArrowImageView;

  /**
   * Declared as TouchEffectConstraintLayout, so the view found under this id must be of that type;
   * findChildViewById returns it as the declared type, and a view of another class fails with
   * ClassCastException at this assignment.
   */
  @NonNull
  public final TouchEffectConstraintLayout metadataPickerLayout;

  @NonNull
  public final TextView metadataPickerTextView;

  @NonNull
  public final ImageView metadataRedDotMarkImageView;

  /**
   * A nested ConstraintLayout separate from rootView; getRoot returns only rootView.
   */
  @NonNull
  public final ConstraintLayout metadataTitleLayout;

  @NonNull
  public final TextView metadataTitleTextView;

  public MetadataPickerVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView metadataPickerArrowImageView,
      @NonNull TouchEffectConstraintLayout metadataPickerLayout,
      @NonNull TextView metadataPickerTextView, @NonNull ImageView metadataRedDotMarkImageView,
      @NonNull ConstraintLayout metadataTitleLayout, @NonNull TextView metadataTitleTextView) {
    this.rootView = rootView;
    this.metadataPickerArrowImageView = metadataPickerArrowImageView;
    this.metadataPickerLayout = metadataPickerLayout;
    this.metadataPickerTextView = metadataPickerTextView;
    this.metadataRedDotMarkImageView = metadataRedDotMarkImageView;
    this.metadataTitleLayout = metadataTitleLayout;
    this.metadataTitleTextView = metadataTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetadataPickerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is used; the caller adds getRoot() to a hierarchy when
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetadataPickerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root, and the parent, if any, serves only
    // to build layout params; attaching happens just below.
    View root = inflater.inflate(com.renvadex.photoreviewlibrary.LayoutIds.layout_metadata_picker_vertical, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetadataPickerVerticalBinding bind(@NonNull View rootView) {
    int id;
    // The six searches run in field order, each first storing its id, so a break leaves id on the
    // first missing view. Example: if metadataPickerLayout is absent, the second lookup breaks,
    // the message names it, and the remaining four views are never searched.
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.metadataPickerArrowImageView;
      ImageView metadataPickerArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerArrowImageView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataPickerLayout;
      TouchEffectConstraintLayout metadataPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerLayout == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataPickerTextView;
      TextView metadataPickerTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerTextView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataRedDotMarkImageView;
      ImageView metadataRedDotMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (metadataRedDotMarkImageView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataTitleLayout;
      ConstraintLayout metadataTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (metadataTitleLayout == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataTitleTextView;
      TextView metadataTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataTitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MetadataPickerVerticalBinding((ConstraintLayout) rootView,
          metadataPickerArrowImageView, metadataPickerLayout, metadataPickerTextView,
          metadataRedDotMarkImageView, metadataTitleLayout, metadataTitleTextView);
    }
    // Reached only after a null lookup; the method throws rather than building a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
