/*
 * View binding that only wraps the LinearLayout root of a padding-cell layout; no child views are
 * referenced.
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

public final class PcellPaddingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public PcellPaddingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PcellPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PcellPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true, inflate would return the parent rather than the new view, and bind
    // could not cast that. The view is therefore added by hand. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.pcell_cell_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PcellPaddingBinding bind(@NonNull View rootView) {
    // A null rootView throws a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new PcellPaddingBinding((LinearLayout) rootView);
  }
}
