/*
 * Wraps an inflated cell_pui_gridlist_imgtext_col3 cell, exposing a new-badge image, a
 * Glide-backed image and a text. inflate passes the parent for layout params, attaches by hand if
 * asked, and hands the root to bind. bind checks iconNew, img and text in that order, and only
 * then casts the root and builds the binding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

/**
 * The root is a TouchEffectFrameLayout rather than a PuiFrameLayout. bind throws a
 * NullPointerException if any of the three children is missing.
 */
public final class GridListImgTextCol3Binding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  /**
   * The field is bound from R.id.iconNew, which is checked first, so its absence is reported ahead
   * of the other two.
   */
  @NonNull
  public final ImageView iconNew;

  @NonNull
  public final GlideImageView image;

  @NonNull
  public final TextView text;

  public GridListImgTextCol3Binding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull ImageView iconNew, @NonNull GlideImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.iconNew = iconNew;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridListImgTextCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the cell's root, so bind always sees the
    // TouchEffectFrameLayout rather than the parent. Attaching to a null parent would throw at
    // addView.
    View root = inflater.inflate(R.layout.cell_pui_gridlist_imgtext_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridListImgTextCol3Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is named in a NullPointerException.
    int id;
    missingId: {
      id = R.id.iconNew;
      ImageView iconNew = ViewBindings.findChildViewById(rootView, id);
      if (iconNew == null) {
        break missingId;
      }

      // The image field comes from R.id.img, the same ID name the CapImgBtn layout uses for its
      // image.
      id = R.id.img;
      GlideImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast to TouchEffectFrameLayout follows the three lookups, so a mismatched root type
      // fails here with a ClassCastException.
      return new GridListImgTextCol3Binding((TouchEffectFrameLayout) rootView, iconNew, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
