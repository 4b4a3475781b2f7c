package com.renvadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braze.models.d0;
import com.renvadex.R;
import com.renvadex.ViewIds;

/**
 * Holds the views of layout web_view_bottom_sheet, written from its callers: each field is a view
 * they use, found by its id.
 */
public final class WebViewBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final View errorLayout;

  @NonNull
  public final ImageView handleImageView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final WebView webView;

  private WebViewBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull ImageView
      closeImageView, @NonNull View errorLayout, @NonNull ImageView handleImageView, @NonNull View
      loadingView, @NonNull TextView titleView, @NonNull View topDividerView, @NonNull WebView
      webView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.errorLayout = errorLayout;
    this.handleImageView = handleImageView;
    this.loadingView = loadingView;
    this.titleView = titleView;
    this.topDividerView = topDividerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the views up in field order; the first missing one is reported by its resource name.
   */
  @NonNull
  public static WebViewBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.handleImageView;
      ImageView handleImageView = ViewBindings.findChildViewById(rootView, id);
      if (handleImageView == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = ViewIds.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBottomSheetBinding((FrameLayout) rootView, closeImageView, errorLayout,
          handleImageView, loadingView, titleView, topDividerView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    d0.a("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
