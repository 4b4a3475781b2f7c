/*
 * Binds a grid cell made of one item container and three rows, each row itself a FourItemsBinding
 * built over the view with that row's id. inflate creates the layout and passes it to bind. bind
 * checks item_container first, then each row in turn, binding a row as soon as it is found. The
 * constructor only stores the results.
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

public final class GridListBoxImgTextBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout root;

  @NonNull
  public final FrameLayout itemContainer;

  /**
   * A nested binding, so the row's inner views are reached as this field's own fields; row02 and
   * row03 use the same type over different subtrees.
   */
  @NonNull
  public final FourItemsBinding row01;

  @NonNull
  public final FourItemsBinding row02;

  @NonNull
  public final FourItemsBinding row03;

  public GridListBoxImgTextBinding(@NonNull PuiFrameLayout root,
      @NonNull FrameLayout itemContainer, @NonNull FourItemsBinding row01,
      @NonNull FourItemsBinding row02, @NonNull FourItemsBinding row03) {
    this.root = root;
    this.itemContainer = itemContainer;
    this.row01 = row01;
    this.row02 = row02;
    this.row03 = row03;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return root;
  }

  public static GridListBoxImgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridListBoxImgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_box_imgtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridListBoxImgTextBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.item_container;
      FrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = ViewIds.row01;
      View row01 = ViewBindings.findChildViewById(rootView, id);
      if (row01 == null) {
        break missingId;
      }
      // Bound before row02 is even looked up, so a later missing row throws after this work and
      // discards it; FourItemsBinding.bind can also throw for views missing inside this row.
      FourItemsBinding binding_row01 = FourItemsBinding.bind(row01);

      id = ViewIds.row02;
      View row02 = ViewBindings.findChildViewById(rootView, id);
      if (row02 == null) {
        break missingId;
      }
      FourItemsBinding binding_row02 = FourItemsBinding.bind(row02);

      id = ViewIds.row03;
      View row03 = ViewBindings.findChildViewById(rootView, id);
      if (row03 == null) {
        break missingId;
      }
      FourItemsBinding binding_row03 = FourItemsBinding.bind(row03);

      return new GridListBoxImgTextBinding((PuiFrameLayout) rootView, itemContainer, binding_row01,
          binding_row02, binding_row03);
    }
    // Example: with item_container and row01 present but row02 absent, id still equals
    // ViewIds.row02 here and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
