/*
 * View binding for a footer banner cell whose root is a ConstraintLayout. inflate inflates the
 * layout without attaching it, adds the root to parent itself only when asked, and passes it to
 * bind. bind finds a Group, a divider View and a GlideImageView by id, in that order. The first
 * child not found stops the lookup, and its id is reported by resource name in a
 * NullPointerException; otherwise the cast root and all three children are kept in final fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GlideImageView;

/**
 * A view binding class for the layout file
 */
public final class FooterBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group bannerGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final GlideImageView img;

  public FooterBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bannerGroup, @NonNull View divider, @NonNull GlideImageView img) {
    this.rootView = rootView;
    this.bannerGroup = bannerGroup;
    this.divider = divider;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is never attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take parent's layout params without attaching.
    // Attaching happens only below, so parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(LayoutIds.pcell_cell_footer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step assigns id before searching. For example, if the Group and divider exist but img
      // does not, the message names img's resource.
      id = ViewIds.banner_view_group;
      Group bannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroup == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.img;
      GlideImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children were found.
      return new FooterBannerBinding((ConstraintLayout) rootView, bannerGroup, divider, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
