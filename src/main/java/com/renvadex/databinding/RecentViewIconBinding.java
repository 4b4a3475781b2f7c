/*
 * View binding for a FrameLayout cell holding an icon image, an info dot, an image shown through
 * GlideImageView and a selection bar. inflate inflates the layout unattached, adds the root to
 * parent only when asked, and hands it to bind. bind looks the four children up in that fixed
 * order. When one is absent it breaks out with that view's id, whose resource name goes into a
 * NullPointerException; otherwise the root, cast to FrameLayout, and the four children form the
 * binding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * A view binding class for the layout file
 */
public final class RecentViewIconBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView infoDot;

  @NonNull
  public final GlideImageView recentViewImage;

  @NonNull
  public final View selectedBar;

  public RecentViewIconBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView infoDot, @NonNull GlideImageView recentViewImage,
      @NonNull View selectedBar) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoDot = infoDot;
    this.recentViewImage = recentViewImage;
    this.selectedBar = selectedBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentViewIconBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentViewIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.subtoolbar_icon_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all four children present or throws. A single missing child
   * rejects the whole binding, even when the other three were found.
   */
  public static RecentViewIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon_image;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.info_dot;
      ImageView infoDot = ViewBindings.findChildViewById(rootView, id);
      if (infoDot == null) {
        break missingId;
      }

      id = ViewIds.recentViewImage;
      GlideImageView recentViewImage = ViewBindings.findChildViewById(rootView, id);
      if (recentViewImage == null) {
        break missingId;
      }

      id = ViewIds.selected_bar;
      View selectedBar = ViewBindings.findChildViewById(rootView, id);
      if (selectedBar == null) {
        break missingId;
      }

      return new RecentViewIconBinding((FrameLayout) rootView, icon, infoDot, recentViewImage,
          selectedBar);
    }
    // id holds the id of whichever lookup failed, because each step assigns id before searching.
    // For example, if icon and info dot exist but the image does not, the message names
    // recentViewImage's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
