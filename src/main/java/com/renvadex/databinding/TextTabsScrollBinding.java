/*
 * Binds a text tab strip: a PuiFrameLayout root holding a Material TabLayout and an underline
 * view. Both inflate overloads end in bind. bind finds the tab layout first, then the underline,
 * and builds the binding only if both exist; otherwise it throws with the name of the first id it
 * could not find.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.google.android.material.tabs.TabLayout;

public final class TextTabsScrollBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Held as a plain View, so any view class in the layout is accepted for underLine.
   */
  @NonNull
  public final View underLine;

  public TextTabsScrollBinding(@NonNull PuiFrameLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull View underLine) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.underLine = underLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static TextTabsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  public static TextTabsScrollBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does so when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_text_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextTabsScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked first, so if both children are missing only tabLayout is
      // reported.
      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.underLine;
      View underLine = ViewBindings.findChildViewById(rootView, id);
      if (underLine == null) {
        break missingId;
      }

      // The cast to PuiFrameLayout runs only once both children are found; a root of another type
      // fails with ClassCastException.
      return new TextTabsScrollBinding((PuiFrameLayout) rootView, tabLayout, underLine);
    }
    // The id left after a break is the one that failed, and getResourceName turns it into the name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
