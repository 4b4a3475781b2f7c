/*
 * Holds the FrameLayout root of the shooting banner cell layout and its single GlideImageView
 * child. inflate creates the view tree from the layout resource and hands its root to bind, which
 * finds the image by id and builds the binding; getRoot returns that same FrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.view.GlideImageView;

public final class ShootingBannerCellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView shootingBannerImageView;

  public ShootingBannerCellBinding(@NonNull FrameLayout rootView,
      @NonNull GlideImageView shootingBannerImageView) {
    this.rootView = rootView;
    this.shootingBannerImageView = shootingBannerImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ShootingBannerCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached so that bind runs on the new root; when attachToParent is
   * true the root is added afterwards, which needs parent to be non-null.
   */
  public static ShootingBannerCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.renvadex.LayoutIds.pcell_cell_shooting_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShootingBannerCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.renvadex.ViewIds.shootingBannerImageView;
      GlideImageView shootingBannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (shootingBannerImageView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout passes the lookup but fails this cast with
      // ClassCastException.
      return new ShootingBannerCellBinding((FrameLayout) rootView, shootingBannerImageView);
    }
    // id still holds the banner image id here, since it is the only lookup; bind throws in place
    // of returning a binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
