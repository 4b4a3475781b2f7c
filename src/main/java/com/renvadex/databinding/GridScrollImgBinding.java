/*
 * Wraps a grid-scroll image cell: an image and a FrameLayout child, plus the root. inflate
 * produces the root and bind looks up both children in order. It throws naming the first absent
 * one, and only after both are found casts the root to TouchEffectFrameLayout.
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
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridScrollImgBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  /**
   * The child found under ViewIds.rootView, kept apart from the rootView field. findChildViewById
   * searches below the given root, so the root itself is not matched by this id.
   */
  @NonNull
  public final FrameLayout rootView1;

  public GridScrollImgBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView img, @NonNull FrameLayout rootView2) {
    this.rootView = rootView;
    this.img = img;
    // The constructor parameter rootView2 lands in the field rootView1.
    this.rootView1 = rootView2;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridScrollImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached cell with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridScrollImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_grid_scroll_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridScrollImgBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root passed to bind must itself contain a descendant with this id. Having the id on
      // the root alone leads to the missing-view exception.
      id = ViewIds.rootView;
      FrameLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      // The cast can still fail with ClassCastException after both lookups succeed.
      return new GridScrollImgBinding((TouchEffectFrameLayout) rootView, img, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
