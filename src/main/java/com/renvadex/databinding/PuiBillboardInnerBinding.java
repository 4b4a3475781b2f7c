/*
 * Wraps a view inflated from cell_pui_billboard_inner, whose root is a PuiFrameLayout, with typed
 * references to a product image view and a touch-effect ConstraintLayout. The single-argument
 * inflate passes a null parent and no attachment. Both inflate paths end in bind, which finds the
 * two children or throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;
import com.renvadex.view.GlideImageView;

public final class PuiBillboardInnerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TouchEffectConstraintLayout touchEffectView;

  public PuiBillboardInnerBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView prdImg,
      @NonNull TouchEffectConstraintLayout touchEffectView) {
    this.rootView = rootView;
    this.prdImg = prdImg;
    this.touchEffectView = touchEffectView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static PuiBillboardInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuiBillboardInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root; with attachToParent true, the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutIds.cell_pui_billboard_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException when a required child is missing.
   */
  public static PuiBillboardInnerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // prd_img is checked before touch_effect_view, so if both are missing the exception names
      // prd_img.
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.touch_effect_view;
      TouchEffectConstraintLayout touchEffectView = ViewBindings.findChildViewById(rootView, id);
      if (touchEffectView == null) {
        break missingId;
      }

      // Both children are non-null at this point; the root still has to be a PuiFrameLayout or the
      // cast throws.
      return new PuiBillboardInnerBinding((PuiFrameLayout) rootView, prdImg, touchEffectView);
    }
    // id holds whichever lookup failed, because each step assigns it just before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
