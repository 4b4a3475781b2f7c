/*
 * Binds a dialog layout under a ConstraintLayout root holding a header text, two divider views, a
 * web view and two close controls, one an image and one a text. bind looks up the six children in
 * a fixed order and leaves its labeled block at the first absent one, throwing a
 * NullPointerException that carries that view's resource name. When all six are found, it casts
 * the root and fills the final fields through the constructor. The binding only holds the views;
 * loading content or reacting to the close controls is left to code using these fields.
 */
package com.renvadex.photoreviewlibrary.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvadex.photoreviewlibrary.ViewIds;
import com.renvadex.review.toucheffect.TouchEffectImageView;
import com.renvadex.review.toucheffect.TouchEffectTextView;

public final class WebDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TouchEffectImageView closeImageView;

  @NonNull
  public final TouchEffectTextView closeTextView;

  @NonNull
  public final View footerDividerView;

  @NonNull
  public final View headerDividerView;

  @NonNull
  public final TextView headerTextView;

  /**
   * Because this field is typed as WebView, bind fails with ClassCastException if the view
   * carrying this id is some other class.
   */
  @NonNull
  public final WebView webView;

  public WebDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TouchEffectImageView closeImageView, @NonNull TouchEffectTextView closeTextView,
      @NonNull View footerDividerView, @NonNull View headerDividerView,
      @NonNull TextView headerTextView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.closeTextView = closeTextView;
    this.footerDividerView = footerDividerView;
    this.headerDividerView = headerDividerView;
    this.headerTextView = headerTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the error path can name the one that failed. For example,
    // with only webView missing, the five earlier checks pass and id ends as ViewIds.webView.
    int id;
    missingId: {
      id = ViewIds.closeImageView;
      TouchEffectImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = ViewIds.closeTextView;
      TouchEffectTextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      id = ViewIds.footerDividerView;
      View footerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (footerDividerView == null) {
        break missingId;
      }

      id = ViewIds.headerDividerView;
      View headerDividerView = ViewBindings.findChildViewById(rootView, id);
      if (headerDividerView == null) {
        break missingId;
      }

      id = ViewIds.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all six children were found; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new WebDialogBinding((ConstraintLayout) rootView, closeImageView, closeTextView,
          footerDividerView, headerDividerView, headerTextView, webView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
