/*
 * Binds the cell_pui_gridlist_imgtext_col8_best layout: a FrameLayout root with eight child views,
 * col01 to col08, each wrapped in the same binding class, CellPuiLinebannerItemBinding. bind looks
 * the columns up in order and passes each one found to CellPuiLinebannerItemBinding.bind before
 * moving on, so each column gets its own item binding. The outer binding exists only if all eight
 * lookups and all eight nested binds succeed; the first failure ends the method. Callers reach
 * each column's views through col01 to col08 rather than through raw views.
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

public final class CellPuiGridlistImgtextCol8BestBinding implements ViewBinding {
  /**
   * Typed FrameLayout, so getRoot and the cast in bind use the framework class rather than the
   * PuiFrameLayout root used by the other cell bindings in this package.
   */
  public final FrameLayout rootView;

  public final CellPuiLinebannerItemBinding col01;

  public final CellPuiLinebannerItemBinding col02;

  public final CellPuiLinebannerItemBinding col03;

  public final CellPuiLinebannerItemBinding col04;

  public final CellPuiLinebannerItemBinding col05;

  public final CellPuiLinebannerItemBinding col06;

  public final CellPuiLinebannerItemBinding col07;

  public final CellPuiLinebannerItemBinding col08;

  /**
   * All eight parameters share one type, so passing the bindings in the wrong order compiles and
   * only shows as fields pointing at the wrong column.
   */
  public CellPuiGridlistImgtextCol8BestBinding(FrameLayout rootView,
      CellPuiLinebannerItemBinding col01, CellPuiLinebannerItemBinding col02,
      CellPuiLinebannerItemBinding col03, CellPuiLinebannerItemBinding col04,
      CellPuiLinebannerItemBinding col05, CellPuiLinebannerItemBinding col06,
      CellPuiLinebannerItemBinding col07, CellPuiLinebannerItemBinding col08) {
    this.rootView = rootView;
    this.col01 = col01;
    this.col02 = col02;
    this.col03 = col03;
    this.col04 = col04;
    this.col05 = col05;
    this.col06 = col06;
    this.col07 = col07;
    this.col08 = col08;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CellPuiGridlistImgtextCol8BestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CellPuiGridlistImgtextCol8BestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_gridlist_imgtext_col8_best, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CellPuiGridlistImgtextCol8BestBinding bind(View rootView) {
    // A missing view breaks out of the block with its id still in 'id'.
    int id;
    missingId: {
      id = ViewIds.col01;
      // Plain View is enough because it is only handed to CellPuiLinebannerItemBinding.bind, which
      // builds the typed binding for this column.
      View col01 = ViewBindings.findChildViewById(rootView, id);
      if (col01 == null) {
        break missingId;
      }
      // Runs before col02 is looked up, so an exception thrown by this nested bind ends the method
      // and col02 to col08 are never checked.
      CellPuiLinebannerItemBinding binding_col01 = CellPuiLinebannerItemBinding.bind(col01);

      id = ViewIds.col02;
      View col02 = ViewBindings.findChildViewById(rootView, id);
      if (col02 == null) {
        break missingId;
      }
      CellPuiLinebannerItemBinding binding_col02 = CellPuiLinebannerItemBinding.bind(col02);

      id = ViewIds.col03;
      View col03 = ViewBindings.findChildViewById(rootView, id);
      if (col03 == null) {
        break missingId;
      }
      CellPuiLinebannerItemBinding binding_col03 = CellPuiLinebannerItemBinding.bind(col03);

      id = ViewIds.col04;
      View col04 = ViewBindings.findChildViewById(rootView, id);
      if (col04 == null) {
        break missingId;
      }
      CellPuiLinebannerItemBinding binding_col04 = CellPuiLinebannerItemBinding.bind(col04);

      id = ViewIds.col05;
      View col05 = ViewBindings.findChildViewById(rootView, id);
      if (col05 == null) {
        break missingId;
      }
      CellPuiLinebannerItemBinding binding_col05 = CellPuiLinebannerItemBinding.bind(col05);

      id = ViewIds.col06;
      View col06 = ViewBindings.findChildViewById(rootView, id);
      if (col06 == null) {
        break missingId;
      }
      CellPuiLinebannerItemBinding binding_col06 = CellPuiLinebannerItemBinding.bind(col06);

      id = ViewIds.col07;
      View col07 = ViewBindings.findChildViewById(rootView, id);
      if (col07 == null) {
        break missingId;
      }
      CellPuiLinebannerItemBinding binding_col07 = CellPuiLinebannerItemBinding.bind(col07);

      id = ViewIds.col08;
      View col08 = ViewBindings.findChildViewById(rootView, id);
      if (col08 == null) {
        break missingId;
      }
      // The eighth nested bind. Each call gets a different sub-root, so the eight bindings do not
      // share views.
      CellPuiLinebannerItemBinding binding_col08 = CellPuiLinebannerItemBinding.bind(col08);

      // The root is cast to FrameLayout after all lookups; a root of another class throws
      // ClassCastException.
      return new CellPuiGridlistImgtextCol8BestBinding((FrameLayout) rootView, binding_col01, binding_col02, binding_col03, binding_col04, binding_col05, binding_col06, binding_col07, binding_col08);
    }
    // Reached only from a break, so 'id' names a missing column root; failures inside a nested
    // bind never reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
