/*
 * Holds typed references to the department product grid cell's root frame layout and two of its
 * children, so callers do not have to search the view tree again. inflate builds the view tree and
 * hands it to bind. bind looks up each child by id and either returns a filled binding or throws
 * an exception naming the first id it could not find. The constructor only stores its arguments.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.view.GlideImageView;

public final class ProductGridDepartmentBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TouchEffectLinearLayout puiRelatesA0401Layout;

  public ProductGridDepartmentBinding(@NonNull PuiFrameLayout rootView,
      @NonNull GlideImageView prdImg,
      @NonNull TouchEffectLinearLayout puiRelatesA0401Layout) {
    this.rootView = rootView;
    this.prdImg = prdImg;
    this.puiRelatesA0401Layout = puiRelatesA0401Layout;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build layout params.
    // Attaching is done by hand below, and that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_department, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridDepartmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error path can name the missing one.
    int id;
    // A break out of this labeled block skips the return and falls into the throw, so the only
    // normal exit is a fully populated binding.
    missingId: {
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.pui_relates_a_04_01_layout;
      TouchEffectLinearLayout puiRelatesA0401Layout = ViewBindings.findChildViewById(rootView, id);
      if (puiRelatesA0401Layout == null) {
        break missingId;
      }

      return new ProductGridDepartmentBinding((PuiFrameLayout) rootView, prdImg,
          puiRelatesA0401Layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
