/*
 * Gives typed access to the metadata selector layout: a ConstraintLayout root holding a guideline,
 * a red-dot image, a RecyclerView, subtitle and title text views, and a title ConstraintLayout.
 * inflate builds LayoutIds.layout_metadata_selector, attaches it to the parent only on request,
 * and passes the root to bind. bind looks the six children up in a fixed order and builds the
 * binding only if all are found; otherwise it throws with the resource name of the first missing
 * one. The binding only holds the RecyclerView; adapter and layout manager are left to the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MetadataSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Required like every other child: a layout without this guideline makes bind throw, although
   * the binding only stores it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView metadataRedDotMarkImageView;

  @NonNull
  public final RecyclerView metadataSelectorRecyclerView;

  @NonNull
  public final TextView metadataSubTitleTextView;

  @NonNull
  public final ConstraintLayout metadataTitleLayout;

  @NonNull
  public final TextView metadataTitleTextView;

  public MetadataSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView metadataRedDotMarkImageView,
      @NonNull RecyclerView metadataSelectorRecyclerView,
      @NonNull TextView metadataSubTitleTextView,
      @NonNull ConstraintLayout metadataTitleLayout,
      @NonNull TextView metadataTitleTextView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.metadataRedDotMarkImageView = metadataRedDotMarkImageView;
    this.metadataSelectorRecyclerView = metadataSelectorRecyclerView;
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
  public static MetadataSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are built and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetadataSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated layout's own root; the parent only supplies
    // layout params until addView below attaches it.
    View root = inflater.inflate(com.renvadex.photoreviewlibrary.LayoutIds.layout_metadata_selector, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetadataSelectorBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break names the first view that is missing. Example:
    // if only metadataSelectorRecyclerView is absent, the third lookup breaks and the exception
    // names it, while the subtitle, title layout and title views are never searched.
    missingId: {
      id = com.renvadex.photoreviewlibrary.ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataRedDotMarkImageView;
      ImageView metadataRedDotMarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (metadataRedDotMarkImageView == null) {
        break missingId;
      }

      id = com.renvadex.photoreviewlibrary.ViewIds.metadataSelectorRecyclerView;
      RecyclerView metadataSelectorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (metadataSelectorRecyclerView == null) {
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

      // Runs only after all six views were found; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new MetadataSelectorBinding((ConstraintLayout) rootView, guideline,
          metadataRedDotMarkImageView, metadataSelectorRecyclerView, metadataSubTitleTextView,
          metadataTitleLayout, metadataTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the view instead of a bare number; it throws Resources.NotFoundException if id
    // has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
