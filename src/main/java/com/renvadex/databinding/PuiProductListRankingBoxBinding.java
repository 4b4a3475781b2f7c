/*
 * Binds the cell_pui_product_list_ranking_box layout to an object holding its root PuiFrameLayout,
 * a LinearLayout dot container and an InfiniteViewPager. Both inflate overloads end in bind, which
 * looks up dot_container and then viewPager and throws a NullPointerException naming the first one
 * it cannot find.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.InfiniteViewPager;

public final class PuiProductListRankingBoxBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final InfiniteViewPager viewPager;

  public PuiProductListRankingBoxBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout dotContainer, @NonNull InfiniteViewPager viewPager) {
    this.rootView = rootView;
    this.dotContainer = dotContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static PuiProductListRankingBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PuiProductListRankingBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The code below does the attaching; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.cell_pui_product_list_ranking_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PuiProductListRankingBoxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be named below.
    int id;
    missingId: {
      id = ViewIds.dot_container;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      InfiniteViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children were found; the root cast throws ClassCastException if the tree's root is
      // not a PuiFrameLayout.
      return new PuiProductListRankingBoxBinding((PuiFrameLayout) rootView, dotContainer,
          viewPager);
    }
    // If dot_container is missing, viewPager is never checked, so the message names dot_container
    // even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
