/*
 * Binds a product scroll cell with chip tabs. inflate builds the tree and passes its root to bind.
 * bind finds a content block, a product recycler view and a horizontal tab list, in that order,
 * and keeps them with the root in final fields. The root must be a PuiFrameLayout. The two list
 * fields must be the custom recycler classes they declare.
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

import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.EdgeOverScrollRecyclerView;
import com.renvadex.view.HorizontalRecyclerView;

public final class ProductScrollChipBinding implements ViewBinding {
  /**
   * Same object passed to bind, returned by getRoot.
   */
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout blockContent;

  @NonNull
  public final EdgeOverScrollRecyclerView productScrollView;

  @NonNull
  public final HorizontalRecyclerView tabsList;

  public ProductScrollChipBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout blockContent,
      @NonNull EdgeOverScrollRecyclerView productScrollView,
      @NonNull HorizontalRecyclerView tabsList) {
    this.rootView = rootView;
    this.blockContent = blockContent;
    this.productScrollView = productScrollView;
    this.tabsList = tabsList;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductScrollChipBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached root: no parent supplies layout params and nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductScrollChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The separate addView below attaches the root,
    // so the value passed to bind is always the inflated root.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_product_scroll_chip, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductScrollChipBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id is set before each lookup. Whichever lookup returns null leaves its own ID in id for the
    // error path.
    missingId: {
      id = com.renvadex.ViewIds.block_content;
      LinearLayout blockContent = ViewBindings.findChildViewById(rootView, id);
      if (blockContent == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.product_scroll_view;
      // A view under this ID of another class throws ClassCastException here.
      EdgeOverScrollRecyclerView productScrollView = ViewBindings.findChildViewById(rootView, id);
      if (productScrollView == null) {
        break missingId;
      }

      // Must resolve to HorizontalRecyclerView. A different class under tabs_list fails the cast
      // rather than breaking.
      id = com.renvadex.ViewIds.tabs_list;
      HorizontalRecyclerView tabsList = ViewBindings.findChildViewById(rootView, id);
      if (tabsList == null) {
        break missingId;
      }

      // All three children exist at this point. The cast of the root is the last check and throws
      // ClassCastException for a non-PuiFrameLayout root.
      return new ProductScrollChipBinding((PuiFrameLayout) rootView, blockContent,
          productScrollView, tabsList);
    }
    // Only the first missing ID in check order reaches the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
