/*
 * Gives typed access to the views of the cell_pui_gridscroll_imgtext_circlebox_large_item layout:
 * a TouchEffectFrameLayout root holding two images, two ConstraintLayouts and two text views.
 * inflate builds the layout and hands its root to bind, which looks up every child by id before it
 * constructs anything, so a caller gets either a binding with all fields set or an exception.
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
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiGridscrollImgtextCircleboxLargeItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final ConstraintLayout row1Item;

  @NonNull
  public final ConstraintLayout row2Item;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public CellPuiGridscrollImgtextCircleboxLargeItemBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView image1, @NonNull GlideImageView image2,
      @NonNull ConstraintLayout row1Item, @NonNull ConstraintLayout row2Item,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.row1Item = row1Item;
    this.row2Item = row2Item;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiGridscrollImgtextCircleboxLargeItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and attached by hand below, so the view passed to
    // bind is the layout's own root, not the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtext_circlebox_large_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiGridscrollImgtextCircleboxLargeItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named below.
    int id;
    // The first null lookup breaks out and skips the remaining searches, so id still holds the
    // missing view; if image1 is found but image2 is not, the message names ViewIds.image2.
    missingId: {
      id = ViewIds.image1;
      GlideImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.image2;
      GlideImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ViewIds.row1Item;
      ConstraintLayout row1Item = ViewBindings.findChildViewById(rootView, id);
      if (row1Item == null) {
        break missingId;
      }

      id = ViewIds.row2Item;
      ConstraintLayout row2Item = ViewBindings.findChildViewById(rootView, id);
      if (row2Item == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root must be a TouchEffectFrameLayout; any other view type throws ClassCastException
      // here, after all six lookups have succeeded.
      return new CellPuiGridscrollImgtextCircleboxLargeItemBinding((TouchEffectFrameLayout) rootView,
          image1, image2, row1Item, row2Item, title1, title2);
    }
    // This line is reached only through a break, so id is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
