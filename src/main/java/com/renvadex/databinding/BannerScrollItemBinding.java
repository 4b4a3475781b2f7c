/*
 * Wraps an inflated banner scroll item layout whose root is a TouchEffectFrameLayout holding one
 * GlideImageView. Callers either go through inflate, which always ends in bind, or call bind
 * directly on a view they already hold. bind resolves the image view once, so later code reads the
 * field instead of searching the view tree again.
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

public final class BannerScrollItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectFrameLayout root;

  @NonNull
  public final GlideImageView glideImageView;

  public BannerScrollItemBinding(@NonNull TouchEffectFrameLayout root,
      @NonNull GlideImageView glideImageView) {
    this.root = root;
    this.glideImageView = glideImageView;
  }

  @Override
  @NonNull
  public TouchEffectFrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with a null parent and no attach, so the result is detached and its root gets no
   * layout params from a parent container.
   */
  @NonNull
  public static BannerScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(LayoutIds.cell_pui_banner_contents_scroll_narrow_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerScrollItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = ViewIds.glideImageView;
      GlideImageView glideImageView = (GlideImageView) ViewBindings.findChildViewById(rootView, id);
      if (glideImageView == null) {
        break missingId;
      }

      return new BannerScrollItemBinding((TouchEffectFrameLayout) rootView, glideImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
