/*
 * Binds the cell_pui_contents_grid_gallery layout: one FrameLayout child plus four child views,
 * each wrapped in its own binding class. bind looks up prd_layout and then type1 to type4 in
 * order. Each sub-root it finds is handed straight to that class's bind before the next id is
 * looked up. The result exposes the nested bindings rather than their raw root views, so callers
 * reach the sub-layouts' children through type1 to type4.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

public final class CellPuiContentsGridGalleryBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final FrameLayout prdLayout;

  public final PhotoItemsBinding2 type1;

  public final PhotoGridBinding type2;

  public final PhotoItemsBinding3 type3;

  public final PhotoGridBinding2 type4;

  public CellPuiContentsGridGalleryBinding(PuiFrameLayout rootView, FrameLayout prdLayout,
      PhotoItemsBinding2 type1, PhotoGridBinding type2, PhotoItemsBinding3 type3,
      PhotoGridBinding2 type4) {
    this.rootView = rootView;
    this.prdLayout = prdLayout;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
    this.type4 = type4;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiContentsGridGalleryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentsGridGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_contents_grid_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentsGridGalleryBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = ViewIds.prd_layout;
      FrameLayout prdLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdLayout == null) {
        break missingId;
      }

      id = ViewIds.type1;
      // Looked up as plain View because it is only handed on to PhotoItemsBinding2.bind.
      View type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }
      // Any exception this nested bind throws is not caught, so it leaves this method directly and
      // type2 to type4 are never looked up.
      PhotoItemsBinding2 binding_type1 = PhotoItemsBinding2.bind(type1);

      id = ViewIds.type2;
      View type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }
      PhotoGridBinding binding_type2 = PhotoGridBinding.bind(type2);

      id = ViewIds.type3;
      View type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
        break missingId;
      }
      PhotoItemsBinding3 binding_type3 = PhotoItemsBinding3.bind(type3);

      id = ViewIds.type4;
      View type4 = ViewBindings.findChildViewById(rootView, id);
      if (type4 == null) {
        break missingId;
      }
      PhotoGridBinding2 binding_type4 = PhotoGridBinding2.bind(type4);

      // The cast of rootView to PuiFrameLayout happens last, after all four nested binds have run.
      return new CellPuiContentsGridGalleryBinding((PuiFrameLayout) rootView, prdLayout, binding_type1, binding_type2, binding_type3, binding_type4);
    }
    // Reached only for a missing direct child; a failure inside a nested bind does not come here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
