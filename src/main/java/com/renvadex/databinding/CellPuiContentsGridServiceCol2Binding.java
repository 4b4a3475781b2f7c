/*
 * Inflates a layout with a PuiFrameLayout root and resolves four required descendants into final
 * fields: a badge text, a GlideImageView and two title texts. Both inflate overloads pass the
 * inflated root to bind. bind finds the views in a fixed order and returns a binding only when all
 * four exist; otherwise it throws, naming the first one not found.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.GlideImageView;

public final class CellPuiContentsGridServiceCol2Binding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final TextView badgeNewText;

  public final GlideImageView prdImage;

  public final TextView title1Text;

  public final TextView title2Text;

  public CellPuiContentsGridServiceCol2Binding(PuiFrameLayout rootView,
      TextView badgeNewText, GlideImageView prdImage,
      TextView title1Text, TextView title2Text) {
    this.rootView = rootView;
    this.badgeNewText = badgeNewText;
    this.prdImage = prdImage;
    this.title1Text = title1Text;
    this.title2Text = title2Text;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiContentsGridServiceCol2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiContentsGridServiceCol2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it directly. It is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_contents_grid_service_col2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiContentsGridServiceCol2Binding bind(View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it pointing at the view that could not
    // be found. Only the first absent view in this order is ever reported.
    missingId: {
      id = ViewIds.badge_new;
      TextView badgeNewText = ViewBindings.findChildViewById(rootView, id);
      if (badgeNewText == null) {
        break missingId;
      }

      id = ViewIds.prd_img;
      GlideImageView prdImage = ViewBindings.findChildViewById(rootView, id);
      if (prdImage == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1Text = ViewBindings.findChildViewById(rootView, id);
      if (title1Text == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2Text = ViewBindings.findChildViewById(rootView, id);
      if (title2Text == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a PuiFrameLayout.
      return new CellPuiContentsGridServiceCol2Binding((PuiFrameLayout) rootView, badgeNewText,
          prdImage, title1Text, title2Text);
    }
    // This is reached only through a break. getResourceName turns the numeric id into a
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
