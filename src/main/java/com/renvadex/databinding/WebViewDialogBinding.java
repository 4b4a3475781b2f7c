/*
 * Binds a dialog layout under a CardView root holding a WebView, a ProgressBar, a title TextView,
 * a ConstraintLayout Group and a cancel image button. Both inflate overloads build the tree from
 * one layout resource and pass its root to bind, which needs all five ids before constructing. The
 * binding only stores references; loading pages, showing progress and handling the cancel button
 * are left to callers.
 */
package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.toucheffect.TouchEffectImageView;

public final class WebViewDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TouchEffectImageView btnCancel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  /**
   * The Group is looked up by id like any other view; bind only checks that it exists.
   */
  @NonNull
  public final Group titleLayout;

  @NonNull
  public final WebView webView;

  public WebViewDialogBinding(@NonNull CardView rootView,
      @NonNull TouchEffectImageView btnCancel, @NonNull ProgressBar progress,
      @NonNull TextView title, @NonNull Group titleLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.progress = progress;
    this.title = title;
    this.titleLayout = titleLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the dialog content comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the CardView root that bind casts. Passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order btnCancel, progress, title, title_layout, webView; with title and
    // webView both missing, title is reported.
    missingId: {
      id = ViewIds.btnCancel;
      TouchEffectImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      return new WebViewDialogBinding((CardView) rootView, btnCancel, progress, title, titleLayout,
          webView);
    }
    // Reached only by a break; id still holds the lookup that failed, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
