/*
 * Holds typed references to five child views of the cell_pui_contents_grid_col3 layout, whose root
 * is a plain FrameLayout. One of those children is a separate TouchEffectConstraintLayout looked
 * up as rootLayout. Both inflate methods end in bind, which resolves the ids in a fixed order and
 * throws with the first one not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class GridCol3Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView bgImg;

  @NonNull
  public final GlideImageView logoImg;

  @NonNull
  public final LinearLayout logoImgLayout;

  /**
   * rootLayout is a descendant found by id and is distinct from rootView, the FrameLayout returned
   * by getRoot.
   */
  @NonNull
  public final TouchEffectConstraintLayout rootLayout;

  @NonNull
  public final TextView title;

  public GridCol3Binding(@NonNull FrameLayout rootView, @NonNull GlideImageView bgImg,
      @NonNull GlideImageView logoImg, @NonNull LinearLayout logoImgLayout,
      @NonNull TouchEffectConstraintLayout rootLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.logoImg = logoImg;
    this.logoImgLayout = logoImgLayout;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridCol3Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller adds the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; the parent only provides layout params, and addView
    // below does the attaching when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_grid_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridCol3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.bgImg;
      GlideImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = ViewIds.logoImg;
      GlideImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = ViewIds.logo_img_layout;
      LinearLayout logoImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoImgLayout == null) {
        break missingId;
      }

      id = ViewIds.rootLayout;
      TouchEffectConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the FrameLayout cast fails with
      // ClassCastException if the root is of another type.
      return new GridCol3Binding((FrameLayout) rootView, bgImg, logoImg, logoImgLayout, rootLayout,
          title);
    }
    // For example, a layout lacking logo_img_layout but having bgImg and logoImg leaves id at
    // logo_img_layout, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
