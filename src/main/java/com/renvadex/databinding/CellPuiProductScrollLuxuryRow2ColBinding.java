/*
 * Binds a column of two luxury product rows. inflate builds the layout and passes its root to
 * bind. bind finds row1 and row2 by ID and wraps each in a LuxuryRow2ItemBinding, so callers reach
 * a row's contents through those nested bindings. Only the three-argument inflate exists, so
 * callers always give a parent, or null, and say whether to attach.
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

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class CellPuiProductScrollLuxuryRow2ColBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * This is a nested binding, not a view; row1.getRoot() returns the view that was found under
   * ViewIds.row1.
   */
  @NonNull
  public final LuxuryRow2ItemBinding row1;

  @NonNull
  public final LuxuryRow2ItemBinding row2;

  public CellPuiProductScrollLuxuryRow2ColBinding(@NonNull LinearLayout root,
      @NonNull LuxuryRow2ItemBinding row1, @NonNull LuxuryRow2ItemBinding row2) {
    this.root = root;
    this.row1 = row1;
    this.row2 = row2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiProductScrollLuxuryRow2ColBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams. Attaching happens only through addView below, and a
    // true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(LayoutIds.cell_pui_product_scroll_luxury_row2_col, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiProductScrollLuxuryRow2ColBinding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      id = ViewIds.row1;
      View row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      // row1 is bound before row2 is looked up, so a missing row2 throws after row1 was
      // already bound.
      LuxuryRow2ItemBinding binding_row1 = LuxuryRow2ItemBinding.bind(row1);

      id = ViewIds.row2;
      View row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      LuxuryRow2ItemBinding binding_row2 = LuxuryRow2ItemBinding.bind(row2);

      // The root must be a LinearLayout for this cast to succeed, or ClassCastException is thrown.
      return new CellPuiProductScrollLuxuryRow2ColBinding((LinearLayout) rootView, binding_row1,
          binding_row2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with row1 present and row2 absent, id is ViewIds.row2, so the message names row2
    // even though row1 was already bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
