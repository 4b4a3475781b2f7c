/*
 * Gives typed access to the horizontal metadata picker layout: its ConstraintLayout root and six
 * children, namely a guideline, a TouchEffectTextView picker, a red-dot image, subtitle and title
 * text views, and a title ConstraintLayout. inflate creates the layout from
 * LayoutIds.layout_metadata_picker_horizontal, adds it to the parent only when asked, and passes
 * the root to bind. bind resolves the six children in a fixed order and either returns a complete
 * binding or throws with the name of the first view it could not find. Every field is final and
 * set once in the constructor.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.review.toucheffect.TouchEffectTextView;

public final class MetadataPickerHorizontalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a View, so it is found and stored like the other children; it is required, and
   * a layout without it makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TouchEffectTextView metadataPickerTextView;

  @NonNull
  public final ImageView metadataRedDotMarkImageView;

  @NonNull
  public final TextView metadataSubTitleTextView;

  /**
   * A nested ConstraintLayout kept apart from rootView; both are stored, and only rootView is
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout metadataTitleLayout;

  @NonNull
  public final TextView metadataTitleTextView;

  public MetadataPickerHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TouchEffectTextView metadataPickerTextView,
      @NonNull ImageView metadataRedDotMarkImageView,
      @NonNull TextView metadataSubTitleTextView,
      @NonNull ConstraintLayout metadataTitleLayout,
      @NonNull TextView metadataTitleTextView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.metadataPickerTextView = metadataPickerTextView;
    this.metadataRedDotMarkImageView = metadataRedDotMarkImageView;
    this.metadataSubTitleTextView = metadataSubTitleTextView;
    this.metadataTitleLayout = metadataTitleLayout;
    this.metadataTitleTextView = metadataTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetadataPickerHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places getRoot() in a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetadataPickerHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the value handed to bind is the layout's root even when a
    // parent is given; the parent then only supplies layout params.
    View root = inflater.inflate(com.renvadex.photoreviewlibrary.LayoutIds.layout_metadata_picker_horizontal, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetadataPickerHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it holds the failing id. Example: if
    // every view except metadataSubTitleTextView is present, the fourth lookup returns null, id
    // holds ViewIds.metadataSubTitleTextView, and metadataTitleLayout and metadataTitleTextView
    // are never searched.
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataPickerTextView;
      TouchEffectTextView metadataPickerTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataPickerTextView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataRedDotMarkImageView;
      ImageView metadataRedDotMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (metadataRedDotMarkImageView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataSubTitleTextView;
      TextView metadataSubTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (metadataSubTitleTextView == null) {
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

      // Runs only after all six lookups succeed; the cast throws ClassCastException if the root
      // view is not a ConstraintLayout.
      return new MetadataPickerHorizontalBinding((ConstraintLayout) rootView, guideline,
          metadataPickerTextView, metadataRedDotMarkImageView, metadataSubTitleTextView,
          metadataTitleLayout, metadataTitleTextView);
    }
    // getResourceName needs id to be a named resource. The exception's message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
