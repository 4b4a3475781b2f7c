/*
 * Binds a floating banner cell with plain view binding: a clickable area and a GlideImageView
 * under a FrameLayout root. inflate builds the layout and calls bind, which finds the two children
 * by id. If one is absent, bind throws a NullPointerException naming the first one missing;
 * otherwise it returns the binding. Unlike BenefitItemBinding, the root field is private, so
 * callers reach it only through getRoot.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of layout cell_bottom_floating_banner, written from its callers: each field is a view they use, found
 * by its id.
 */
public final class CellBottomFloatingBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final GlideImageView bannerImage;

  private CellBottomFloatingBannerBinding(@NonNull FrameLayout rootView, @NonNull View clickArea, @NonNull GlideImageView bannerImage) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellBottomFloatingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellBottomFloatingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the new root; attaching, when asked
    // for, is done with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_bottom_floating_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellBottomFloatingBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clickArea is looked up first, so if both views are missing the error names clickArea.
      id = ViewIds.clickArea;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = ViewIds.bannerImage;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // Both children were found; the root must be a FrameLayout or this cast throws.
      return new CellBottomFloatingBannerBinding((FrameLayout) rootView, clickArea, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
