/*
 * Inflates or binds an item layout whose FrameLayout root holds one required tagTitle TextView,
 * and exposes both as final fields.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;

public final class ColorRoundButtonScrollItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagTitle;

  public ColorRoundButtonScrollItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorRoundButtonScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's layout params from it;
    // attach stays false so inflate returns the layout's own root, which bind casts to
    // FrameLayout, instead of the parent.
    View root = inflater.inflate(LayoutIds.cell_pui_tabs_color_roundbtn_scroll_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, and the root is added before bind runs, so
      // it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorRoundButtonScrollItemBinding bind(@NonNull View rootView) {
    int id = ViewIds.tagTitle;
    TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
    if (tagTitle == null) {
      // There is only one lookup, so no labeled block is used and the missing ID's resource name
      // is read and thrown directly.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ColorRoundButtonScrollItemBinding((FrameLayout) rootView, tagTitle);
  }
}
