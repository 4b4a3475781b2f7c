/*
 * Binds the cell_pui_contentslist_box_row layout: a PuiFrameLayout root with two LinearLayout
 * children and a GlideImageView between them in lookup order. inflate builds the tree and passes
 * the root to bind. bind checks banner_container, banner_img and item_container in turn and builds
 * the binding only once all three are found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiContentslistBoxRowBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final LinearLayout bannerContainer;

  public final GlideImageView bannerImg;

  public final LinearLayout itemContainer;

  /**
   * Takes the views in lookup order. The two LinearLayout parameters share a type, so swapping
   * bannerContainer and itemContainer would still compile.
   */
  public CellPuiContentslistBoxRowBinding(PuiFrameLayout rootView,
      LinearLayout bannerContainer, GlideImageView bannerImg, LinearLayout itemContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bannerImg = bannerImg;
    this.itemContainer = itemContainer;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiContentslistBoxRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentslistBoxRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with parent for layout params but not attached here; attaching is left to the next
    // line.
    View root = inflater.inflate(LayoutIds.cell_pui_contentslist_box_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentslistBoxRowBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = ViewIds.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = ViewIds.banner_img;
      GlideImageView bannerImg = ViewBindings.findChildViewById(rootView, id);
      if (bannerImg == null) {
        break missingId;
      }

      id = ViewIds.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout runs after all three lookups, so a root of another class fails
      // with ClassCastException only when every child was found.
      return new CellPuiContentslistBoxRowBinding((PuiFrameLayout) rootView, bannerContainer, bannerImg, itemContainer);
    }
    // bind throws a NullPointerException naming the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
