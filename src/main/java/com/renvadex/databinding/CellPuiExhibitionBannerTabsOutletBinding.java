/*
 * Wraps an inflated cell whose root is a PuiFrameLayout and exposes four typed children: two
 * LinearLayouts, a FixedHorizontalScrollView and a ViewPager. Inflation goes through the single
 * three-argument inflate, which hands the new root to bind. bind looks the children up in a fixed
 * order and builds the holder only when every one is found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.FixedHorizontalScrollView;

public final class CellPuiExhibitionBannerTabsOutletBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout cellContainer;

  @NonNull
  public final FixedHorizontalScrollView hScrollView;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final ViewPager pager;

  public CellPuiExhibitionBannerTabsOutletBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout cellContainer, @NonNull FixedHorizontalScrollView hScrollView,
      @NonNull LinearLayout iconContainer, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.hScrollView = hScrollView;
    this.iconContainer = iconContainer;
    this.pager = pager;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiExhibitionBannerTabsOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root.
    // When attachToParent is true the caller must supply a non-null parent for the addView call.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_tabs_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiExhibitionBannerTabsOutletBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is cell_container, hScrollView, iconContainer, pager. The first one absent is
    // the one reported, because each break leaves id at that value.
    missingId: {
      id = ViewIds.cell_container;
      LinearLayout cellContainer = ViewBindings.findChildViewById(rootView, id);
      if (cellContainer == null) {
        break missingId;
      }

      id = ViewIds.hScrollView;
      FixedHorizontalScrollView hScrollView = ViewBindings.findChildViewById(rootView, id);
      if (hScrollView == null) {
        break missingId;
      }

      id = ViewIds.iconContainer;
      LinearLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a root of another class fails
      // with ClassCastException rather than the missing-view error.
      return new CellPuiExhibitionBannerTabsOutletBinding((PuiFrameLayout) rootView, cellContainer,
          hScrollView, iconContainer, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
