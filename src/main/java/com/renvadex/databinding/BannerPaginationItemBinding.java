/*
 * Binds a pagination layout whose root is itself the BannerPaginationView, so the binding exposes
 * that one view under two fields. inflate builds the view without attaching it, adds it to parent
 * only on request, then hands it to bind, which checks for null and casts.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;
import com.renvadex.view.pager.BannerPaginationView;

public final class BannerPaginationItemBinding implements ViewBinding {
  @NonNull public final BannerPaginationView rootView;

  @NonNull public final BannerPaginationView paginationView;

  public BannerPaginationItemBinding(@NonNull BannerPaginationView rootView,
      @NonNull BannerPaginationView paginationView) {
    this.rootView = rootView;
    this.paginationView = paginationView;
  }

  @Override
  @NonNull
  public BannerPaginationView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes have no container to resolve against, and
   * nothing is attached.
   */
  @NonNull
  public static BannerPaginationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerPaginationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root rather than parent.
    // Attaching is done by hand below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_banner_pagination_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerPaginationItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as rootView. A root of any other type throws ClassCastException.
    BannerPaginationView paginationView = (BannerPaginationView) rootView;

    return new BannerPaginationItemBinding((BannerPaginationView) rootView, paginationView);
  }
}
