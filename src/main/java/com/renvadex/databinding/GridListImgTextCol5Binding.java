/*
 * Binds a five-column layout whose root is a FrameLayout and exposes each column as its own
 * CellPuiLinebannerItemBinding. inflate builds the view tree from the layout and hands it to bind.
 * bind looks up col01 through col05 in order and binds each column it finds before it searches for
 * the next one. A binding is returned only when all five columns exist; otherwise bind throws a
 * NullPointerException that names the first absent column.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class GridListImgTextCol5Binding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the view it receives to FrameLayout, so that view must be
   * one.
   */
  public final FrameLayout rootView;

  public final CellPuiLinebannerItemBinding col1Cell;

  public final CellPuiLinebannerItemBinding col2Cell;

  public final CellPuiLinebannerItemBinding col3Cell;

  public final CellPuiLinebannerItemBinding col4Cell;

  public final CellPuiLinebannerItemBinding col5Cell;

  public GridListImgTextCol5Binding(FrameLayout rootView,
      CellPuiLinebannerItemBinding col1Cell, CellPuiLinebannerItemBinding col2Cell,
      CellPuiLinebannerItemBinding col3Cell, CellPuiLinebannerItemBinding col4Cell,
      CellPuiLinebannerItemBinding col5Cell) {
    this.rootView = rootView;
    this.col1Cell = col1Cell;
    this.col2Cell = col2Cell;
    this.col3Cell = col3Cell;
    this.col4Cell = col4Cell;
    this.col5Cell = col5Cell;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GridListImgTextCol5Binding inflate(LayoutInflater inflater) {
    // No parent is given, so the returned root is not attached and the caller has to add it.
    return inflate(inflater, null, false);
  }

  public static GridListImgTextCol5Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still supplies layout
    // parameters; the manual addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_imgtext_col5_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridListImgTextCol5Binding bind(View rootView) {
    int id;
    // id is set just before each lookup, so on a failed lookup it names that column; e.g. if col01
    // to col03 are found and col04 is not, id is ViewIds.col04 when the block is left.
    missingId: {
      View col01;
      id = ViewIds.col01;
      col01 = ViewBindings.findChildViewById(rootView, id);
      if (col01 != null) {
        CellPuiLinebannerItemBinding col1CellBinding = CellPuiLinebannerItemBinding.bind(col01);
        View col02;
        id = ViewIds.col02;
        col02 = ViewBindings.findChildViewById(rootView, id);
        if (col02 != null) {
          CellPuiLinebannerItemBinding col2CellBinding = CellPuiLinebannerItemBinding.bind(col02);
          View col03;
          id = ViewIds.col03;
          col03 = ViewBindings.findChildViewById(rootView, id);
          if (col03 != null) {
            CellPuiLinebannerItemBinding col3CellBinding = CellPuiLinebannerItemBinding.bind(col03);
            View col04;
            id = ViewIds.col04;
            col04 = ViewBindings.findChildViewById(rootView, id);
            if (col04 != null) {
              CellPuiLinebannerItemBinding col4CellBinding = CellPuiLinebannerItemBinding.bind(col04);
              View col05;
              id = ViewIds.col05;
              col05 = ViewBindings.findChildViewById(rootView, id);
              if (col05 != null) {
                CellPuiLinebannerItemBinding col5CellBinding = CellPuiLinebannerItemBinding.bind(col05);
                return new GridListImgTextCol5Binding((FrameLayout) rootView, col1CellBinding,
                    col2CellBinding, col3CellBinding, col4CellBinding, col5CellBinding);
              }
            }
          }
        }
      }
      // Reached only when one lookup returned null, because a full match returns from the
      // innermost branch.
      break missingId;
    }
    // This local shares its name with the label, which Java allows; getResourceName turns the int
    // id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
