/*
 * Inflates a layout whose root is a PuiFrameLayout and resolves six required descendants into
 * final fields: two text views, a divider, an InfinitePlayerViewPager, an image and a
 * ConstraintLayout. Both inflate overloads pass the new root to bind. bind looks the views up in a
 * fixed order and stops at the first one that is absent. A binding is returned only when all six
 * are found; otherwise bind throws.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.pager.InfinitePlayerViewPager;

public final class CellPuiBillboardSquareBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  public final TextView currentText;

  public final View divider;

  public final InfinitePlayerViewPager pageContainer;

  public final ImageView plusImage;

  public final TextView totalText;

  public final ConstraintLayout viewAll;

  public CellPuiBillboardSquareBinding(PuiFrameLayout rootView,
      TextView currentText, View divider,
      InfinitePlayerViewPager pageContainer, ImageView plusImage,
      TextView totalText, ConstraintLayout viewAll) {
    this.rootView = rootView;
    this.currentText = currentText;
    this.divider = divider;
    this.pageContainer = pageContainer;
    this.plusImage = plusImage;
    this.totalText = totalText;
    this.viewAll = viewAll;
  }

  @Override
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiBillboardSquareBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so no parent-derived layout params apply and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  public static CellPuiBillboardSquareBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the inflated root instead of parent. The addView
    // below then attaches it, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_billboard_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiBillboardSquareBinding bind(View rootView) {
    int id;
    // Every lookup writes id before searching, and a break jumps past the return, so the code
    // after this block sees only the ID that failed.
    missingId: {
      id = ViewIds.current;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Lookups run in this order, so if several views are missing, only the earliest one in this
      // sequence is reported.
      id = ViewIds.page_container;
      InfinitePlayerViewPager pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = ViewIds.plusImage;
      ImageView plusImage = ViewBindings.findChildViewById(rootView, id);
      if (plusImage == null) {
        break missingId;
      }

      id = ViewIds.total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ViewIds.view_all;
      ConstraintLayout viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // rootView is cast unchecked to PuiFrameLayout, so a root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new CellPuiBillboardSquareBinding((PuiFrameLayout) rootView, currentText, divider,
          pageContainer, plusImage, totalText, viewAll);
    }
    // The NullPointerException names the first missing ID's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
