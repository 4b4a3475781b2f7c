/*
 * Binds a swipeable product grid: a PuiFrameLayout root that holds a ViewPager2 named list and an
 * IndicatorView. inflate creates the tree from the layout and hands it to bind. bind requires both
 * child views.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.IndicatorView;

public final class ProductGridSwipeBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final IndicatorView indicator;

  public final ViewPager2 list;

  public ProductGridSwipeBinding(PuiFrameLayout rootView,
      IndicatorView indicator, ViewPager2 list) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.list = list;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static ProductGridSwipeBinding inflate(LayoutInflater inflater) {
    // With no parent the root comes back detached, and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  public static ProductGridSwipeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching; attaching happens below only on request and
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_col3_swipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductGridSwipeBinding bind(View rootView) {
    int id;
    // The indicator is checked first, so if both views are absent the message names indicator.
    missingId: {
      id = ViewIds.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.list;
      ViewPager2 list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the root to be a PuiFrameLayout.
      return new ProductGridSwipeBinding((PuiFrameLayout) rootView, indicator, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
