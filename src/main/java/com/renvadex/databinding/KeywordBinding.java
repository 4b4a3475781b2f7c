/*
 * Ties a FrameLayout-rooted view tree inflated from LayoutIds.cell_pui_gridscroll_keyword to its
 * GlideImageView and TextView children. Either inflate overload builds the tree and passes its
 * root to bind. bind checks img and then title, and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

public final class KeywordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView img;

  @NonNull
  public final TextView title;

  public KeywordBinding(@NonNull FrameLayout rootView, @NonNull GlideImageView img,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Also works on a view inflated elsewhere. The cast to FrameLayout is the last step, taken only
   * after both lookups succeed.
   */
  public static KeywordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new KeywordBinding((FrameLayout) rootView, img, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static KeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it. The inflated
   * root, not the parent, is what bind receives, because attachToRoot is passed as false.
   */
  public static KeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_gridscroll_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
