/*
 * Wraps an inflated cell_pui_productgrid_checkerboard_col4 layout in a holder with typed
 * references to its PuiFrameLayout root, ten child views and four nested ProductMoreBinding
 * objects for col01 through col04. inflate creates the view and passes it to bind, which can also
 * take a view inflated elsewhere. bind walks the children in one fixed sequence, converts each
 * colNN view into its nested binding as soon as it is found, and returns a holder only if every
 * lookup succeeds.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class ProductGridCheckerboardCol4Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout brandLayout;

  /**
   * Each colNN field is a binding built from the view with that id, not the view itself.
   */
  @NonNull
  public final ProductMoreBinding col01;

  /**
   * Only the first column has a left view; col02 to col04 each have just a right one, so the four
   * columns use five of these plain views.
   */
  @NonNull
  public final View col01Left;

  @NonNull
  public final View col01Right;

  @NonNull
  public final ProductMoreBinding col02;

  @NonNull
  public final View col02Right;

  @NonNull
  public final ProductMoreBinding col03;

  @NonNull
  public final View col03Right;

  @NonNull
  public final ProductMoreBinding col04;

  @NonNull
  public final View col04Right;

  /**
   * Despite its name this is a child LinearLayout found by ViewIds.rootView, not the root; getRoot
   * returns the rootView field, which is the PuiFrameLayout passed to bind.
   */
  @NonNull
  public final LinearLayout rootView1;

  @NonNull
  public final LinearLayout storeContentsLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  public ProductGridCheckerboardCol4Binding(@NonNull PuiFrameLayout rootView,
      @NonNull TouchEffectLinearLayout brandLayout, @NonNull ProductMoreBinding col01,
      @NonNull View col01Left, @NonNull View col01Right, @NonNull ProductMoreBinding col02,
      @NonNull View col02Right, @NonNull ProductMoreBinding col03, @NonNull View col03Right,
      @NonNull ProductMoreBinding col04, @NonNull View col04Right,
      @NonNull LinearLayout rootView1, @NonNull LinearLayout storeContentsLayout,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.brandLayout = brandLayout;
    this.col01 = col01;
    this.col01Left = col01Left;
    this.col01Right = col01Right;
    this.col02 = col02;
    this.col02Right = col02Right;
    this.col03 = col03;
    this.col03Right = col03Right;
    this.col04 = col04;
    this.col04Right = col04Right;
    this.rootView1 = rootView1;
    this.storeContentsLayout = storeContentsLayout;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridCheckerboardCol4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach is done by addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_checkerboard_col4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridCheckerboardCol4Binding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing id is reported.
    int id;
    // A null lookup breaks here with id still holding the failing identifier. For example, a
    // missing col03_right stops the walk before rootView, storeContentsLayout, title1 and title2
    // are checked.
    missingId: {
      id = ViewIds.brandLayout;
      TouchEffectLinearLayout brandLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = ViewIds.col01;
      View col01 = ViewBindings.findChildViewById(rootView, id);
      if (col01 == null) {
        break missingId;
      }
      // Converted right away, before the next lookup, so anything ProductMoreBinding.bind throws
      // surfaces ahead of a later missing id.
      ProductMoreBinding binding_col01 = ProductMoreBinding.bind(col01);

      id = ViewIds.col01_left;
      View col01Left = ViewBindings.findChildViewById(rootView, id);
      if (col01Left == null) {
        break missingId;
      }

      id = ViewIds.col01_right;
      View col01Right = ViewBindings.findChildViewById(rootView, id);
      if (col01Right == null) {
        break missingId;
      }

      id = ViewIds.col02;
      View col02 = ViewBindings.findChildViewById(rootView, id);
      if (col02 == null) {
        break missingId;
      }
      ProductMoreBinding binding_col02 = ProductMoreBinding.bind(col02);

      id = ViewIds.col02_right;
      View col02Right = ViewBindings.findChildViewById(rootView, id);
      if (col02Right == null) {
        break missingId;
      }

      id = ViewIds.col03;
      View col03 = ViewBindings.findChildViewById(rootView, id);
      if (col03 == null) {
        break missingId;
      }
      ProductMoreBinding binding_col03 = ProductMoreBinding.bind(col03);

      id = ViewIds.col03_right;
      View col03Right = ViewBindings.findChildViewById(rootView, id);
      if (col03Right == null) {
        break missingId;
      }

      id = ViewIds.col04;
      View col04 = ViewBindings.findChildViewById(rootView, id);
      if (col04 == null) {
        break missingId;
      }
      ProductMoreBinding binding_col04 = ProductMoreBinding.bind(col04);

      id = ViewIds.col04_right;
      View col04Right = ViewBindings.findChildViewById(rootView, id);
      if (col04Right == null) {
        break missingId;
      }

      // Searched below the root like every other id here; the result is kept apart from this
      // method's rootView parameter.
      id = ViewIds.rootView;
      LinearLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = ViewIds.storeContentsLayout;
      LinearLayout storeContentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeContentsLayout == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The PuiFrameLayout cast of the root is the last check; any other root type throws
      // ClassCastException after all children and nested bindings are resolved.
      return new ProductGridCheckerboardCol4Binding((PuiFrameLayout) rootView, brandLayout,
          binding_col01, col01Left, col01Right, binding_col02, col02Right, binding_col03,
          col03Right, binding_col04, col04Right, rootView1, storeContentsLayout, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
