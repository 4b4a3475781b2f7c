/*
 * Wraps a LinearLayout-rooted divider layout that exposes no child views, so the holder carries
 * only its root. inflate inflates the layout and passes it to bind, which checks the root and
 * wraps it.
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

public final class PcellCellDividerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PcellCellDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcellCellDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the divider is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcellCellDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pcell_cell_divier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcellCellDividerBinding bind(@NonNull View rootView) {
    // A cast of null would succeed and yield a holder with a null root, so this check is what
    // rejects it, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of another type throws ClassCastException.
    return new PcellCellDividerBinding((LinearLayout) rootView);
  }
}
