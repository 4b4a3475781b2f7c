/*
 * Binds a small divider layout whose root LinearLayout is the only view exposed. There are no
 * child lookups, so bind only rejects null and casts.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;

public final class CellDividerSmallBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  public CellDividerSmallBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDividerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDividerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself. Attaching happens by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.pcell_cell_divider_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDividerSmallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new CellDividerSmallBinding((LinearLayout) rootView);
  }
}
