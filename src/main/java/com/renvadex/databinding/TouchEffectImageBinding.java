package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

/**
 * Holds a TouchEffectLinearLayout root and its prd_img GlideImageView child. There is no inflate
 * here, so callers pass an already inflated view to bind.
 */
public final class TouchEffectImageBinding implements ViewBinding {
  @NonNull
  public final TouchEffectLinearLayout rootView;

  @NonNull
  public final GlideImageView prdImg;

  public TouchEffectImageBinding(@NonNull TouchEffectLinearLayout rootView,
      @NonNull GlideImageView prdImg) {
    this.rootView = rootView;
    this.prdImg = prdImg;
  }

  @Override
  @NonNull
  public TouchEffectLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException when prd_img is absent. A root that is not a
   * TouchEffectLinearLayout throws ClassCastException instead.
   */
  public static TouchEffectImageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      return new TouchEffectImageBinding((TouchEffectLinearLayout) rootView, prdImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
