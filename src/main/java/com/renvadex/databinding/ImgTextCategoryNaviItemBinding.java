/*
 * Binds a category navigation item made of an image and a title inside a touch-effect frame.
 * inflate builds the item layout, optionally adds it to a parent, and passes the root to bind.
 * bind looks up the image, an inner LinearLayout and the title in that order, casts the root to
 * TouchEffectFrameLayout, and reports the first missing child by resource name.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.view.ExtendGlideImageView;

public final class ImgTextCategoryNaviItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout rootView;

  @NonNull
  public final ExtendGlideImageView img;

  /**
   * A separate LinearLayout child found by the root_layout ID; it is not the same object as
   * rootView, which is the outer TouchEffectFrameLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title;

  public ImgTextCategoryNaviItemBinding(@NonNull TouchEffectFrameLayout rootView,
      @NonNull ExtendGlideImageView img, @NonNull LinearLayout rootLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.rootLayout = rootLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImgTextCategoryNaviItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no layout params from a
    // parent until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImgTextCategoryNaviItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_grid_scroll_mart_img_text_ctgr_navi_item, parent, false);
    // The root is added to parent before bind runs, so it stays attached even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImgTextCategoryNaviItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out on the first one that is missing.
    int id;
    missingId: {
      id = ViewIds.img;
      ExtendGlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImgTextCategoryNaviItemBinding((TouchEffectFrameLayout) rootView, img, rootLayout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
