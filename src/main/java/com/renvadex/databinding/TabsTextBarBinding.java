package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;

/**
 * Binds LayoutIds.cell_pui_tabs_textbar: the root plus the tab root layout and the underline, both
 * required.
 */
public final class TabsTextBarBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final LinearLayout tabRootLayout;

  @NonNull
  public final View underLine;

  public TabsTextBarBinding(@NonNull PuiFrameLayout rootView,
      @NonNull LinearLayout tabRootLayout, @NonNull View underLine) {
    this.rootView = rootView;
    this.tabRootLayout = tabRootLayout;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true. Otherwise it is only used for layout
   * params. bind throws if a child is missing.
   */
  public static TabsTextBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_textbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabsTextBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.tab_root_layout;
      LinearLayout tabRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabRootLayout == null) {
        break missingId;
      }

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a PuiFrameLayout.
      return new TabsTextBarBinding((PuiFrameLayout) rootView, tabRootLayout, underLine);
    }
    // Throws a NullPointerException naming the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
