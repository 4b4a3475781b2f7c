package com.renvadex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;

/**
 * Holds the views of layout prod_item, written from its callers: each field is a view they use,
 * found by its id.
 */
public final class ProdItem implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ProdItem(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static ProdItem bind(@NonNull View rootView) {
    if (rootView == null) {
      d0.a("rootView");
    }
    return new ProdItem((FrameLayout) rootView);
  }
}
