/*
 * Wraps the webview fragment layout, whose root FrameLayout is the only view exposed; no child
 * lookups are done.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvadex.LayoutIds;

public final class MainWebviewFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public MainWebviewFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWebviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is only added to parent through addView when attachToParent is true, and parent
    // then must not be null.
    View root = inflater.inflate(LayoutIds.layout_main_webview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWebviewFragmentBinding bind(@NonNull View rootView) {
    // An explicit null check stands where other bindings have their missing-id path, since there
    // are no children to look up; a root that is not a FrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new MainWebviewFragmentBinding((FrameLayout) rootView);
  }
}
