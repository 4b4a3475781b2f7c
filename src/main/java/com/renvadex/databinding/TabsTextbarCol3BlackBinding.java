/*
 * Binds a three-column black text tab bar under a PuiFrameLayout root: three column views, each
 * wrapped as a nested TitleUnderlineBinding2, and an underline view. inflate builds the tree
 * without attaching during inflation, adds the root to parent on request, and calls bind. bind
 * checks col01, col02, col03 and underLine in that order and binds each column through
 * TitleUnderlineBinding2.bind. It throws a NullPointerException naming the first id not found.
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

public final class TabsTextbarCol3BlackBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  /**
   * The columns are held as nested bindings, so their contents are reached through col01, col02
   * and col03 rather than raw views.
   */
  @NonNull
  public final TitleUnderlineBinding2 col01;

  @NonNull
  public final TitleUnderlineBinding2 col02;

  @NonNull
  public final TitleUnderlineBinding2 col03;

  @NonNull
  public final View underLine;

  public TabsTextbarCol3BlackBinding(@NonNull PuiFrameLayout rootView,
      @NonNull TitleUnderlineBinding2 col01, @NonNull TitleUnderlineBinding2 col02,
      @NonNull TitleUnderlineBinding2 col03, @NonNull View underLine) {
    this.rootView = rootView;
    this.col01 = col01;
    this.col02 = col02;
    this.col03 = col03;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsTextbarCol3BlackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the tab bar's own root instead of parent, which bind needs for
    // its cast; attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_textbar_col3_black, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsTextbarCol3BlackBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported when a required view is missing.
    int id;
    // Each column is bound right after it is found, so with underLine absent, all three nested
    // bindings are built before the block exits and the message names underLine.
    missingId: {
      id = ViewIds.col01;
      View col01 = ViewBindings.findChildViewById(rootView, id);
      if (col01 == null) {
        break missingId;
      }
      TitleUnderlineBinding2 binding_col01 = TitleUnderlineBinding2.bind(col01);

      id = ViewIds.col02;
      View col02 = ViewBindings.findChildViewById(rootView, id);
      if (col02 == null) {
        break missingId;
      }
      TitleUnderlineBinding2 binding_col02 = TitleUnderlineBinding2.bind(col02);

      id = ViewIds.col03;
      View col03 = ViewBindings.findChildViewById(rootView, id);
      if (col03 == null) {
        break missingId;
      }
      TitleUnderlineBinding2 binding_col03 = TitleUnderlineBinding2.bind(col03);

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // The nested bindings replace the raw column views here, and the cast requires a
      // PuiFrameLayout root.
      return new TabsTextbarCol3BlackBinding((PuiFrameLayout) rootView, binding_col01, binding_col02,
          binding_col03, underLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
