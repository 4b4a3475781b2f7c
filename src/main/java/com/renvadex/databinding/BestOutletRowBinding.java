/*
 * Wraps a FrameLayout row whose single child is itself bound with ProductDiscountBinding, giving a
 * two-level holder. inflate creates the layout and hands it to bind, which finds the child, binds
 * it, and only then builds the outer holder.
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

public final class BestOutletRowBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProductDiscountBinding col;

  public BestOutletRowBinding(@NonNull FrameLayout rootView, @NonNull ProductDiscountBinding col) {
    this.rootView = rootView;
    this.col = col;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BestOutletRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching the
    // view. The view is then attached by hand, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productlist_best_outlet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BestOutletRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.col;
      View col = ViewBindings.findChildViewById(rootView, id);
      if (col == null) {
        break missingId;
      }
      // Any exception raised while binding the nested layout propagates out of this bind
      // unchanged.
      ProductDiscountBinding binding_col = ProductDiscountBinding.bind(col);

      return new BestOutletRowBinding((FrameLayout) rootView, binding_col);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
