/*
 * Binds cell_pui_tabs_text_scroll_item, a tab cell holding an indicator view, a badge image and a
 * title text under a touch-effect ConstraintLayout root. Both inflate overloads end in bind; the
 * one-argument form passes no parent and does not attach. bind looks up the three children in
 * order and returns the holder or throws for the first one missing.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.toucheffect.TouchEffectConstraintLayout;

public final class TabsTextScrollItemBinding implements ViewBinding {
  @NonNull
  public final TouchEffectConstraintLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final TextView tvTitle;

  public TabsTextScrollItemBinding(@NonNull TouchEffectConstraintLayout rootView,
      @NonNull View indicator, @NonNull ImageView ivBadge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivBadge = ivBadge;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TouchEffectConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsTextScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ sizes are not turned into layout params here. The
    // caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsTextScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_tabs_text_scroll_item, parent, false);
    // attachToParent true needs a non-null parent, and the cell stays attached even if bind
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsTextScrollItemBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the first missing child view.
    int id;
    // On a break, id holds the last attempted lookup. The order indicator, ivBadge, tvTitle fixes
    // which id is reported: with ivBadge and tvTitle both absent, the message names ivBadge.
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a TouchEffectConstraintLayout root. Any other root type throws
      // ClassCastException instead of the NullPointerException below.
      return new TabsTextScrollItemBinding((TouchEffectConstraintLayout) rootView, indicator,
          ivBadge, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
