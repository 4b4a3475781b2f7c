/*
 * Wraps an inflated cell whose root is a PuiFrameLayout and exposes its two rows as nested
 * AdItemBinding objects. Both inflate overloads end in bind. bind looks up row01 and then row02,
 * binds each with AdItemBinding.bind, and only then casts the root and builds the holder.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * Binds a layout holding two nested rows. Each row gets its own AdItemBinding, built from the
 * child view found under its id.
 */
public final class CellPuiContentsscrollStoreRow2Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final AdItemBinding row01;

  @NonNull
  public final AdItemBinding row02;

  public CellPuiContentsscrollStoreRow2Binding(@NonNull PuiFrameLayout rootView,
      @NonNull AdItemBinding row01, @NonNull AdItemBinding row02) {
    this.rootView = rootView;
    this.row01 = row01;
    this.row02 = row02;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiContentsscrollStoreRow2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentsscrollStoreRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens below, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contentsscroll_store_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentsscrollStoreRow2Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming the absent view, so when both rows are
    // absent the message names row01.
    missingId: {
      id = ViewIds.row01;
      View row01 = ViewBindings.findChildViewById(rootView, id);
      if (row01 == null) {
        break missingId;
      }
      // row01 is bound before row02 is looked up, so a failure inside the nested bind surfaces
      // before an absent row02 is reported.
      AdItemBinding binding_row01 = AdItemBinding.bind(row01);

      id = ViewIds.row02;
      View row02 = ViewBindings.findChildViewById(rootView, id);
      if (row02 == null) {
        break missingId;
      }
      AdItemBinding binding_row02 = AdItemBinding.bind(row02);

      return new CellPuiContentsscrollStoreRow2Binding((PuiFrameLayout) rootView, binding_row01,
          binding_row02);
    }
    // Converts the id to its resource name for the message; the error path is reached only through
    // a break above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
