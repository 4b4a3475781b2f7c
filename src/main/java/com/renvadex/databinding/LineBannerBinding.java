/*
 * Binds a single-image banner, a GlideImageView and a touch-effect frame under a PuiFrameLayout
 * root, built by inflate from its layout resource or by bind on a tree inflated elsewhere.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class LineBannerBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TouchEffectFrameLayout layout;

  public LineBannerBinding(@NonNull PuiFrameLayout rootView, @NonNull GlideImageView img,
      @NonNull TouchEffectFrameLayout layout) {
    this.rootView = rootView;
    this.img = img;
    this.layout = layout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static LineBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams until a container
    // assigns them.
    return inflate(inflater, null, false);
  }

  public static LineBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields parent-typed LayoutParams; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_line_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when img or layout is missing. A root that is not a
   * PuiFrameLayout throws ClassCastException at the constructor call.
   */
  public static LineBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on the first missing one, id names it.
    int id;
    missingId: {
      id = com.renvadex.ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // img is checked first, so when both children are absent the message names img.
      id = com.renvadex.ViewIds.layout;
      TouchEffectFrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new LineBannerBinding((PuiFrameLayout) rootView, img, layout);
    }
    // Only the breaks above reach here, with id holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
