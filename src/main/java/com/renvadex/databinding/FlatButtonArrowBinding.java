/*
 * Ties the view tree built from LayoutIds.cell_pui_flat_button_arrow, whose root is a
 * PuiFrameLayout, to four typed child views. Both inflate overloads build the tree and hand its
 * root to bind. The one-argument overload passes no parent and no attach. bind looks the children
 * up in a fixed order and throws a NullPointerException naming the first id it cannot find. If all
 * four are found, it casts the root and constructs the binding.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class FlatButtonArrowBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final View bottomBar;

  @NonNull
  public final TouchEffectLinearLayout rootLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final View topLine;

  public FlatButtonArrowBinding(@NonNull PuiFrameLayout rootView, @NonNull View bottomBar,
      @NonNull TouchEffectLinearLayout rootLayout, @NonNull TextView text, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.rootLayout = rootLayout;
    this.text = text;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  public static FlatButtonArrowBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block. Each failed lookup breaks out with id still set to that view's id, so the
    // message below names the first missing child in the order bottombar, root_layout, text,
    // top_line. The cast to PuiFrameLayout runs only after all four are found.
    missingId: {
      id = ViewIds.bottombar;
      View bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = ViewIds.root_layout;
      TouchEffectLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new FlatButtonArrowBinding((PuiFrameLayout) rootView, bottombar, rootLayout, text,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FlatButtonArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FlatButtonArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build layout params from
    // parent without attaching the view. The root is then added with addView only when asked. A
    // true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutIds.cell_pui_flat_button_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
