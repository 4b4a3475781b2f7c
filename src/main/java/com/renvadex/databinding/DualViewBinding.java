/*
 * Wraps an existing view as both root and content, with no layout of its own to inflate, so bind
 * is the only way to build one from a view.
 */
package com.renvadex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;


public final class DualViewBinding implements ViewBinding {
  @NonNull public final View rootView;

  @NonNull public final View contentView;

  public DualViewBinding(@NonNull View rootView, @NonNull View contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Null is rejected with a NullPointerException naming rootView, even though the parameter is
   * marked non-null.
   */
  @NonNull
  public static DualViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentView is the same object as rootView.
    View contentView = rootView;

    return new DualViewBinding(rootView, contentView);
  }
}
