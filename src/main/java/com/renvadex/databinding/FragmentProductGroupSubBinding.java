/*
 * Binds a product group sub-fragment layout whose root ConstraintLayout holds one web view.
 * inflate inflates and calls bind, which resolves webView or throws a NullPointerException naming
 * its id.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.productDetail.core.ui.webview.InterceptScrollWebView;

public final class FragmentProductGroupSubBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InterceptScrollWebView webView;

  public FragmentProductGroupSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull InterceptScrollWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductGroupSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_product_group_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment, when requested, happens before bind, so a missing webView throws after the root
    // was added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentProductGroupSubBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error report.
    int id;
    missingId: {
      id = ViewIds.webView;
      InterceptScrollWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when webView was found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentProductGroupSubBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With a single lookup, id here always holds ViewIds.webView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
