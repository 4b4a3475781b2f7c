/*
 * Wraps the cell_pui_productscroll_displayad layout so callers reach its root frame and its one
 * web view as typed fields. inflate creates the view tree, optionally adds it to a parent, and
 * hands it to bind. bind looks up the web view and builds the holder, and it can also be called
 * alone on a view inflated elsewhere.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.R;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.view.CustomWebView;

public final class DisplayAdItemBinding implements ViewBinding {
  @NonNull
  public final PuiFrameLayout rootView;

  @NonNull
  public final CustomWebView browserWebview;

  public DisplayAdItemBinding(@NonNull PuiFrameLayout rootView,
      @NonNull CustomWebView browserWebview) {
    this.rootView = rootView;
    this.browserWebview = browserWebview;
  }

  @Override
  @NonNull
  public PuiFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_pui_productscroll_displayad, parent, false);
    // The view is added to parent before bind runs, so it stays attached even when bind throws.
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayAdItemBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the missing child view.
    int id;
    // Each lookup stores its id before searching. A break out of this block therefore leaves id
    // naming the child that was not found, so the code after the block can report it.
    missingId: {
      id = R.id.browser_webview;
      CustomWebView browserWebview = ViewBindings.findChildViewById(rootView, id);
      if (browserWebview == null) {
        break missingId;
      }

      return new DisplayAdItemBinding((PuiFrameLayout) rootView, browserWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
