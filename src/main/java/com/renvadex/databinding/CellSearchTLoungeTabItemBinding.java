/*
 * Binds a tab item made of a FrameLayout root, a divider view and a title text; both inflate
 * overloads end in bind, which returns the binding only when both children are found.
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

public final class CellSearchTLoungeTabItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title1;

  public CellSearchTLoungeTabItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull TextView title1) {
    this.rootView = rootView;
    this.divider = divider;
    this.title1 = title1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellSearchTLoungeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from XML get no layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellSearchTLoungeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_search_t_lounge_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellSearchTLoungeTabItemBinding bind(@NonNull View rootView) {
    int id;
    // The divider is checked first; if both it and title1 are absent, only the divider is named in
    // the thrown message.
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a FrameLayout.
      return new CellSearchTLoungeTabItemBinding((FrameLayout) rootView, divider, title1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
