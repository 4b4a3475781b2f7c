/*
 * Binds the cell_pui_productgrid_outlet layout, whose PuiFrameLayout root contains an included
 * product item layout and a LinearLayout. bind first finds the included view and wraps it with
 * ProductItemBinding5.bind, then finds ll_container. A missing id at either step ends in a
 * NullPointerException that names it.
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

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;

public final class ProductGridOutletBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * Holds a nested binding built from the view with id basic_container, not the view itself.
   */
  @NonNull
  public final ProductItemBinding5 basicContainer;

  @NonNull
  public final LinearLayout llContainer;

  public ProductGridOutletBinding(@NonNull PuiFrameLayout rootView,
      @NonNull ProductItemBinding5 basicContainer, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.basicContainer = basicContainer;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridOutletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductGridOutletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from that
    // parent. attachToParent true then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_pui_productgrid_outlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridOutletBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.basic_container;
      View basicContainer = ViewBindings.findChildViewById(rootView, id);
      if (basicContainer == null) {
        break missingId;
      }
      // The wrapping happens before ll_container is looked up. A failure inside the included
      // layout is therefore thrown before that lookup is ever tried.
      ProductItemBinding5 binding_basicContainer = ProductItemBinding5.bind(basicContainer);

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      return new ProductGridOutletBinding((PuiFrameLayout) rootView, binding_basicContainer,
          llContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
