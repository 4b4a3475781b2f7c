/*
 * Binds one tab of a two-column text tab row. The tab has a right separator bar, a touch-effect
 * text container, an underline bar and a label under a LinearLayout root. inflate builds the
 * layout and passes its root to bind. bind finds the four children by ID in a fixed order and
 * returns the binding only if none is missing.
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
import com.renvadex.toucheffect.TouchEffectRelativeLayout;

public final class CellPuiTabsTextCol2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * A plain View found by ViewIds.tabRightBar; like tabUnderBar, it is held only so callers can
   * change it, for example its visibility.
   */
  @NonNull
  public final View tabRightBar;

  @NonNull
  public final TouchEffectRelativeLayout tabTextLayout;

  @NonNull
  public final View tabUnderBar;

  @NonNull
  public final TextView text;

  public CellPuiTabsTextCol2Binding(@NonNull LinearLayout root, @NonNull View tabRightBar,
      @NonNull TouchEffectRelativeLayout tabTextLayout, @NonNull View tabUnderBar,
      @NonNull TextView text) {
    this.root = root;
    this.tabRightBar = tabRightBar;
    this.tabTextLayout = tabTextLayout;
    this.tabUnderBar = tabUnderBar;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CellPuiTabsTextCol2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. The addView below does the attaching, so a true flag
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_text_col2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPuiTabsTextCol2Binding bind(@NonNull View rootView) {
    // Breaks out to report the first missing view.
    int id;
    missingId: {
      // The lookup order is tabRightBar, tabTextLayout, tabUnderBar, text. Example: if tabUnderBar
      // and text are both absent, the message names tabUnderBar.
      id = ViewIds.tabRightBar;
      View tabRightBar = ViewBindings.findChildViewById(rootView, id);
      if (tabRightBar == null) {
        break missingId;
      }

      id = ViewIds.tabTextLayout;
      TouchEffectRelativeLayout tabTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabTextLayout == null) {
        break missingId;
      }

      id = ViewIds.tabUnderBar;
      View tabUnderBar = ViewBindings.findChildViewById(rootView, id);
      if (tabUnderBar == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new CellPuiTabsTextCol2Binding((LinearLayout) rootView, tabRightBar, tabTextLayout,
          tabUnderBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
