/*
 * Holds typed references to a LinearLayout root and three of its descendants, so callers use
 * fields instead of searching by id. Both inflate overloads end in bind, which looks the ids up in
 * a fixed order and constructs the object only when all three are found; otherwise it throws a
 * NullPointerException naming the id that failed. The fields are final, so a binding stays tied to
 * the tree it was built from.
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
import com.renvadex.toucheffect.TouchEffectLinearLayout;

public final class CellCommonMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TouchEffectLinearLayout layout;

  @NonNull
  public final View lineCardUiBottomLine;

  @NonNull
  public final TextView tvCommonMoreTitle;

  public CellCommonMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TouchEffectLinearLayout layout, @NonNull View lineCardUiBottomLine,
      @NonNull TextView tvCommonMoreTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.lineCardUiBottomLine = lineCardUiBottomLine;
    this.tvCommonMoreTitle = tvCommonMoreTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCommonMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left detached and has no parent to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCommonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done below on request, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.cell_common_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCommonMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the one that was not
    // found.
    missingId: {
      id = ViewIds.layout;
      TouchEffectLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds.line_card_ui_bottom_line;
      View lineCardUiBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (lineCardUiBottomLine == null) {
        break missingId;
      }

      id = ViewIds.tv_common_more_title;
      TextView tvCommonMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonMoreTitle == null) {
        break missingId;
      }

      return new CellCommonMoreBinding((LinearLayout) rootView, layout, lineCardUiBottomLine,
          tvCommonMoreTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
