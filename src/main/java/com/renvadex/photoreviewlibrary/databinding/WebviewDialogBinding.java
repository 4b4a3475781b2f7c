/*
 * Holds the inflated web view dialog, rooted at a FrameLayout, with typed references to a cancel
 * image, a progress bar, a title, a title Group and a WebView. Inflation hands the root to bind,
 * which resolves the five children in order and throws an error naming the first one that is
 * absent.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.LayoutIds;
import com.renvadex.photoreviewlibrary.ViewIds;

public final class WebviewDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Bound to ViewIds.btnCancel, not to an ID named after the field.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Group bound to ViewIds.title_layout, looked up like any other child view.
   */
  @NonNull
  public final Group titleLayout;

  @NonNull
  public final WebView webView;

  public WebviewDialogBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView cancelButton,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull Group titleLayout,
      @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.progress = progress;
    this.title = title;
    this.titleLayout = titleLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutIds.webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebviewDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If only webView is absent, the first four lookups succeed and the error names the webView
    // entry, because id was set to ViewIds.webView before its null check.
    missingId: {
      id = ViewIds.btnCancel;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      Group titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root view to be a FrameLayout.
      return new WebviewDialogBinding((FrameLayout) rootView, cancelButton, progress, title,
          titleLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
