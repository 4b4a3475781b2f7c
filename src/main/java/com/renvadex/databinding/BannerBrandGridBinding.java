/*
 * Wraps an inflated banner-and-grid cell in typed view references so callers need no further id
 * lookups. inflate builds the view tree from its layout resource and hands it to bind, which looks
 * up each child by id, wraps the four item children in ProductInfoBinding2 instances and builds
 * the binding. Callers can also call bind directly on a tree inflated elsewhere. A missing
 * required child stops bind with a NullPointerException naming its id, while the two divider views
 * may be absent and are then left null.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class BannerBrandGridBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView bannerImage;

  @NonNull
  public final FrameLayout bannerLayout;

  /**
   * Null when the tree has no horizontal_divider view, so callers must check it before use;
   * verticalDivider behaves the same way.
   */
  @Nullable
  public final View horizontalDivider;

  /**
   * Holds the binding made from the item0 child rather than the child view itself; item1 to item3
   * follow the same pattern.
   */
  @NonNull
  public final ProductInfoBinding2 item0;

  @NonNull
  public final ProductInfoBinding2 item1;

  @NonNull
  public final ProductInfoBinding2 item2;

  @NonNull
  public final ProductInfoBinding2 item3;

  @NonNull
  public final View itemContainer;

  @Nullable
  public final View verticalDivider;

  public BannerBrandGridBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView bannerImage, @NonNull FrameLayout bannerLayout,
      @Nullable View horizontalDivider, @NonNull ProductInfoBinding2 item0,
      @NonNull ProductInfoBinding2 item1, @NonNull ProductInfoBinding2 item2,
      @NonNull ProductInfoBinding2 item3, @NonNull View itemContainer,
      @Nullable View verticalDivider) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerLayout = bannerLayout;
    this.horizontalDivider = horizontalDivider;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.itemContainer = itemContainer;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBrandGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBrandGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater take layout params from
    // parent without adding the view; attaching is done below instead.
    View root = inflater.inflate(LayoutIds.cell_pui_exhibition_banner_brand_grid, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBrandGridBinding bind(@NonNull View rootView) {
    // Holds the id of the latest required lookup, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = ViewIds.bannerImage;
      GlideImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      View horizontalDivider = ViewBindings.findChildViewById(rootView, ViewIds.horizontal_divider);

      // The two divider lookups never assign id, so they cannot change which id the error reports;
      // for example, if item2 is absent, id still holds ViewIds.item2.
      id = ViewIds.item0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      // The item view is passed to ProductInfoBinding2.bind only after its null check, and only
      // the resulting binding is kept.
      ProductInfoBinding2 item0CapBox2 = ProductInfoBinding2.bind(item0);

      id = ViewIds.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ProductInfoBinding2 item1CapBox2 = ProductInfoBinding2.bind(item1);

      id = ViewIds.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ProductInfoBinding2 item2CapBox2 = ProductInfoBinding2.bind(item2);

      id = ViewIds.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ProductInfoBinding2 item3CapBox2 = ProductInfoBinding2.bind(item3);

      id = ViewIds.itemContainer;
      View itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      View verticalDivider = ViewBindings.findChildViewById(rootView, ViewIds.vertical_divider);

      // The cast requires the root to be a PuiFrameLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new BannerBrandGridBinding((PuiFrameLayout) rootView, bannerImage, bannerLayout,
          horizontalDivider, item0CapBox2, item1CapBox2, item2CapBox2, item3CapBox2, itemContainer,
          verticalDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
