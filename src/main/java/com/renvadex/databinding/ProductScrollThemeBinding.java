/*
 * Binds the theme product scroll cell, whose only required child is an InfinitePlayerViewPager
 * under a PuiFrameLayout root. Inflation goes through the three-argument inflate, which does not
 * attach during inflation and adds the root to parent only when asked. It then hands the root to
 * bind for the single lookup.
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
import com.renvadex.view.pager.InfinitePlayerViewPager;

public final class ProductScrollThemeBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final InfinitePlayerViewPager pageContainer;

  public ProductScrollThemeBinding(@NonNull PuiFrameLayout rootView,
      @NonNull InfinitePlayerViewPager pageContainer) {
    this.rootView = rootView;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the cell root rather than parent; a
    // true attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollThemeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // With only one required view, reaching the throw means page_container was not found, and
    // getResourceName reports its name.
    missingId: {
      id = ViewIds.page_container;
      InfinitePlayerViewPager pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      // A root of any type other than PuiFrameLayout makes this cast throw ClassCastException.
      return new ProductScrollThemeBinding((PuiFrameLayout) rootView, pageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
