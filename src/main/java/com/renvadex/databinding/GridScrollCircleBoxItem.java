/*
 * Holds typed references to sixteen child views of one grid scroll cell, arranged as two matching
 * sets suffixed 1 and 2. inflate creates LayoutIds.cell_pui_gridscroll_imgtext_circlebox_item,
 * optionally adds it to a parent, and passes the root to bind. bind finds each child by ID in a
 * fixed order. It hands them, with the root cast to TouchEffectFrameLayout, to the constructor.
 * The first missing ID stops binding with a NullPointerException naming it.
 */
package com.renvadex.databinding;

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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridScrollCircleBoxItem implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  /**
   * Declared as plain View, so any view carrying this ID satisfies the lookup, and callers need a
   * cast to use subclass methods.
   */
  @NonNull
  public final View badge1;

  @NonNull
  public final View badge2;

  @NonNull
  public final ImageView gif1;

  @NonNull
  public final ImageView gif2;

  @NonNull
  public final GlideImageView image1;

  @NonNull
  public final GlideImageView image2;

  @NonNull
  public final ConstraintLayout imagif1;

  @NonNull
  public final ConstraintLayout imagif2;

  @NonNull
  public final ConstraintLayout row1Item;

  @NonNull
  public final ConstraintLayout row2Item;

  @NonNull
  public final ImageView smallGif1;

  @NonNull
  public final ImageView smallGif2;

  @NonNull
  public final GlideImageView smallImage1;

  @NonNull
  public final GlideImageView smallImage2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Parameter order follows bind's lookup order, which runs alphabetically by ID name. Adding a
   * view means extending the parameters, the fields and the lookup sequence together.
   */
  public GridScrollCircleBoxItem(@NonNull TouchEffectFrameLayout rootView, @NonNull View badge1,
      @NonNull View badge2, @NonNull ImageView gif1, @NonNull ImageView gif2,
      @NonNull GlideImageView image1, @NonNull GlideImageView image2,
      @NonNull ConstraintLayout imagif1, @NonNull ConstraintLayout imagif2,
      @NonNull ConstraintLayout row1Item, @NonNull ConstraintLayout row2Item,
      @NonNull ImageView smallGif1, @NonNull ImageView smallGif2,
      @NonNull GlideImageView smallImage1, @NonNull GlideImageView smallImage2,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.badge1 = badge1;
    this.badge2 = badge2;
    this.gif1 = gif1;
    this.gif2 = gif2;
    this.image1 = image1;
    this.image2 = image2;
    this.imagif1 = imagif1;
    this.imagif2 = imagif2;
    this.row1Item = row1Item;
    this.row2Item = row2Item;
    this.smallGif1 = smallGif1;
    this.smallGif2 = smallGif2;
    this.smallImage1 = smallImage1;
    this.smallImage2 = smallImage2;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridScrollCircleBoxItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens through addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_imgtext_circlebox_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridScrollCircleBoxItem bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each lookup sets id first and breaks here on null, so the code after the block always knows
    // which ID was missing.
    missingId: {
      id = ViewIds.badge1;
      View badge1 = ViewBindings.findChildViewById(rootView, id);
      if (badge1 == null) {
        break missingId;
      }

      id = ViewIds.badge2;
      View badge2 = ViewBindings.findChildViewById(rootView, id);
      if (badge2 == null) {
        break missingId;
      }

      id = ViewIds.gif1;
      // The generic return type is cast to the variable's type. A view with this ID that is not an
      // ImageView therefore throws ClassCastException here instead of taking the missing-ID path.
      ImageView gif1 = ViewBindings.findChildViewById(rootView, id);
      if (gif1 == null) {
        break missingId;
      }

      id = ViewIds.gif2;
      ImageView gif2 = ViewBindings.findChildViewById(rootView, id);
      if (gif2 == null) {
        break missingId;
      }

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

      id = ViewIds.imagif1;
      ConstraintLayout imagif1 = ViewBindings.findChildViewById(rootView, id);
      if (imagif1 == null) {
        break missingId;
      }

      id = ViewIds.imagif2;
      ConstraintLayout imagif2 = ViewBindings.findChildViewById(rootView, id);
      if (imagif2 == null) {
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

      id = ViewIds.small_gif1;
      ImageView smallGif1 = ViewBindings.findChildViewById(rootView, id);
      if (smallGif1 == null) {
        break missingId;
      }

      id = ViewIds.small_gif2;
      ImageView smallGif2 = ViewBindings.findChildViewById(rootView, id);
      if (smallGif2 == null) {
        break missingId;
      }

      id = ViewIds.small_image1;
      GlideImageView smallImage1 = ViewBindings.findChildViewById(rootView, id);
      if (smallImage1 == null) {
        break missingId;
      }

      id = ViewIds.small_image2;
      GlideImageView smallImage2 = ViewBindings.findChildViewById(rootView, id);
      if (smallImage2 == null) {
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

      // Reached only when all sixteen lookups succeed; rootView must itself be a
      // TouchEffectFrameLayout or the cast throws.
      return new GridScrollCircleBoxItem((TouchEffectFrameLayout) rootView, badge1, badge2, gif1,
          gif2, image1, image2, imagif1, imagif2, row1Item, row2Item, smallGif1, smallGif2,
          smallImage1, smallImage2, title1, title2);
    }
    // Example: if every view through row2Item is found but small_gif1 is absent, id is still
    // ViewIds.small_gif1, so its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
