/*
 * Binds a page of a product image grid made of two divider views and four item views. inflate
 * builds the tree and passes it to bind. bind finds each child by ID and wraps each item view in
 * its own RankingImageBinding through RankingImageBinding.bind, so the holder exposes nested
 * bindings for the items. All fields are final and set once. The root must be a PuiFrameLayout.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.pui.PuiFrameLayout;

public final class ProductGridImageBoxPageBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  /**
   * A nested binding built from the item1 child view, not the view itself. Its own fields give
   * access to that item's children.
   */
  @NonNull
  public final RankingImageBinding item1;

  @NonNull
  public final RankingImageBinding item2;

  @NonNull
  public final RankingImageBinding item3;

  @NonNull
  public final RankingImageBinding item4;

  public ProductGridImageBoxPageBinding(@NonNull PuiFrameLayout rootView, @NonNull View div1,
      @NonNull View div2, @NonNull RankingImageBinding item1, @NonNull RankingImageBinding item2,
      @NonNull RankingImageBinding item3, @NonNull RankingImageBinding item4) {
    this.rootView = rootView;
    this.div1 = div1;
    this.div2 = div2;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridImageBoxPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller adds the returned root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridImageBoxPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes layout params. addView below attaches it
    // when asked, and a true flag needs a non-null parent.
    View root = inflater.inflate(com.renvadex.LayoutIds.cell_pui_product_grid_image_box_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridImageBoxPageBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // div1 and div2 are typed as plain View, so any view class under those IDs is accepted. Only
    // their absence breaks.
    missingId: {
      id = com.renvadex.ViewIds.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = com.renvadex.ViewIds.item1;
      // The item is found as a plain View, and RankingImageBinding.bind then does the typed work
      // for its contents.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Each item is bound right after it is found and before the next ID is looked up. Anything
      // thrown by RankingImageBinding.bind for item1 escapes before item2 to item4 are checked,
      // and it is not turned into the missing-view message.
      RankingImageBinding item1Binding = RankingImageBinding.bind(item1);

      id = com.renvadex.ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      RankingImageBinding item2Binding = RankingImageBinding.bind(item2);

      id = com.renvadex.ViewIds.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      RankingImageBinding item3Binding = RankingImageBinding.bind(item3);

      id = com.renvadex.ViewIds.item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      RankingImageBinding item4Binding = RankingImageBinding.bind(item4);

      // The root cast runs only after all six children are found and all four nested bindings are
      // built.
      return new ProductGridImageBoxPageBinding((PuiFrameLayout) rootView, div1, div2, item1Binding,
          item2Binding, item3Binding, item4Binding);
    }
    // Example: if item3 is absent, id holds ViewIds.item3, and items 1 and 2 have already been
    // bound when the exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
