/*
 * Ties the view tree built from LayoutIds.cell_pui_productgrid_basic_col3, with a PuiFrameLayout
 * root, to four typed children. The only inflate overload here takes a parent and an attach flag
 * and passes the inflated root to bind. bind finds displayView, showMore, showMoreText and title1
 * in that order. It throws a NullPointerException naming the first missing one, and otherwise
 * casts the root and constructs the binding.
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
import com.renvadex.toucheffect.TouchEffectTextView;

public final class ProductGridBasicCol3Binding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout displayView;

  @NonNull
  public final TouchEffectLinearLayout showMore;

  @NonNull
  public final TextView showMoreText;

  @NonNull
  public final TouchEffectTextView title1;

  public ProductGridBasicCol3Binding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout displayView, @NonNull TouchEffectLinearLayout showMore,
      @NonNull TextView showMoreText, @NonNull TouchEffectTextView title1) {
    this.rootView = rootView;
    this.displayView = displayView;
    this.showMore = showMore;
    this.showMoreText = showMoreText;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast happens only in the constructor call at the end, so a root of the wrong type
   * fails with ClassCastException after all four children have been found.
   */
  public static ProductGridBasicCol3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.displayView;
      LinearLayout displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = ViewIds.showMore;
      TouchEffectLinearLayout showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = ViewIds.showMoreText;
      TextView showMoreText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      id = ViewIds.title1;
      // The result is assigned to TouchEffectTextView. A plain TextView with this id therefore
      // throws ClassCastException at this line instead of taking the missing-view path.
      TouchEffectTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      return new ProductGridBasicCol3Binding((PuiFrameLayout) rootView, displayView, showMore,
          showMoreText, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductGridBasicCol3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it. addView then attaches it only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_productgrid_basic_col3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
