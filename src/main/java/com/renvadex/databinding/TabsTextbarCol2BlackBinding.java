/*
 * Binds a two-column tab bar: a PuiFrameLayout root, two columns each wrapped in a nested
 * TitleUnderlineBinding, and an underline view. inflate builds the tree from its layout resource
 * and calls bind. bind finds and wraps col01, then col02, then finds underLine, and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class TabsTextbarCol2BlackBinding implements ViewBinding {
  public final PuiFrameLayout rootView;

  @NonNull
  public final TitleUnderlineBinding column1;

  @NonNull
  public final TitleUnderlineBinding column2;

  @NonNull
  public final View underLine;

  public TabsTextbarCol2BlackBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TitleUnderlineBinding column1, @NonNull TitleUnderlineBinding column2,
      @NonNull View underLine) {
    this.rootView = rootView;
    this.column1 = column1;
    this.column2 = column2;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static TabsTextbarCol2BlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without auto-attaching; attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_textbar_col2_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabsTextbarCol2BlackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = ViewIds.col01;
      View column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }
      // This nested binding is built before col02 is searched, so an exception from
      // TitleUnderlineBinding.bind propagates uncaught and never reaches the missing-view message.
      TitleUnderlineBinding binding_column1 = TitleUnderlineBinding.bind(column1);

      id = ViewIds.col02;
      View column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }
      TitleUnderlineBinding binding_column2 = TitleUnderlineBinding.bind(column2);

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // The root must be a PuiFrameLayout, or this cast throws ClassCastException.
      return new TabsTextbarCol2BlackBinding((PuiFrameLayout) rootView, binding_column1,
          binding_column2, underLine);
    }
    // id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
