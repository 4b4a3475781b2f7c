/*
 * Wraps the cell_pui_replaceable_carrier layout, whose PuiFrameLayout root is the only view it
 * holds, since no child ids are looked up. inflate builds the tree and attaches it if asked; bind
 * checks for null and casts the root.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;
import com.renvadex.pui.PuiFrameLayout;

public final class ReplaceableCarrierBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  public ReplaceableCarrierBinding(@NonNull PuiFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceableCarrierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceableCarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cell_pui_replaceable_carrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Rejects a null rootView itself with a NullPointerException whose message is just "rootView". A
   * non-null view of another type fails the cast with ClassCastException.
   */
  @NonNull
  public static ReplaceableCarrierBinding bind(@Nullable View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ReplaceableCarrierBinding((PuiFrameLayout) rootView);
  }
}
