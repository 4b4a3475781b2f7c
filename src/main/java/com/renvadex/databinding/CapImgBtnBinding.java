/*
 * Wraps an inflated cell_pui_cap_imgbtn view, whose root must be a PuiFrameLayout, and exposes an
 * image, a chevron and a title. inflate builds the view and hands its root to bind. bind finds the
 * children in the order image, chevron, title and stops at the first one that is absent. The
 * one-argument inflate gives a detached view that the caller places itself.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

/**
 * Holds the views of cell_pui_cap_imgbtn. Either all three children are bound, or bind throws a
 * NullPointerException.
 */
public final class CapImgBtnBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final AppCompatImageView rightChevron;

  @NonNull
  public final TextView title;

  public CapImgBtnBinding(@NonNull PuiFrameLayout rootView, @NonNull GlideImageView image,
      @NonNull AppCompatImageView rightChevron, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.rightChevron = rightChevron;
    this.title = title;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CapImgBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CapImgBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call so that it returns the inflated root rather than the
    // parent; the layout params still come from the parent when one is given.
    View root = inflater.inflate(R.layout.cell_pui_cap_imgbtn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CapImgBtnBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    // Lookups run in a fixed order. If both right_chevron and title are missing, the exception
    // names right_chevron, because the block is left at the first null.
    missingId: {
      id = R.id.img;
      // The image field is bound from R.id.img, not from an ID named image.
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The XML ID right_chevron maps to the camel-case field rightChevron.
      id = R.id.right_chevron;
      AppCompatImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that finds all three children but is not a PuiFrameLayout fails here with a
      // ClassCastException.
      return new CapImgBtnBinding((PuiFrameLayout) rootView, image, rightChevron, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
