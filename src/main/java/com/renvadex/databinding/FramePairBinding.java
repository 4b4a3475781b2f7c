/*
 * Holds typed references to a FrameLayout row with two small-box product items, each wrapped in
 * its own ProductScrollSmallBoxItemBinding. inflate builds the row from
 * cell_pui_productscroll_smallbox_row2_item and hands the new root to bind. bind finds item_0 and
 * then item_1, binding each child before it builds the pair.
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

import com.renvadex.R;

public final class FramePairBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProductScrollSmallBoxItemBinding firstItem;

  @NonNull
  public final ProductScrollSmallBoxItemBinding secondItem;

  public FramePairBinding(@NonNull FrameLayout rootView,
      @NonNull ProductScrollSmallBoxItemBinding firstItem,
      @NonNull ProductScrollSmallBoxItemBinding secondItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FramePairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. The explicit
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cell_pui_productscroll_smallbox_row2_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FramePairBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its id.
    int id;
    missingId: {
      id = R.id.item_0;
      View item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }
      ProductScrollSmallBoxItemBinding binditem0 = ProductScrollSmallBoxItemBinding.bind(item0);

      id = R.id.item_1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      ProductScrollSmallBoxItemBinding binditem1 = ProductScrollSmallBoxItemBinding.bind(item1);

      // firstItem comes from item_0 and secondItem from item_1. The root must be a FrameLayout or
      // this cast throws ClassCastException.
      return new FramePairBinding((FrameLayout) rootView, binditem0, binditem1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
