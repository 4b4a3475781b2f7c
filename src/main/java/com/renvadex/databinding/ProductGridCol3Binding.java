/*
 * Binds a product grid cell whose PuiFrameLayout root contains one LinearLayout with id
 * display_view. inflate creates the cell layout and always finishes in bind, which either returns
 * the holder or throws naming display_view.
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
import com.renvadex.pui.PuiFrameLayout;

public final class ProductGridCol3Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout displayView;

  public ProductGridCol3Binding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout displayView) {
    this.rootView = rootView;
    this.displayView = displayView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout params, and the optional
    // attach below is what adds the view. A null parent with attachToParent true fails at that
    // addView.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridCol3Binding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error path below.
    int id;
    missingId: {
      id = ViewIds.display_view;
      LinearLayout displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout, or this cast throws ClassCastException.
      return new ProductGridCol3Binding((PuiFrameLayout) rootView, displayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
