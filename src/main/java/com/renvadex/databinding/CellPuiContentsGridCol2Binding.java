/*
 * Builds a typed holder for the cell_pui_contents_grid_col2 layout, with a PuiFrameLayout root,
 * one GlideImageView and two TextViews. inflate creates the tree from
 * LayoutIds.cell_pui_contents_grid_col2 and passes it to bind, which checks prdImg, title1 and
 * title2 in that order and only then casts the root. A caller holding an already inflated tree can
 * call bind directly and gets the same checks.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiContentsGridCol2Binding implements ViewBinding {
  @NonNull
  public final com.renvadex.pui.PuiFrameLayout rootView;

  @NonNull
  public final GlideImageView prdImg;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public CellPuiContentsGridCol2Binding(@NonNull com.renvadex.pui.PuiFrameLayout rootView,
      @NonNull GlideImageView prdImg, @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.prdImg = prdImg;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public com.renvadex.pui.PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPuiContentsGridCol2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPuiContentsGridCol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_contents_grid_col2, parent, false);
    // attachToParent true requires a non-null parent; the root is attached only after inflation,
    // so bind always receives the inflated view rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiContentsGridCol2Binding bind(@NonNull View rootView) {
    // On the first missing child view, throw a NullPointerException naming its resource.
    int id;
    // Each id is stored before its lookup so that a break leaves the failing id for the message;
    // if only title2 is absent, the exception names title2.
    missingId: {
      id = ViewIds.prd_img;
      GlideImageView prdImg = ViewBindings.findChildViewById(rootView, id);
      if (prdImg == null) {
        break missingId;
      }

      id = ViewIds.title1;
      // title1 and title2 are both TextView, so a layout with their ids exchanged binds without
      // error but with the texts in swapped fields.
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      return new CellPuiContentsGridCol2Binding((PuiFrameLayout) rootView, prdImg, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
