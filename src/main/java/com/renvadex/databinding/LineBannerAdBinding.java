/*
 * Wraps a line banner cell: an image and a touch-effect linear layout under a PuiFrameLayout root.
 * inflate creates the layout and passes its root to bind. bind looks up the image first, then the
 * layout, and throws naming the first one absent. A root of another class fails its cast after
 * both lookups.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class LineBannerAdBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  /**
   * A child of the root, found by id, and distinct from the root returned by getRoot.
   */
  @NonNull
  public final TouchEffectLinearLayout layout;

  public LineBannerAdBinding(@NonNull PuiFrameLayout rootView, @NonNull GlideImageView img,
      @NonNull TouchEffectLinearLayout layout) {
    this.rootView = rootView;
    this.img = img;
    this.layout = layout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the banner root itself because attachToRoot is false. parent only
    // shapes the layout params.
    View root = inflater.inflate(LayoutIds.cell_pui_linebanner_ad, parent, false);
    // This overload is the only entry point, so callers attaching must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineBannerAdBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.layout;
      // Reached only if img was found. If both children are missing, the exception names img.
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Both children were found, so any failure from here is a ClassCastException on the root.
      return new LineBannerAdBinding((PuiFrameLayout) rootView, img, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
