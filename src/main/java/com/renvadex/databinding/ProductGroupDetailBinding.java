/*
 * Inflates or wraps the product group detail screen and exposes each of its parts as a typed
 * field. The screen is a ConstraintLayout with a top recycler list, a loading image, a scroll
 * container, a tab bar, a pager, two dividers and a no-network panel. Inflation goes through bind,
 * which checks each child id in order and throws with the resource name of the first one absent.
 * The no-network panel is not kept as a raw view; it is handed to RetryBinding.bind, so this
 * binding holds a nested binding for that subtree.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.view.GifImageView;
import com.google.android.material.tabs.TabLayout;

public final class ProductGroupDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View atfDividerView;

  @NonNull
  public final RecyclerView atfRecyclerView;

  @NonNull
  public final GifImageView loadingImageView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the nested binding built from the view found under the noNetworkView id, not that view
   * itself.
   */
  @NonNull
  public final RetryBinding noNetworkView;

  @NonNull
  public final View tabDividerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ProductGroupDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View atfDividerView, @NonNull RecyclerView atfRecyclerView,
      @NonNull GifImageView loadingImageView, @NonNull NestedScrollView nestedScrollView,
      @NonNull RetryBinding noNetworkView, @NonNull View tabDividerView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.atfDividerView = atfDividerView;
    this.atfRecyclerView = atfRecyclerView;
    this.loadingImageView = loadingImageView;
    this.nestedScrollView = nestedScrollView;
    this.noNetworkView = noNetworkView;
    this.tabDividerView = tabDividerView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always state the parent and the attach flag.
   * Parent must be non-null when attachToParent is true, because addView is called on it.
   */
  public static ProductGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the inflated root as the return value, which bind
    // needs, while parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.fragment_product_group_detail_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductGroupDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.atfDividerView;
      View atfDividerView = ViewBindings.findChildViewById(rootView, id);
      if (atfDividerView == null) {
        break missingId;
      }

      id = ViewIds.atfRecyclerView;
      RecyclerView atfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (atfRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.loadingImageView;
      GifImageView loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = ViewIds.noNetworkView;
      View noNetworkView = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkView == null) {
        break missingId;
      }
      // Runs mid-sequence, before the tab divider, tab layout and pager lookups, so anything
      // RetryBinding.bind raises surfaces before those ids are checked.
      RetryBinding binding_noNetworkView = RetryBinding.bind(noNetworkView);

      id = ViewIds.tabDividerView;
      View tabDividerView = ViewBindings.findChildViewById(rootView, id);
      if (tabDividerView == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw noNetworkView, in the sixth slot; the root cast
      // requires a ConstraintLayout root.
      return new ProductGroupDetailBinding((ConstraintLayout) rootView, atfDividerView,
          atfRecyclerView, loadingImageView, nestedScrollView, binding_noNetworkView, tabDividerView,
          tabLayout, viewPager);
    }
    // id names the last lookup attempted, which is the failing one, since every earlier step
    // either passed or broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
