/*
 * Wraps an inflated cell_pui_gridlist_img_col3 layout, whose one required child is the img view,
 * in a holder returned by inflate or bind.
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
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.GlideImageView;

public final class GridlistImgCol3Binding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  public GridlistImgCol3Binding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull GlideImageView img) {
    this.rootView = rootView;
    this.img = img;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridlistImgCol3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the caller must
    // supply them when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridlistImgCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens in the addView call below,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_img_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridlistImgCol3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Reached only when img was found; the root itself must be a TouchEffectFrameLayout or the
      // cast throws ClassCastException.
      return new GridlistImgCol3Binding((TouchEffectFrameLayout) rootView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
